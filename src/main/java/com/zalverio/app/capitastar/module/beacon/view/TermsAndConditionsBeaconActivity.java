/*
 * Shows a terms-and-conditions prompt with a required checkbox and an optional one. Continue stays
 * disabled and dimmed until the required box is ticked. Tapping Continue logs analytics with the
 * APP_CONFIGS setting and the accepted combination, then sends the optional box's state to the
 * presenter's setReceiveNotification. The presenter is injected and handed this activity in
 * onCreate, and only onSuccess closes the screen with RESULT_OK. The back key is ignored and the
 * toolbar's left button is hidden, so Continue is the only visible way forward.
 */
package com.zalverio.app.capitastar.module.beacon.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.beacon.BeaconTncView;
import app.ui.base.FragmentHostActivity;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import util.common.ComponentProvider;

import javax.inject.Inject;

public class TermsAndConditionsBeaconActivity extends FragmentHostActivity implements TermsAndConditionsBeaconView, CustomToolbarView.ToolbarListener {

    /**
     * Injected in onCreate before onResult; onContinueClicked and onDestroy both rely on it being
     * set.
     */
    @Inject
    BeaconTncView presenter;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.term_and_conditions_title)
    TextView mTvTitle;
    @BindView(R.id.beacon_term_conditions_cb_term_condition)
    CheckBox mTermConditionsCbTermCondition;
    @BindView(R.id.beacon_term_conditions_cb__optional_term_condition)
    CheckBox mTermConditionsCbTermConditionOptional;
    @BindView(R.id.beacon_terms_conditions_rl_continue)
    RelativeLayout mTermsConditionsRlContinue;
    @BindView(R.id.beacon_term_and_conditions_content)
    TextView mTvContent;
    @BindView(R.id.container_loading)
    RelativeLayout mContainerLoading;

    /**
     * Logs the screen view and attaches the value of the APP_CONFIGS setting under versionNo.
     */
    private void  trackConsentPrompt()
    {
        JsonObject prop = new JsonObject();
        prop.addProperty("versionNo", AppConfigHelper.getSettingValue(getContext(), "APP_CONFIGS"));

        AnalyticsTracker.trackScreenViewWithData(this,
                "CSTnCConsentPromptScreen","CS TnC Consent Prompt",prop);
    }

    /**
     * Only the required checkbox drives this: checked enables Continue at full opacity, and
     * unchecked disables it at 0.3.
     */
    private void onTermCheckedChanged(CompoundButton compoundButton, boolean value) {
        mTermsConditionsRlContinue.setEnabled(value);
        mTermsConditionsRlContinue.setAlpha((value) ? 1.0f : 0.3f);
    }

    /**
     * A null or empty URL from the HTML body is ignored; anything else opens in the browser.
     */
    private void openLink(String link) {
        if (!TextUtils.isEmpty(link))
            UrlUtils.openInBrowser(this, link);
    }

    private void onContinueClicked(View view) {
        // Guards against a double tap sending the choice twice.
        ViewTextUtils.disableViewTemporarily(view);

        JsonObject prop = new JsonObject();
        prop.addProperty("versionNo", AppConfigHelper.getSettingValue(getContext(), "APP_CONFIGS"));
        // The optional box decides which value is logged: checked gives AgreeBeaconAndTnC,
        // unchecked gives AgreeTnCOnly.
        prop.addProperty("value",mTermConditionsCbTermConditionOptional.isChecked() ?
                "AgreeBeaconAndTnC" : "AgreeTnCOnly");

        AnalyticsTracker.trackButtonTapWithData(this,
                "CSTnCConsentPromptScreen" , "ContinueButton", "CS TnC Consent Prompt", "Tap on Continue Button", prop);

        // Only the optional box's state is sent; the required box needs no value because Continue
        // is disabled until it is ticked.
        presenter.setReceiveNotification(mTermConditionsCbTermConditionOptional.isChecked());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setLoading(boolean isLoading) {
        mContainerLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports RESULT_CANCELED, although onCreate hides the left toolbar button.
     */
    @Override
    public void onLeftClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        trackConsentPrompt();
    }

    @Override
    public boolean isHomeRedirectEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_terms_and_conditions);
        ButterKnife.bind(this);
        setSwipeLocked(false);
        WindowUtils.setTransparentStatusBar(this);
        // Injection must precede onResult, which calls the presenter.
        ComponentProvider.provideSessionComponent().injectTermsAndConditionsBeacon(this);

        presenter.onResult(this);

        mToolbarView.setTitle("Terms and Conditions");
        // With the back arrow hidden and onBackPressed empty, Continue is the only visible way to
        // leave.
        mToolbarView.setLeftVisible(false);
        // The activity listens to its own toolbar, so its onLeftClick and onRightClick are the
        // callbacks.
        mToolbarView.setCallbackAction(this);
        mTermConditionsCbTermCondition.setOnCheckedChangeListener((compoundButton, value) -> onTermCheckedChanged(compoundButton, value));
        ViewTextUtils.setHtmlLinksNoUnderline(mTvContent, getString(R.string.beacon_text_terms_conditions), getResources().getColor(R.color.ms_denim), url -> openLink(url));

        // When the beacon marketing tag is present the optional box is hidden, but
        // onContinueClicked still reads its checked state.
        if (AppConfigHelper.hasBeaconMarketingTag(getContext()))
            mTermConditionsCbTermConditionOptional.setVisibility(View.GONE);
        else
            mTermConditionsCbTermConditionOptional.setVisibility(View.VISIBLE);

        // Continue starts disabled and dimmed to match the unticked required box;
        // onTermCheckedChanged updates it from here on.
        mTermsConditionsRlContinue.setEnabled(false);
        mTermsConditionsRlContinue.setAlpha(0.3f);
        boolean isCheck = mTermConditionsCbTermConditionOptional.isChecked();

        mTermsConditionsRlContinue.setOnClickListener(v -> onContinueClicked(v));
    }

    @Override
    protected void onDestroy() {
        presenter.onRetry();
        super.onDestroy();
    }

    @Override
    public void onError() {
        // The screen stays open after the failure dialog, so Continue can be tapped again.
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void onSuccess() {
        // Finishes with RESULT_OK; this is the only path that does.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Left empty so the system back key does not dismiss the prompt.
     */
    @Override
    public void onBackPressed() {
        //DO NOTHING
    }

    @Override
    public void onRightClick() {

    }
}
