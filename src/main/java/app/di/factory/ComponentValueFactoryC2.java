package app.di.factory;

import app.valnonia.EcvPaymentResultView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentValueFactoryC2 implements Factory<EcvPaymentResultView> {
  private final DependencyModule component;

  public ComponentValueFactoryC2(DependencyModule component) {
    this.component = component;
  }

  public static ComponentValueFactoryC2 create(DependencyModule component) {
    return new ComponentValueFactoryC2(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing view fails here
   * instead of at its first use.
   */
  public static EcvPaymentResultView provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideEcvPaymentResultView());
  }

  @Override
  public EcvPaymentResultView get() {
    return provideValue(component);
  }
}
