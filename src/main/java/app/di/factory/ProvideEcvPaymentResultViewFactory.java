package app.di.factory;

import app.valnonia.EcvPaymentResultView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEcvPaymentResultViewFactory implements Factory<EcvPaymentResultView> {
  private final DependencyModule module;

  public ProvideEcvPaymentResultViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideEcvPaymentResultViewFactory create(DependencyModule module) {
    return new ProvideEcvPaymentResultViewFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing view fails here
   * instead of at its first use.
   */
  public static EcvPaymentResultView proxyProvideEcvPaymentResultView(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideEcvPaymentResultView());
  }

  @Override
  public EcvPaymentResultView get() {
    return proxyProvideEcvPaymentResultView(module);
  }
}
