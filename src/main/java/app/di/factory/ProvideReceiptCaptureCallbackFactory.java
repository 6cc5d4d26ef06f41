/*
 * Gives Dagger a ReceiptCaptureCallback taken from DependencyModule.provideReceiptCaptureCallback,
 * calling the module anew on each get() and caching nothing.
 */
package app.di.factory;

import app.scanreceipt.capture.ReceiptCaptureCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideReceiptCaptureCallbackFactory implements Factory<ReceiptCaptureCallback> {
  private final DependencyModule module;

  public ProvideReceiptCaptureCallbackFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Static alternative to the constructor.
   */
  public static ProvideReceiptCaptureCallbackFactory create(DependencyModule module) {
    return new ProvideReceiptCaptureCallbackFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module yields null, so no null
   * callback is injected.
   */
  public static ReceiptCaptureCallback proxyProvideReceiptCaptureCallback(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptCaptureCallback());
  }

  @Override
  public ReceiptCaptureCallback get() {
    return proxyProvideReceiptCaptureCallback(module);
  }
}
