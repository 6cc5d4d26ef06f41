/*
 * Wraps provideVoucherListView as a Dagger Factory. get() delegates to the static proxy, which has
 * the held module build a DranoToListPresenter and null-checks it.
 */
package app.di.factory;

import app.dranoto.list.VoucherListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for app.dranoto.list.VoucherListView. ProvideMerchantVoucherListViewFactory serves the
 * valnonia interface of the same simple name as a separate binding.
 */
public final class ProvideVoucherListViewFactory implements Factory<VoucherListView> {
  private final DependencyModule module;

  public ProvideVoucherListViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherListViewFactory create(DependencyModule module) {
    return new ProvideVoucherListViewFactory(module);
  }

  public static VoucherListView proxyProvideVoucherListView(DependencyModule instance) {
    // Static, so a value can come from a module without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherListView());
  }

  @Override
  public VoucherListView get() {
    return proxyProvideVoucherListView(module);
  }
}
