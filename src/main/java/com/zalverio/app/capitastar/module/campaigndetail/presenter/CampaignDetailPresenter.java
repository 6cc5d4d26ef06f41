/*
 * Declares the calls a campaign detail presenter answers: load a campaign by code, redeem a
 * mini-stamp section, report a campaign action, and say whether a load is in progress.
 */
package com.zalverio.app.capitastar.module.campaigndetail.presenter;

import com.zalverio.app.capitastar.module.campaigndetail.model.ItemMiniStampCampaignDetail;

import app.ui.base.ViewCallback;

public interface CampaignDetailPresenter  extends ViewCallback {
    void loadCampaignDetail(String campaignCode);

    void redeemMinistamp(String campaignCode,ItemMiniStampCampaignDetail model);

    void trackCampaignEvent(String campaignCode, String action);

    boolean isLoading();
}
