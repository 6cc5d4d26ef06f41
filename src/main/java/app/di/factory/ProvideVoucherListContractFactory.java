/*
 * Adapts the module's provideVoucherListContract to Dagger's Factory interface. get() forwards to
 * the static proxy, which calls the module and rejects a null return.
 */
package app.di.factory;

import cybetro.presenter.VoucherListContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * VoucherListContract factory, resolving to EmptyVoucherPresenter. It is distinct from the
 * cybetro VoucherRedeemPresenter binding, which yields VoucherListPresenter.
 */
public final class ProvideVoucherListContractFactory implements Factory<VoucherListContract> {
  private final DependencyModule module;

  public ProvideVoucherListContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherListContractFactory create(DependencyModule module) {
    return new ProvideVoucherListContractFactory(module);
  }

  public static VoucherListContract proxyProvideVoucherListContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherListContract());
  }

  @Override
  public VoucherListContract get() {
    // Keeps no cached value; each call builds a new EmptyVoucherPresenter through the module.
    return proxyProvideVoucherListContract(module);
  }
}
