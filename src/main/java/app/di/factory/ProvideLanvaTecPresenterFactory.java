package app.di.factory;

import app.lanvatec.presenter.LanvaTecPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLanvaTecPresenterFactory implements Factory<LanvaTecPresenter> {
  private final DependencyModule module;

  public ProvideLanvaTecPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideLanvaTecPresenterFactory create(DependencyModule module) {
    return new ProvideLanvaTecPresenterFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static LanvaTecPresenter proxyProvideLanvaTecPresenter(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideLanvaTecPresenter());
  }

  @Override
  public LanvaTecPresenter get() {
    return proxyProvideLanvaTecPresenter(module);
  }
}
