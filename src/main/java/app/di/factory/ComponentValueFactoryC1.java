package app.di.factory;

import app.tellenia.presenter.VoucherDetailContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentValueFactoryC1 implements Factory<VoucherDetailContract> {
  private final DependencyModule component;

  public ComponentValueFactoryC1(DependencyModule component) {
    this.component = component;
  }

  public static ComponentValueFactoryC1 create(DependencyModule component) {
    return new ComponentValueFactoryC1(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static VoucherDetailContract provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideVoucherDetailContract());
  }

  @Override
  public VoucherDetailContract get() {
    return provideValue(component);
  }
}
