/*
 * Supplies StampCardLoadContract to Dagger by forwarding each get() to
 * DependencyModule.provideStampCardLoadContract(), checked for null.
 */
package app.di.factory;

import app.tellenia.presenter.StampCardLoadContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads StampCardLoadContract from DependencyModule on every get(); nothing is
 * cached here.
 */
public final class ProvideStampCardLoadContractFactory implements Factory<StampCardLoadContract> {
  private final DependencyModule module;

  public ProvideStampCardLoadContractFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public StampCardLoadContract get() {
    return proxyProvideStampCardLoadContract(module);
  }

  public static ProvideStampCardLoadContractFactory create(DependencyModule module) {
    return new ProvideStampCardLoadContractFactory(module);
  }

  /**
   * Every instance this factory yields passes through here, so the module's provider method must
   * not return null or this call throws.
   */
  public static StampCardLoadContract proxyProvideStampCardLoadContract(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideStampCardLoadContract());
  }
}
