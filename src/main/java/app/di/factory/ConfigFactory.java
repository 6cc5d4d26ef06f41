package app.di.factory;

import app.valnonia.EcvReceiverContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads EcvReceiverContract from DependencyModule on every get(); nothing is
 * cached here.
 */
public final class ConfigFactory implements Factory<EcvReceiverContract> {
  private final DependencyModule module;

  public ConfigFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public EcvReceiverContract get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(DependencyModule module) {
    return new ConfigFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static EcvReceiverContract provideConfig(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideEcvReceiverContract());
  }
}
