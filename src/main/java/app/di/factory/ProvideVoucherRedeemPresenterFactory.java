/*
 * Bridges DependencyModule to Dagger for VoucherRedeemPresenter. Through the static proxy, the
 * stored module is asked for a presenter on every get(), and nothing is cached here.
 */
package app.di.factory;

import cybetro.presenter.VoucherRedeemPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoucherRedeemPresenterFactory implements Factory<VoucherRedeemPresenter> {
  private final DependencyModule module;

  public ProvideVoucherRedeemPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherRedeemPresenterFactory create(DependencyModule module) {
    return new ProvideVoucherRedeemPresenterFactory(module);
  }

  /**
   * A null from provideVoucherRedeemPresenter is rejected with NullPointerException, so callers
   * never receive null.
   */
  public static VoucherRedeemPresenter proxyProvideVoucherRedeemPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherRedeemPresenter());
  }

  @Override
  public VoucherRedeemPresenter get() {
    return proxyProvideVoucherRedeemPresenter(module);
  }
}
