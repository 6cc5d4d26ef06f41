/*
 * Supplies OurPartnerContract to Dagger, asking DependencyModule.provideOurPartnerContract for a
 * value on every get() and caching nothing.
 */
package app.di.factory;

import app.valnonia.OurPartnerContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideOurPartnerContractFactory implements Factory<OurPartnerContract> {
  /**
   * Set by the constructor, also reached through create().
   */
  private final DependencyModule module;

  public ProvideOurPartnerContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideOurPartnerContractFactory create(DependencyModule module) {
    return new ProvideOurPartnerContractFactory(module);
  }

  /**
   * Guards the module's result with checkNotNullFromProvides, which throws NullPointerException on
   * null.
   */
  public static OurPartnerContract proxyProvideOurPartnerContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOurPartnerContract());
  }

  @Override
  public OurPartnerContract get() {
    return proxyProvideOurPartnerContract(module);
  }
}
