/*
 * Supplies the deal-detail presenter and returns a new DealDetailPresenterImpl on every call.
 */
package app.dealdetail.di;

import app.dealdetail.presenter.DealDetailPresenter;
import app.dealdetail.presenter.DealDetailPresenterImpl;

import dagger.Provides;

public class DealDetailModule {

  @Provides
  public DealDetailPresenter provideDealDetail() {
    return new DealDetailPresenterImpl();
  }
}
