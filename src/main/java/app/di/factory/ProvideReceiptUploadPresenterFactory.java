/*
 * Serves ReceiptUploadPresenter to Dagger, asking DependencyModule.provideReceiptUploadPresenter
 * for it each time get() is called and storing only the module.
 */
package app.di.factory;

import app.receipt.presenter.ReceiptUploadPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideReceiptUploadPresenterFactory implements Factory<ReceiptUploadPresenter> {
  /**
   * Final after construction.
   */
  private final DependencyModule module;

  public ProvideReceiptUploadPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideReceiptUploadPresenterFactory create(DependencyModule module) {
    return new ProvideReceiptUploadPresenterFactory(module);
  }

  /**
   * Static so no factory is needed; a null presenter from the module throws NullPointerException
   * here.
   */
  public static ReceiptUploadPresenter proxyProvideReceiptUploadPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptUploadPresenter());
  }

  @Override
  public ReceiptUploadPresenter get() {
    return proxyProvideReceiptUploadPresenter(module);
  }
}
