/*
 * Supplies VoucherView to Dagger by calling DependencyModule.provideVoucherView on each get(). The
 * module is the only thing stored.
 */
package app.di.factory;

import app.daldedor.mvp.VoucherView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoucherViewFactory implements Factory<VoucherView> {
  private final DependencyModule module;

  public ProvideVoucherViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherViewFactory create(DependencyModule module) {
    return new ProvideVoucherViewFactory(module);
  }

  /**
   * Throws NullPointerException instead of returning a null view from the module.
   */
  public static VoucherView proxyProvideVoucherView(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherView());
  }

  @Override
  public VoucherView get() {
    return proxyProvideVoucherView(module);
  }
}
