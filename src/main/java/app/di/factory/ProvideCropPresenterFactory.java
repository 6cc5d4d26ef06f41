package app.di.factory;

import app.receipt.crop.CropPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCropPresenterFactory implements Factory<CropPresenter> {
  private final DependencyModule component;

  public ProvideCropPresenterFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideCropPresenterFactory create(DependencyModule component) {
    return new ProvideCropPresenterFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static CropPresenter provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideCropPresenter());
  }

  @Override
  public CropPresenter get() {
    return provideValue(component);
  }
}
