/*
 * Dagger factory for ContactVoucherPresenter: each get() goes through the static method to
 * DependencyModule.provideContactVoucherPresenter(), so whether one presenter is shared depends on
 * the module.
 */
package app.di.factory;

import com.zalverio.app.capitastar.mvp.voucher.contact.ContactVoucherPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactVoucherPresenterFactory implements Factory<ContactVoucherPresenter> {
  private final DependencyModule module;

  public ProvideContactVoucherPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideContactVoucherPresenterFactory create(DependencyModule module) {
    return new ProvideContactVoucherPresenterFactory(module);
  }

  public static ContactVoucherPresenter proxyProvideContactVoucherPresenter(DependencyModule instance) {
    // A null from the module throws NullPointerException here rather than being handed on to the
    // injected class.
    return Preconditions.checkNotNullFromProvides(instance.provideContactVoucherPresenter());
  }

  @Override
  public ContactVoucherPresenter get() {
    return proxyProvideContactVoucherPresenter(module);
  }
}
