/*
 * Gives Dagger a PaymentPresenter by calling DependencyModule.providePaymentPresenter afresh
 * whenever get() runs.
 */
package app.di.factory;

import com.zalverio.app.capitastar.core.payment.presenter.PaymentPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePaymentPresenterFactory implements Factory<PaymentPresenter> {
  /**
   * Set once; a null module fails only when get() dereferences it.
   */
  private final DependencyModule module;

  public ProvidePaymentPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvidePaymentPresenterFactory create(DependencyModule module) {
    return new ProvidePaymentPresenterFactory(module);
  }

  /**
   * The non-null check here means a module returning null fails with NullPointerException at
   * injection.
   */
  public static PaymentPresenter proxyProvidePaymentPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentPresenter());
  }

  @Override
  public PaymentPresenter get() {
    return proxyProvidePaymentPresenter(module);
  }
}
