package app.di.factory;

import app.receipt.crop.CropPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCropPresenterFactory implements Factory<CropPresenter> {
  private final DependencyModule module;

  public ProvideCropPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideCropPresenterFactory create(DependencyModule module) {
    return new ProvideCropPresenterFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static CropPresenter proxyProvideCropPresenter(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCropPresenter());
  }

  @Override
  public CropPresenter get() {
    return proxyProvideCropPresenter(module);
  }
}
