/*
 * Supplies Dagger with a VoucherStatusPresenter obtained from
 * DependencyModule.provideLanvaTecDetailPresenter, repeating that module call on every get().
 */
package app.di.factory;

import app.lanvatec.presenter.VoucherStatusPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLanvaTecDetailPresenterFactory implements Factory<VoucherStatusPresenter> {
  /**
   * Only state held; final after construction.
   */
  private final DependencyModule module;

  public ProvideLanvaTecDetailPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideLanvaTecDetailPresenterFactory create(DependencyModule module) {
    return new ProvideLanvaTecDetailPresenterFactory(module);
  }

  /**
   * Returns the module's VoucherStatusPresenter unchanged, or throws NullPointerException through
   * checkNotNullFromProvides when it is null.
   */
  public static VoucherStatusPresenter proxyProvideLanvaTecDetailPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLanvaTecDetailPresenter());
  }

  @Override
  public VoucherStatusPresenter get() {
    return proxyProvideLanvaTecDetailPresenter(module);
  }
}
