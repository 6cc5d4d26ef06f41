package app.di.factory;

import app.balance.BalanceContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * BalanceContract factory, resolving to DranoToBalancePresenter. It is separate from
 * StarBalanceContract, which has its own factory and instance.
 */
public final class ProvideBalanceContractFactory implements Factory<BalanceContract> {
  private final DependencyModule module;

  public ProvideBalanceContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideBalanceContractFactory create(DependencyModule module) {
    return new ProvideBalanceContractFactory(module);
  }

  public static BalanceContract proxyProvideBalanceContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBalanceContract());
  }

  @Override
  public BalanceContract get() {
    return proxyProvideBalanceContract(module);
  }
}
