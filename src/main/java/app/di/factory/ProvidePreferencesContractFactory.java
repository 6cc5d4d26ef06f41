package app.di.factory;

import app.settings.presenter.PreferencesContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePreferencesContractFactory implements Factory<PreferencesContract> {
  private final DependencyModule module;

  public ProvidePreferencesContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvidePreferencesContractFactory create(DependencyModule module) {
    return new ProvidePreferencesContractFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static PreferencesContract proxyProvidePreferencesContract(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePreferencesContract());
  }

  @Override
  public PreferencesContract get() {
    return proxyProvidePreferencesContract(module);
  }
}
