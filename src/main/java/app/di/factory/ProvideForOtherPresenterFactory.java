/*
 * Dagger factory for ForOtherPresenter: every get() calls
 * DependencyModule.provideForOtherPresenter() again, and nothing is cached in this class.
 */
package app.di.factory;

import app.dranoto.list.ForOtherPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideForOtherPresenterFactory implements Factory<ForOtherPresenter> {
  private final DependencyModule module;

  public ProvideForOtherPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideForOtherPresenterFactory create(DependencyModule module) {
    return new ProvideForOtherPresenterFactory(module);
  }

  public static ForOtherPresenter proxyProvideForOtherPresenter(DependencyModule instance) {
    // A null from the module throws NullPointerException here rather than reaching the injected
    // class.
    return Preconditions.checkNotNullFromProvides(instance.provideForOtherPresenter());
  }

  @Override
  public ForOtherPresenter get() {
    return proxyProvideForOtherPresenter(module);
  }
}
