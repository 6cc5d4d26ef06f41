/*
 * Dagger member-injection helper whose single static method stores the given MallListPresenter in
 * a CampaignActivity's presenter field.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import dagger.MembersInjector;

import app.filter.MallListPresenter;

public abstract class CampaignActivityMembersInjector implements MembersInjector {


  public static void injectPresenter(CampaignActivity instance,
      MallListPresenter presenter) {
    instance.presenter = presenter;
  }
}
