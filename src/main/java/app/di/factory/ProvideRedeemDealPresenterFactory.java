package app.di.factory;

import app.dealdetail.presenter.RedeemDealPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRedeemDealPresenterFactory implements Factory<RedeemDealPresenter> {
  private final DependencyModule module;

  public ProvideRedeemDealPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideRedeemDealPresenterFactory create(DependencyModule module) {
    return new ProvideRedeemDealPresenterFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static RedeemDealPresenter proxyProvideRedeemDealPresenter(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRedeemDealPresenter());
  }

  @Override
  public RedeemDealPresenter get() {
    return proxyProvideRedeemDealPresenter(module);
  }
}
