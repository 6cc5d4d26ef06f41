/*
 * Dagger member-injection helper whose single static method stores the given CampaignPresenter in
 * the presenter field of a CampaignListingFragment.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import dagger.MembersInjector;

import app.filter.CampaignPresenter;

public abstract class CampaignListingFragmentMembersInjector implements MembersInjector {


  public static void injectPresenter(CampaignListingFragment instance,
      CampaignPresenter presenter) {
    instance.presenter = presenter;
  }
}
