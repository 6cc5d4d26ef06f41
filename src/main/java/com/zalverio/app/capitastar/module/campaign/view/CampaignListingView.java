package com.zalverio.app.capitastar.module.campaign.view;

import java.util.List;

import app.ui.base.ContextProvider;

/**
 * Contract for the mall filter screen; showMallFilters takes an untyped List.
 */
public interface CampaignListingView extends ContextProvider {

  void showLoading();

  void hideLoading();

  void showMallFilters(List campaign);
}
