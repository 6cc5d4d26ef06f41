package com.zalverio.app.capitastar.module.campaign.view;

import app.ui.base.ContextProvider;

/**
 * Contract for the campaign list screen: loading, error, the campaign list and the banner section.
 */
public interface CampaignFilterByView extends ContextProvider {

  void showLoadingFilter();

  void hideLoadingFilter();

  void showFilterError();

  void showCampaignList();

  void showBannerSection();
}
