/*
 * Produces app.valnonia.VoucherAcceptContract by delegating get() to the static proxy, which calls
 * provideVoucherAcceptContract on the module and null-checks the VoucherAcceptPresenter.
 */
package app.di.factory;

import app.valnonia.VoucherAcceptContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoucherAcceptContractFactory implements Factory<VoucherAcceptContract> {
  private final DependencyModule module;

  public ProvideVoucherAcceptContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherAcceptContractFactory create(DependencyModule module) {
    return new ProvideVoucherAcceptContractFactory(module);
  }

  public static VoucherAcceptContract proxyProvideVoucherAcceptContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherAcceptContract());
  }

  @Override
  public VoucherAcceptContract get() {
    // Returns a new object on every call.
    return proxyProvideVoucherAcceptContract(module);
  }
}
