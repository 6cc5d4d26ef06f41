/*
 * Factory for app.milarel.presenter.StaticQrScanContract. get() uses the static proxy to have the
 * module build a StaticQrScanPresenter, then null-checks it.
 */
package app.di.factory;

import app.milarel.presenter.StaticQrScanContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStaticQrScanContractFactory implements Factory<StaticQrScanContract> {
  private final DependencyModule module;

  public ProvideStaticQrScanContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideStaticQrScanContractFactory create(DependencyModule module) {
    return new ProvideStaticQrScanContractFactory(module);
  }

  public static StaticQrScanContract proxyProvideStaticQrScanContract(DependencyModule instance) {
    // Static, so the value can be produced from a module alone, without this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideStaticQrScanContract());
  }

  @Override
  public StaticQrScanContract get() {
    return proxyProvideStaticQrScanContract(module);
  }
}
