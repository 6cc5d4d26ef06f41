/*
 * Callback contract that a partner detail screen implements so a presenter can drive it: rendering
 * the partner detail model, showing and hiding progress and loading dialogs, stepping through the
 * account-linking flow and its failure states, showing a call-to-action and the DBS configuration.
 * Because it extends ContextProvider, the presenter can also get a context through the same
 * reference.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.module.ourpartner.model.PartnerDetailModel;

import app.ui.base.ContextProvider;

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
    /**
     * The parameter is the activity's nested RewardProgram type, which ties this contract to
     * OurPartnerDetailActivity.
     */
    void showLinkOptions(OurPartnerDetailActivity.RewardProgram program);

    void showEmailLinkForm(String email);
    void showLinkSuccess(String cardNo);
    void setPendingUrl(String deeplink, boolean openInApp);
    void showLoadingDialog();

    /**
     * The call-to-action's type, text, URL, opening mode and application id arrive in one call, so
     * they update together.
     */
    void showCallToAction(String callToActionType, String callToActionText, String url, boolean openInApp, String applicationId);
    void showFailureDialog(boolean isFinishing);
    void showInactiveAccount();
    void displayConfiguration(DBSConfiguration configuration);
    void hideLoadingDialog();
    void showLinked(String cardNo);
}
