/*
 * View contract with one callback that receives the sort options as an untyped List.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import java.util.List;

import app.ui.base.ContextProvider;

public interface CampaignSortByView extends ContextProvider {

  void showSortOptions(List options);

}
