/*
 * Hands ProfileContract to Dagger from DependencyModule. Each get() goes through the static proxy
 * and calls provideSettingsProfileContract again, so whether callers share one instance is up to
 * the module.
 */
package app.di.factory;

import app.settings.presenter.ProfileContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSettingsProfileContractFactory implements Factory<ProfileContract> {
  private final DependencyModule module;

  public ProvideSettingsProfileContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideSettingsProfileContractFactory create(DependencyModule module) {
    return new ProvideSettingsProfileContractFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException here instead of a later failure in the
   * code that received it.
   */
  public static ProfileContract proxyProvideSettingsProfileContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsProfileContract());
  }

  @Override
  public ProfileContract get() {
    return proxyProvideSettingsProfileContract(module);
  }
}
