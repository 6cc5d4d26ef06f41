package com.zalverio.app.capitastar.module.ourpartner.view;

import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.module.ourpartner.model.PartnerDetailModel;

import app.ui.base.ContextProvider;

/**
 * Callbacks for the partner detail screen. They cover loading, empty and retry states, dialogs and
 * messages, the reward section, and the DBS setup flow.
 */
public interface OurPartnerDetailView extends ContextProvider {
    void showPartnerDetail(PartnerDetailModel detailModel);

    void showMultipleAccountsError();

    void openUobConversion(String deeplink);
    void showProgress();
    void hideProgress();
    void hideFooter();
    void showGenericFailure();
    void showAccountNotFound();
    void showUnableToLink();
    void showLinkOptions(OurPartnerDetailActivity.RewardProgram program);

    void showEmailLinkForm(String email);
    void showLinkSuccess(String cardNo);
    void setPendingUrl(String deeplink, boolean openInApp);
    void showLoadingDialog();

    /**
     * All partner info arrives in one call, so the texts, URL and voucher banner flag update
     * together.
     */
    void showPartnerInfo(String termCondition, String redeemButtonText, String url, boolean showEcVoucherBanner, String instruction);
    void showFailureDialog(boolean isFinishing);
    void showInactiveAccount();
    void displayConfiguration(DBSConfiguration configuration);
    void hideLoadingDialog();
    void showLinked(String cardNo);
}
