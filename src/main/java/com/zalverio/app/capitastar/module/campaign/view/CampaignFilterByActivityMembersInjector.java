/*
 * Dagger member-injection helper whose single static method stores the given SellaRoPresenter in
 * the presenter field of a CampaignFilterByActivity.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import dagger.MembersInjector;

import app.filter.SellaRoPresenter;

public abstract class CampaignFilterByActivityMembersInjector implements MembersInjector {


  public static void injectPresenter(CampaignFilterByActivity instance,
      SellaRoPresenter presenter) {
    instance.presenter = presenter;
  }
}
