/*
 * Lists the callbacks a campaign detail screen implements so that its driver can show or hide
 * loading, show the campaign and its rewards, and report ministamp redemption outcomes. It also
 * covers errors, network loss, suspension, expiry and timeouts. Through ContextProvider it also
 * exposes a context.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailResponseModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailReward;
import com.zalverio.app.capitastar.module.campaigndetail.model.MinistampRedeemResponseModel;

import app.ui.base.ContextProvider;

import java.util.List;

public interface CampaignDetailView extends ContextProvider {
    void showExclusivePopup();

    void showNoNetwork();

    void showCampaignDetail(CampaignDetailResponseModel campaign);

    /**
     * Receives the response model of a successful ministamp redemption.
     */
    void showMinistampRedeemSuccess(MinistampRedeemResponseModel model);

    void showRewards(List<CampaignDetailReward> list);

    void showErrorMessage(String message);

    void hideLoading();

    void showTimeoutGoBack();

    void showAccountSuspended();

    void showLoading();

    void showExpiredPopup();

    void showRedeemTimedOut();

    void showAlreadyRedeemed();
}
