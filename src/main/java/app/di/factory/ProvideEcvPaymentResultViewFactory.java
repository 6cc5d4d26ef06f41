package app.di.factory;

import app.valnonia.EcvPaymentResultView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEcvPaymentResultViewFactory implements Factory<EcvPaymentResultView> {
  private final DependencyModule component;

  public ProvideEcvPaymentResultViewFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideEcvPaymentResultViewFactory create(DependencyModule component) {
    return new ProvideEcvPaymentResultViewFactory(component);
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
