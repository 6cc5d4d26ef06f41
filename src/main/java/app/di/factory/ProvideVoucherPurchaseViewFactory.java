/*
 * Lets Dagger obtain VoucherPurchaseView from DependencyModule. get() delegates to the static
 * proxy, so both entry points behave the same, and neither holds an instance between calls.
 */
package app.di.factory;

import app.valnonia.VoucherPurchaseView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoucherPurchaseViewFactory implements Factory<VoucherPurchaseView> {
  private final DependencyModule module;

  public ProvideVoucherPurchaseViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherPurchaseViewFactory create(DependencyModule module) {
    return new ProvideVoucherPurchaseViewFactory(module);
  }

  /**
   * Throws NullPointerException when the module returns no view instead of passing null on.
   */
  public static VoucherPurchaseView proxyProvideVoucherPurchaseView(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherPurchaseView());
  }

  @Override
  public VoucherPurchaseView get() {
    return proxyProvideVoucherPurchaseView(module);
  }
}
