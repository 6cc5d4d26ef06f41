/*
 * Bridges DependencyModule.providePromoCodeContract to Dagger's Factory, repeating the module call
 * on every get().
 */
package app.di.factory;

import app.promocode.PromoCodeContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePromoCodeContractFactory implements Factory<PromoCodeContract> {
  /**
   * Assigned in the constructor and read by each get().
   */
  private final DependencyModule module;

  public ProvidePromoCodeContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvidePromoCodeContractFactory create(DependencyModule module) {
    return new ProvidePromoCodeContractFactory(module);
  }

  /**
   * Callable statically with any module; throws NullPointerException if the module returns null.
   */
  public static PromoCodeContract proxyProvidePromoCodeContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePromoCodeContract());
  }

  @Override
  public PromoCodeContract get() {
    return proxyProvidePromoCodeContract(module);
  }
}
