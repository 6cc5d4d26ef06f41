/*
 * Futsal pitch booking screen. Tapping Continue records an analytics tap and asks the injected
 * presenter to load contact details. openBookingUrl, declared by FutsalBookingView, fills the
 * name, phone and email into the booking URL template from the stored app configuration and opens
 * the result in an in-app browser. showProgress and hideProgress toggle the loading container.
 * onCreate injects the presenter and hands it this activity, and onDestroy calls onRetry on it
 * before super runs.
 */
package com.zalverio.app.capitastar.module.mallservices.futsalbooking.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import futsal.presenter.FutsalBookingPresenter;

import javax.inject.Inject;

public class FutsalBookingActivity extends FragmentHostActivity implements FutsalBookingView,
                                                                           CustomToolbarView.ToolbarListener {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.container_loading_home)
    RelativeLayout mProgressBar;

    @Inject
    FutsalBookingPresenter presenter;

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void showProgress() {
        // Skips the change when the field is unset, as it is after the view binding's unbind nulls
        // it.
        if (null != mProgressBar) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (null != mProgressBar) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.futsal_booking_button_continue)
    public void onButtonContinueClicked() {
        AnalyticsTracker.trackButtonTap(this, "ArkFutsalScreen",
                "ContinueButton", "Ark Futsal", "Tap on Continue Button");
        presenter.loadContactDetails();
    }

    @Override
    public void openBookingUrl(String fullName, String phoneNumber, String email) {
        AppConfiguration appConfigs =
                SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        // A missing configuration, missing labels or an empty template end the call silently: no
        // URL is built and no browser opens.
        if (appConfigs == null || appConfigs.getPromotionLabels() == null
                || TextUtils.isEmpty(appConfigs.getPromotionLabels().getFutsalPitchBookingUrl())) {
            return;
        }
        String url = this.buildBookingUrl(appConfigs.getPromotionLabels().getFutsalPitchBookingUrl(),
                fullName, phoneNumber, email);
        AppLogger.debug("Url futsal " + url);
        UrlUtils.openInAppBrowser(this, url);
    }

    // Replaces the {fullname}, {mobileNo} and {email} placeholders; null values become empty.
    private String buildBookingUrl(String url, String fullName, String phoneNumber, String email) {

        // The two arrays are parallel, so index i pairs a placeholder name with its value. A new
        // placeholder needs an entry at the same index in both arrays.
        String[] PARAM_KEYS = { "fullname", "mobileNo", "email" };
        String[] PARAMS = { fullName, phoneNumber, email };

        for (int i = 0; i < PARAM_KEYS.length; i++) {
            String paramKey = PARAM_KEYS[i];
            // Uri.encode also escapes reserved characters, so a value like A&B goes in as A%26B
            // and is not read as a parameter separator.
            String param = PARAMS[i] == null ? "" : PARAMS[i];
            // String.replace swaps every occurrence, and it leaves a template without the
            // placeholder unchanged. Values are URL-encoded, so "Ann Lee" goes in as "Ann%20Lee".
            url = url.replace("{" + paramKey + "}", Uri.encode(param));
        }

        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futsal_booking);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);

        mToolbarView.setTitle(getResources().getString(R.string.futsal_booking_toolbar_title));
        mToolbarView.setCallbackAction(this);

        // Injection has to come before presenter.onResult(this), because the presenter field stays
        // null until inject fills it.
        ComponentProvider.provideSessionComponent()
                .inject(this);
        presenter.onResult(this);
    }

    @Override
    protected void onDestroy() {
        presenter.onRetry();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreenView(this,
                "ArkFutsalScreen", "Ark Futsal");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
