/*
 * Dagger factory for ContactUpdateContract: get() calls
 * DependencyModule.provideContactUpdateContract() each time, and this class holds only the module.
 */
package app.di.factory;

import app.settings.presenter.ContactUpdateContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactUpdateContractFactory implements Factory<ContactUpdateContract> {
  private final DependencyModule module;

  public ProvideContactUpdateContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideContactUpdateContractFactory create(DependencyModule module) {
    return new ProvideContactUpdateContractFactory(module);
  }

  public static ContactUpdateContract proxyProvideContactUpdateContract(DependencyModule instance) {
    // Throws NullPointerException when the module returns null, so a missing contract fails at
    // injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideContactUpdateContract());
  }

  @Override
  public ContactUpdateContract get() {
    return proxyProvideContactUpdateContract(module);
  }
}
