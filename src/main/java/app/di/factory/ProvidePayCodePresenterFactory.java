/*
 * Hands PayCodePresenter values to Dagger by forwarding each get() to
 * DependencyModule.providePayCodePresenter, without holding any presenter.
 */
package app.di.factory;

import app.pay.presenter.PayCodePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePayCodePresenterFactory implements Factory<PayCodePresenter> {
  private final DependencyModule module;

  public ProvidePayCodePresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvidePayCodePresenterFactory create(DependencyModule module) {
    return new ProvidePayCodePresenterFactory(module);
  }

  /**
   * Static path to the same module call; a null result ends in NullPointerException from
   * checkNotNullFromProvides.
   */
  public static PayCodePresenter proxyProvidePayCodePresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePayCodePresenter());
  }

  @Override
  public PayCodePresenter get() {
    // The module runs once per get().
    return proxyProvidePayCodePresenter(module);
  }
}
