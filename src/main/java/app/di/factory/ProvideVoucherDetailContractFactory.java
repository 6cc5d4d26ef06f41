package app.di.factory;

import app.tellenia.presenter.VoucherDetailContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoucherDetailContractFactory implements Factory<VoucherDetailContract> {
  private final DependencyModule module;

  public ProvideVoucherDetailContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherDetailContractFactory create(DependencyModule module) {
    return new ProvideVoucherDetailContractFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static VoucherDetailContract proxyProvideVoucherDetailContract(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideVoucherDetailContract());
  }

  @Override
  public VoucherDetailContract get() {
    return proxyProvideVoucherDetailContract(module);
  }
}
