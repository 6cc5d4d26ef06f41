package app.di.factory;

import app.receiptreview.ReceiptReviewPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideReceiptReviewPresenterFactory implements Factory<ReceiptReviewPresenter> {
  private final DependencyModule module;

  public ProvideReceiptReviewPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideReceiptReviewPresenterFactory create(DependencyModule module) {
    return new ProvideReceiptReviewPresenterFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static ReceiptReviewPresenter proxyProvideReceiptReviewPresenter(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideReceiptReviewPresenter());
  }

  @Override
  public ReceiptReviewPresenter get() {
    return proxyProvideReceiptReviewPresenter(module);
  }
}
