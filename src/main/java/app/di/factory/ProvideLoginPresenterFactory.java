/*
 * Feeds LoginPresenter instances to Dagger; get() delegates through the static proxy to
 * DependencyModule.provideLoginPresenter every time.
 */
package app.di.factory;

import app.login.presenter.LoginPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  /**
   * Fixed at construction and shared by every get().
   */
  private final DependencyModule module;

  public ProvideLoginPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideLoginPresenterFactory create(DependencyModule module) {
    return new ProvideLoginPresenterFactory(module);
  }

  /**
   * Static entry point that needs only the module; checkNotNullFromProvides turns a null result
   * into NullPointerException.
   */
  public static LoginPresenter proxyProvideLoginPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginPresenter());
  }

  @Override
  public LoginPresenter get() {
    return proxyProvideLoginPresenter(module);
  }
}
