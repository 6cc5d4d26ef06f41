/*
 * Supplies a static helper that stores a given CampaignDetailPresenter into a
 * CampaignDetailActivity's presenter field. The class is abstract and adds nothing beyond this
 * helper.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import com.zalverio.app.capitastar.module.campaigndetail.presenter.CampaignDetailPresenter;

import dagger.MembersInjector;

public abstract class CampaignDetailActivityMembersInjector implements MembersInjector<CampaignDetailActivity> {

    public static void injectPresenter(CampaignDetailActivity instance, CampaignDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
