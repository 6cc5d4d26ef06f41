/*
 * Wraps DependencyModule.provideAccountPresenter as a Dagger Factory. get() forwards to the static
 * proxy, which calls the module method and turns a null result into a NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.account.presenter.AccountPresenter;

public final class ProvideAccountPresenterFactory implements Factory<AccountPresenter> {
  private final DependencyModule module;

  public ProvideAccountPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideAccountPresenterFactory create(DependencyModule module) {
    return new ProvideAccountPresenterFactory(module);
  }

  public static AccountPresenter proxyProvideAccountPresenter(DependencyModule instance) {
    // This works without a factory instance, so generated code can call it with just a module.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountPresenter());
  }

  @Override
  public AccountPresenter get() {
    return proxyProvideAccountPresenter(module);
  }
}
