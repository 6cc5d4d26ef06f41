/*
 * Shows a consent screen for location-based notifications in one of two modes, opt in or opt out,
 * chosen once from the launching intent in onCreate. onCreate binds the views, injects the
 * presenter and hands it this activity, then fills the title, HTML body and both button labels for
 * the chosen mode. The agree button logs a tap and passes the mode flag to the presenter's
 * setOptIn. onSuccess, one of the OptInOutBeaconView callbacks, is the only path that finishes
 * with RESULT_OK. The cancel button and the toolbar back arrow close the screen without calling
 * the presenter, and the system back key is ignored.
 */
package com.zalverio.app.capitastar.module.beacon.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.beacon.BeaconOptInView;
import app.ui.base.FragmentHostActivity;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.BeaconUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import util.common.ComponentProvider;

import javax.inject.Inject;

public class OptInOutBeaconActivity extends FragmentHostActivity implements OptInOutBeaconView, CustomToolbarView.ToolbarListener {

    /**
     * Set by the session component injection in onCreate; it must be in place before
     * presenter.onResult and before any click handler runs.
     */
    @Inject
    BeaconOptInView presenter;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.tvTitle)
    TextView mTitle;
    @BindView(R.id.ivLogo)
    ImageView mIvLogo;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.btnAgree)
    RelativeLayout mAgreeBtn;
    @BindView(R.id.btnCancel)
    RelativeLayout mCancelBtn;
    @BindView(R.id.ctvAgree)
    CustomTextView mCtvAgree;
    @BindView(R.id.ctvCancel)
    CustomTextView mCtvCancel;
    @BindView(R.id.container_loading)
    RelativeLayout mContainerLoading;

    /**
     * True for the opt-in screen and false for opt-out; set once in onCreate and read by every
     * handler to pick labels, analytics names and the value sent to the presenter.
     */
    private boolean optIn;

    /**
     * Reads the mode flag for the anonymous toolbar listener created in onCreate.
     */
    static boolean isOptIn(OptInOutBeaconActivity activity) {
        return activity.optIn;
    }

    /**
     * Link taps from the HTML body arrive here; a null or empty URL is ignored, and anything else
     * opens in the browser.
     */
    private void openLink(String link) {
        if (!TextUtils.isEmpty(link))
            UrlUtils.openInBrowser(this, link);
    }

    private void onAgreeClicked(View view) {
        // Blocks repeated taps for a while, so one press does not call the presenter twice.
        ViewTextUtils.disableViewTemporarily(view);

        if(optIn) {
            AnalyticsTracker.trackButtonTap(this,"LocationBasedNotificationsConsentScreen",
                    "IConsentButton","Location Based Notifications Consent","Tap on I Consent Button");
        } else {
            AnalyticsTracker.trackButtonTap(this,"LocationBasedNotificationsOptOutScreen",
                    "OptOutButton","Location Based Notifications Opt Out","Tap on Opt Out Button");
        }

        // Sends the current mode, so in opt-out mode this passes false. The screen stays open here
        // and closes with RESULT_OK only through onSuccess.
        presenter.setOptIn(optIn);

    }

    private void onCancelClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);

        if(optIn) {
            AnalyticsTracker.trackButtonTap(this,"LocationBasedNotificationsConsentScreen",
                    "IDoNotConsentButton","Location Based Notifications Consent","Tap on I Do Not Consent Button");
        } else {
            AnalyticsTracker.trackButtonTap(this,"LocationBasedNotificationsOptOutScreen",
                    "NotForNowButton","Location Based Notifications Opt Out","Tap on Not For Now Button");
        }

        // Declining never reaches the presenter, so no setting is sent and the caller sees
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // GONE rather than INVISIBLE, so the hidden loading overlay takes no space.
        mContainerLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Overridden empty, so the system back key does nothing and the user has to leave through a
     * button or the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        // do nothing here
    }

    /**
     * The activity's own toolbar callback; it reports RESULT_CANCELED before closing.
     */
    @Override
    public void onLeftClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();

        // Screen-view names follow the same mode split as the button analytics.
        if(optIn)
            AnalyticsTracker.trackScreenView(this,"LocationBasedNotificationsConsentScreen","Location Based Notifications Consent");
        else
            AnalyticsTracker.trackScreenView(this,"LocationBasedNotificationsOptOutScreen","Location Based Notifications Opt Out");
    }

    @Override
    public boolean isHomeRedirectEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_opt_in_out);

        // Binds the annotated fields. It must follow setContentView so the views exist, and it
        // must precede every use of them below.
        ButterKnife.bind(this);

        setSwipeLocked(false);
        WindowUtils.setTransparentStatusBar(this);

        // A missing extra gives null, which equalsIgnoreCase rejects, so the screen falls back to
        // opt-out; "opt_in" in any letter case selects opt-in.
        optIn = "OPT_IN".equalsIgnoreCase(getIntent().getStringExtra("KEY"));  // true: Need to OPT_IN  --false: Need to OPT_OUT
        // Injection must come before onResult below, which would otherwise run on a null
        // presenter.
        ComponentProvider.provideSessionComponent().injectOptInOutBeacon(this);
        presenter.onResult(this);

        mToolbarView.setTitle("Location-based Notifications");
        mTitle.setText((optIn) ? R.string.beacon_opt_in_title : R.string.beacon_opt_out_title);
        // Renders the mode's body text as HTML with links in the denim colour and no underline,
        // and routes each tapped URL to openLink.
        ViewTextUtils.setHtmlLinksNoUnderline(mTvContent, getString((optIn) ? R.string.beacon_opt_in_content : R.string.beacon_opt_out_content), getResources().getColor(R.color.ms_denim), url -> openLink(url));
        // Installs a toolbar callback that logs the back tap for the current mode and finishes
        // without setResult, so the caller receives Android's default RESULT_CANCELED.
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                if(isOptIn(OptInOutBeaconActivity.this))
                {
                    AnalyticsTracker.trackButtonTap(OptInOutBeaconActivity.this,"LocationBasedNotificationsConsentScreen","BackButton","Location Based Notifications Consent","Tap on Back Button");
                }
                else
                {
                    AnalyticsTracker.trackButtonTap(OptInOutBeaconActivity.this,"LocationBasedNotificationsOptOutScreen","BackButton","Location Based Notifications Opt Out","Tap on Back Button");
                }
                finish();
            }

            // The right toolbar action does nothing on this screen.
            @Override
            public void onRightClick() {

            }
        });
        mCtvAgree.setText((optIn) ? R.string.beacon_opt_in_btn_consent : R.string.beacon_opt_out_btn);
        mCtvCancel.setText((optIn) ? R.string.beacon_opt_in_btn_not_consent : R.string.beacon_opt_out_not_now_btn);

        mAgreeBtn.setOnClickListener(v -> onAgreeClicked(v));
        mCancelBtn.setOnClickListener(v -> onCancelClicked(v));
    }

    @Override
    protected void onDestroy() {
        presenter.onRetry();
        super.onDestroy();
    }

    @Override
    public void onError() {
        // Only a dialog is shown; the activity stays open so the user can tap agree again.
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void onSuccess() {
        // Only a successful opt-in refreshes the beacon configuration; an opt-out just closes.
        if (optIn)
            BeaconUtils.fetchBeaconConfig(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
