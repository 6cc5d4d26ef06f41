package app.di.factory;

import app.giftcode.ScanGiftCodeContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideScanGiftCodeContractFactory implements Factory<ScanGiftCodeContract> {
  private final DependencyModule component;

  public ProvideScanGiftCodeContractFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideScanGiftCodeContractFactory create(DependencyModule component) {
    return new ProvideScanGiftCodeContractFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static ScanGiftCodeContract provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideScanGiftCodeContract());
  }

  @Override
  public ScanGiftCodeContract get() {
    return provideValue(component);
  }
}
