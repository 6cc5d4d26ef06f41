/*
 * Supplies the deal screen's presenters; StorageComponent calls one of these methods on every
 * inject, and each call builds a new presenter, so fragments never share one.
 */
package components;

import dagger.Provides;

import sellaro.DealListPresenter;
import sellaro.DealScreenPresenter;
import sellaro.FilterListPresenter;
import sellaro.FilterListPresenterImpl;

public class StorageModule {

  @Provides
  public DealScreenPresenter provideDealScreenPresenter() {
    return new DealListPresenter();
  }

  @Provides
  public FilterListPresenter provideFilterListPresenter() {
    return new FilterListPresenterImpl();
  }
}
