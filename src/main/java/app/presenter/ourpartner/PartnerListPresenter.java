/*
 * Presenter contract that loads partners for a given filter value.
 */
package app.presenter.ourpartner;

import app.ui.base.ViewCallback;

public interface PartnerListPresenter extends ViewCallback {
  void loadPartners(String filterBy);
}
