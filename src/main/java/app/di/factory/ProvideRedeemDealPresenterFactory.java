package app.di.factory;

import app.dealdetail.presenter.RedeemDealPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRedeemDealPresenterFactory implements Factory<RedeemDealPresenter> {
  private final DependencyModule component;

  public ProvideRedeemDealPresenterFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideRedeemDealPresenterFactory create(DependencyModule component) {
    return new ProvideRedeemDealPresenterFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static RedeemDealPresenter provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideRedeemDealPresenter());
  }

  @Override
  public RedeemDealPresenter get() {
    return provideValue(component);
  }
}
