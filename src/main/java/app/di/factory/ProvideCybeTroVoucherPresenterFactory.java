/*
 * Dagger factory that gets the CybeTroVoucherPresenter binding by calling the module provider
 * through a static proxy and null-checking what it returns.
 */
package app.di.factory;

import cybetro.presenter.CybeTroVoucherPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * CybeTroVoucherPresenter factory, resolving to cybetro's VoucherDetailPresenter. It is not the
 * stamp-card VoucherDetailPresenter, despite the shared simple name.
 */
public final class ProvideCybeTroVoucherPresenterFactory implements Factory<CybeTroVoucherPresenter> {
  /**
   * The only state, set once in the constructor. get() calls through it on every request, and
   * nothing returned earlier is kept.
   */
  private final DependencyModule module;

  public ProvideCybeTroVoucherPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideCybeTroVoucherPresenterFactory create(DependencyModule module) {
    return new ProvideCybeTroVoucherPresenterFactory(module);
  }

  public static CybeTroVoucherPresenter proxyProvideCybeTroVoucherPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCybeTroVoucherPresenter());
  }

  @Override
  public CybeTroVoucherPresenter get() {
    return proxyProvideCybeTroVoucherPresenter(module);
  }
}
