/*
 * Dagger factory for cardlink.presenter.StarPayCardContract. Each get() has the held module build
 * a new StarPayCardPresenter, which then passes through checkNotNullFromProvides.
 */
package app.di.factory;

import cardlink.presenter.StarPayCardContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStarPayCardContractFactory implements Factory<StarPayCardContract> {
  private final DependencyModule module;

  public ProvideStarPayCardContractFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Static creator used in place of the constructor; both only keep the module.
   */
  public static ProvideStarPayCardContractFactory create(DependencyModule module) {
    return new ProvideStarPayCardContractFactory(module);
  }

  public static StarPayCardContract proxyProvideStarPayCardContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStarPayCardContract());
  }

  @Override
  public StarPayCardContract get() {
    return proxyProvideStarPayCardContract(module);
  }
}
