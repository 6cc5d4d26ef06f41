/*
 * Exposes StampCardRedeemContract as a Dagger Factory backed by DependencyModule. get() and the
 * static proxy share one path, and nothing is cached between calls.
 */
package app.di.factory;

import app.tellenia.presenter.StampCardRedeemContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStampCardRedeemContractFactory implements Factory<StampCardRedeemContract> {
  private final DependencyModule module;

  public ProvideStampCardRedeemContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideStampCardRedeemContractFactory create(DependencyModule module) {
    return new ProvideStampCardRedeemContractFactory(module);
  }

  /**
   * Can be called without a factory instance. A null result from provideStampCardRedeemContract is
   * rejected with NullPointerException.
   */
  public static StampCardRedeemContract proxyProvideStampCardRedeemContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStampCardRedeemContract());
  }

  @Override
  public StampCardRedeemContract get() {
    return proxyProvideStampCardRedeemContract(module);
  }
}
