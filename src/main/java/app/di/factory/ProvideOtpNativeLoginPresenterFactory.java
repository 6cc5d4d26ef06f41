/*
 * Factory for otp.presenter.NativeLoginPresenter, which is distinct from the
 * app.nativelogin.presenter key of the same simple name. get() calls
 * provideOtpNativeLoginPresenter through the static proxy and null-checks the
 * NativeLoginPresenterImpl it returns.
 */
package app.di.factory;

import otp.presenter.NativeLoginPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideOtpNativeLoginPresenterFactory implements Factory<NativeLoginPresenter> {
  private final DependencyModule module;

  public ProvideOtpNativeLoginPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideOtpNativeLoginPresenterFactory create(DependencyModule module) {
    return new ProvideOtpNativeLoginPresenterFactory(module);
  }

  public static NativeLoginPresenter proxyProvideOtpNativeLoginPresenter(DependencyModule instance) {
    // A null return from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOtpNativeLoginPresenter());
  }

  @Override
  public NativeLoginPresenter get() {
    return proxyProvideOtpNativeLoginPresenter(module);
  }
}
