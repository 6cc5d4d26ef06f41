/*
 * Supplies OtpPresenter for Dagger by calling the module's provideOtpPresenter through the static
 * proxy and rejecting a null result.
 */
package app.di.factory;

import otp.presenter.OtpPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideOtpPresenterFactory implements Factory<OtpPresenter> {
  private final DependencyModule module;

  public ProvideOtpPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideOtpPresenterFactory create(DependencyModule module) {
    return new ProvideOtpPresenterFactory(module);
  }

  public static OtpPresenter proxyProvideOtpPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOtpPresenter());
  }

  @Override
  public OtpPresenter get() {
    // Builds a new OtpPresenterImpl on each call.
    return proxyProvideOtpPresenter(module);
  }
}
