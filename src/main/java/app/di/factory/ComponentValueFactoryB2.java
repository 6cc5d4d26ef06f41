package app.di.factory;

import receiptreview.ReceiptReviewPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentValueFactoryB2 implements Factory<ReceiptReviewPresenter> {
  private final AppComponent component;

  public ComponentValueFactoryB2(AppComponent component) {
    this.component = component;
  }

  public static ComponentValueFactoryB2 create(AppComponent component) {
    return new ComponentValueFactoryB2(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static ReceiptReviewPresenter provideValue(AppComponent component) {
    return Preconditions.checkNotNullFromProvides(component.provideReceiptReviewPresenter());
  }

  @Override
  public ReceiptReviewPresenter get() {
    return provideValue(component);
  }
}
