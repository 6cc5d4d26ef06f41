/*
 * Turns the module's provideMerchantVoucherListView into a Dagger Factory. get() delegates to the
 * static proxy, which gets a new MerchantVoucherListPresenter and null-checks it.
 */
package app.di.factory;

import app.valnonia.VoucherListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Serves app.valnonia.VoucherListView, not app.dranoto.list.VoucherListView. The two share
 * a simple name but are distinct bindings.
 */
public final class ProvideMerchantVoucherListViewFactory implements Factory<VoucherListView> {
  private final DependencyModule module;

  public ProvideMerchantVoucherListViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideMerchantVoucherListViewFactory create(DependencyModule module) {
    return new ProvideMerchantVoucherListViewFactory(module);
  }

  public static VoucherListView proxyProvideMerchantVoucherListView(DependencyModule instance) {
    // Calls provideMerchantVoucherListView, not provideVoucherListView; calling the other one
    // would hand back the wrong type for this key.
    return Preconditions.checkNotNullFromProvides(instance.provideMerchantVoucherListView());
  }

  @Override
  public VoucherListView get() {
    return proxyProvideMerchantVoucherListView(module);
  }
}
