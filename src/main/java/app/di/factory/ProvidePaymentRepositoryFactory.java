/*
 * Exposes DependencyModule.providePaymentRepository to Dagger as a Factory, making one module call
 * per get() with no caching here.
 */
package app.di.factory;

import com.zalverio.app.capitastar.data.payment.repository.PaymentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePaymentRepositoryFactory implements Factory<PaymentRepository> {
  private final DependencyModule module;

  public ProvidePaymentRepositoryFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Static counterpart to the constructor.
   */
  public static ProvidePaymentRepositoryFactory create(DependencyModule module) {
    return new ProvidePaymentRepositoryFactory(module);
  }

  /**
   * Static, needing just the module; checkNotNullFromProvides throws NullPointerException on a
   * null repository.
   */
  public static PaymentRepository proxyProvidePaymentRepository(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentRepository());
  }

  @Override
  public PaymentRepository get() {
    return proxyProvidePaymentRepository(module);
  }
}
