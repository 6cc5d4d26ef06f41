package com.zalverio.app.capitastar.module.campaign.view;

import app.ui.base.ContextProvider;

/**
 * Contract for the filter screen: loading, error, options and clearing selections.
 */
public interface CampaignFilterByView extends ContextProvider {

  void showLoadingFilter();

  void hideLoadingFilter();

  void showFilterError();

  void showCampaignList();

  void showBannerSection();
}
