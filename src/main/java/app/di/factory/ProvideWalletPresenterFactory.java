/*
 * Factory for app.dranoto.list.WalletPresenter. Each get() goes through the static proxy, which
 * calls provideWalletPresenter on the held module and null-checks the new WalletPresenterImpl.
 */
package app.di.factory;

import app.dranoto.list.WalletPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideWalletPresenterFactory implements Factory<WalletPresenter> {
  private final DependencyModule module;

  public ProvideWalletPresenterFactory(DependencyModule module) {
    // Stores the module as given, without a null check.
    this.module = module;
  }

  public static ProvideWalletPresenterFactory create(DependencyModule module) {
    return new ProvideWalletPresenterFactory(module);
  }

  public static WalletPresenter proxyProvideWalletPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWalletPresenter());
  }

  @Override
  public WalletPresenter get() {
    return proxyProvideWalletPresenter(module);
  }
}
