/*
 * Dagger factory for the VoucherAmountView key, whose module provider builds a
 * VoucherPricePresenter. get() goes through the static proxy and its null check.
 */
package app.di.factory;

import app.valnonia.VoucherAmountView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoucherAmountViewFactory implements Factory<VoucherAmountView> {
  private final DependencyModule module;

  public ProvideVoucherAmountViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherAmountViewFactory create(DependencyModule module) {
    return new ProvideVoucherAmountViewFactory(module);
  }

  public static VoucherAmountView proxyProvideVoucherAmountView(DependencyModule instance) {
    // Fails with NullPointerException rather than returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherAmountView());
  }

  @Override
  public VoucherAmountView get() {
    return proxyProvideVoucherAmountView(module);
  }
}
