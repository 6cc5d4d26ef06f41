package app.di.factory;

import app.giftcode.ScanGiftCodeContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideScanGiftCodeContractFactory implements Factory<ScanGiftCodeContract> {
  private final DependencyModule module;

  public ProvideScanGiftCodeContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideScanGiftCodeContractFactory create(DependencyModule module) {
    return new ProvideScanGiftCodeContractFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static ScanGiftCodeContract proxyProvideScanGiftCodeContract(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideScanGiftCodeContract());
  }

  @Override
  public ScanGiftCodeContract get() {
    return proxyProvideScanGiftCodeContract(module);
  }
}
