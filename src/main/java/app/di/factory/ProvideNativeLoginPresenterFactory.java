/*
 * Serves NativeLoginPresenter to Dagger: get() hands the stored DependencyModule to a static proxy
 * that calls provideNativeLoginPresenter and refuses null.
 */
package app.di.factory;

import app.nativelogin.presenter.NativeLoginPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNativeLoginPresenterFactory implements Factory<NativeLoginPresenter> {
  private final DependencyModule module;

  public ProvideNativeLoginPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Wraps the constructor; no validation of the module.
   */
  public static ProvideNativeLoginPresenterFactory create(DependencyModule module) {
    return new ProvideNativeLoginPresenterFactory(module);
  }

  /**
   * NullPointerException results if the module returns null, before the value reaches any
   * injection site.
   */
  public static NativeLoginPresenter proxyProvideNativeLoginPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNativeLoginPresenter());
  }

  @Override
  public NativeLoginPresenter get() {
    return proxyProvideNativeLoginPresenter(module);
  }
}
