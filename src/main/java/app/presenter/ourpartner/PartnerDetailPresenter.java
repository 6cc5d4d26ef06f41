/*
 * Presenter contract for the partner detail screen: loading details, two conversion-config
 * fetches, and linking by email.
 */
package app.presenter.ourpartner;

import app.ui.base.ViewCallback;

public interface PartnerDetailPresenter extends ViewCallback {
  void loadPartnerDetail(String partnerName, String partnerId);

  void loadDbsConfiguration();

  void loadUobConfig();

  void linkPartner(String email);
}
