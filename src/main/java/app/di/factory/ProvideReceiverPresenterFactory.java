/*
 * Supplies ReceiverPresenter to Dagger by forwarding each get() to
 * DependencyModule.provideReceiverPresenter, with no result kept between calls.
 */
package app.di.factory;

import com.zalverio.app.capitastar.core.voucher.presenter.ReceiverPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideReceiverPresenterFactory implements Factory<ReceiverPresenter> {
  private final DependencyModule module;

  public ProvideReceiverPresenterFactory(DependencyModule module) {
    // Stores the module without a null check; a null one fails inside get().
    this.module = module;
  }

  public static ProvideReceiverPresenterFactory create(DependencyModule module) {
    return new ProvideReceiverPresenterFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null.
   */
  public static ReceiverPresenter proxyProvideReceiverPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiverPresenter());
  }

  @Override
  public ReceiverPresenter get() {
    return proxyProvideReceiverPresenter(module);
  }
}
