/*
 * Provides ReceiptPresenter to Dagger by delegating every get() to
 * DependencyModule.provideReceiptPresenter through the static proxy.
 */
package app.di.factory;

import app.receipt.presenter2.ReceiptPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideReceiptPresenterFactory implements Factory<ReceiptPresenter> {
  private final DependencyModule module;

  public ProvideReceiptPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideReceiptPresenterFactory create(DependencyModule module) {
    return new ProvideReceiptPresenterFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static ReceiptPresenter proxyProvideReceiptPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptPresenter());
  }

  @Override
  public ReceiptPresenter get() {
    // A fresh module call per get(); reuse depends on the module.
    return proxyProvideReceiptPresenter(module);
  }
}
