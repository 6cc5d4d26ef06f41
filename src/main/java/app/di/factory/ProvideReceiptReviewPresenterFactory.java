package app.di.factory;

import app.receiptreview.ReceiptReviewPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideReceiptReviewPresenterFactory implements Factory<ReceiptReviewPresenter> {
  private final DependencyModule component;

  public ProvideReceiptReviewPresenterFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideReceiptReviewPresenterFactory create(DependencyModule component) {
    return new ProvideReceiptReviewPresenterFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static ReceiptReviewPresenter provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideReceiptReviewPresenter());
  }

  @Override
  public ReceiptReviewPresenter get() {
    return provideValue(component);
  }
}
