/*
 * Supplies VoucherDesignPresenter to Dagger from DependencyModule. create() and the constructor
 * only store the module, and the presenter is obtained from it each time get() runs.
 */
package app.di.factory;

import com.zalverio.app.capitastar.core.voucher.presenter.VoucherDesignPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoucherDesignPresenterFactory implements Factory<VoucherDesignPresenter> {
  private final DependencyModule module;

  public ProvideVoucherDesignPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideVoucherDesignPresenterFactory create(DependencyModule module) {
    return new ProvideVoucherDesignPresenterFactory(module);
  }

  /**
   * Fails fast with NullPointerException if provideVoucherDesignPresenter yields null, rather than
   * injecting null.
   */
  public static VoucherDesignPresenter proxyProvideVoucherDesignPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherDesignPresenter());
  }

  @Override
  public VoucherDesignPresenter get() {
    return proxyProvideVoucherDesignPresenter(module);
  }
}
