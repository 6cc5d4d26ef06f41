package com.zalverio.app.capitastar.module.mallservices.mainscreen.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import app.ui.base.FragmentHostActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.mallservices.futsalbooking.view.FutsalBookingActivity;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.MovieBookingActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

/**
 * Menu of mall services. Each button is shown only when its flag in the stored app configuration
 * is on, and the three link buttons open URLs from that same configuration.
 */
public class MallServicesMainScreenActivity extends FragmentHostActivity implements
                                                                         CustomToolbarView.ToolbarListener {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.mall_services_button_movie_booking)
    LinearLayout mBtnMovieBooking;

    @BindView(R.id.mall_services_button_futsal_booking)
    LinearLayout mBtnFutsalBooking;

    @BindView(R.id.mall_services_button_mall_directory)
    View mBtnMallDirectory;

    @BindView(R.id.mall_services_button_parking_availability)
    View mBtnParkingAvailability;

    @BindView(R.id.mall_services_button_store_directory)
    LinearLayout mBtnStoreDirectory;

    @BindView(R.id.containerServices)
    LinearLayout containerServices;

    @BindView(R.id.container_loading)
    RelativeLayout mContainerLoading;

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this,
                "FunanScreen", "Funan");
    }

    /**
     * Futsal and movie booking open native screens and need no configured URL.
     */
    @OnClick(R.id.mall_services_button_futsal_booking)
    public void onButtonFutsalBookingClicked() {
        AnalyticsTracker.trackButtonTap(this, "FunanScreen",
                "ArkFutsalButton", "Funan",
                "Tap on Ark Futsal Button");
        final Intent intent = new Intent(MallServicesMainScreenActivity.this,
                FutsalBookingActivity.class);
        startActivity(intent);
    }

    /**
     * The three link handlers share one pattern. Each returns silently when its URL is missing or
     * empty. Otherwise it logs the tap with the URL under "webLink" and passes the URL to
     * handleDeepLink. No analytics event is sent when there is no URL.
     */
    @OnClick(R.id.mall_services_button_mall_directory)
    public void onButtonMallDirectoryClicked() {

        AppConfiguration appConfigs =
                SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfigs == null || appConfigs.getPromotionLabels() == null
                || TextUtils.isEmpty(appConfigs.getPromotionLabels().getMallDirectoryUrl())) {
            return;
        }
        String url = appConfigs.getPromotionLabels().getMallDirectoryUrl();
        JsonObject params = new JsonObject();
        params.addProperty("webLink", url);
        AnalyticsTracker.trackButtonTapWithData(this,
                "FunanScreen", "MallDirectoryButton",
                "Funan", "Tap on Mall Directory Button", params);
        // Only the loading callbacks act. They show and hide the overlay around the link handling.
        UrlUtils.handleDeepLink(this, url, true,
                new UrlUtils.LinkDataCallback() {
                    @Override
                    public void onResponse(DeepLinkParams deepLinkParams) {
                        // Do nothing
                    }

                    @Override
                    public void onShowLoading() {
                        // The anonymous callback reaches the private loader methods through the
                        // static helpers.
                        showLoaderFromCallback(MallServicesMainScreenActivity.this);
                    }

                    @Override
                    public void onHideLoading() {
                        hideLoaderFromCallback(MallServicesMainScreenActivity.this);
                    }

                    @Override
                    public void onOpenInBrowser() {
                        // Do nothing
                    }
                });
    }

    @OnClick(R.id.mall_services_button_movie_booking)
    public void onButtonMovieBookingClicked() {
        AnalyticsTracker.trackButtonTap(this, "FunanScreen",
                "GVButton", "Funan",
                "Tap on GV Button");
        final Intent intent = new Intent(MallServicesMainScreenActivity.this,
                MovieBookingActivity.class);
        startActivity(intent);
    }

    /**
     * Same pattern as the mall directory handler, using the parking availability URL.
     */
    @OnClick(R.id.mall_services_button_parking_availability)
    public void onButtonParkingAvailabilityClicked() {
        AppConfiguration appConfigs =
                SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfigs == null || appConfigs.getPromotionLabels() == null
                || TextUtils.isEmpty(appConfigs.getPromotionLabels().getParkingAvailabilityUrl())) {
            return;
        }
        String url = appConfigs.getPromotionLabels().getParkingAvailabilityUrl();
        JsonObject params = new JsonObject();
        params.addProperty("webLink", url);
        AnalyticsTracker.trackButtonTapWithData(this,
                "FunanScreen", "ParkingAvailabilityButton",
                "Funan", "Tap on Parking Availability Button", params);
        UrlUtils.handleDeepLink(this, url, true,
                new UrlUtils.LinkDataCallback() {
                    @Override
                    public void onResponse(DeepLinkParams deepLinkParams) {
                        // Do nothing
                    }

                    @Override
                    public void onShowLoading() {
                        showLoaderFromCallback(MallServicesMainScreenActivity.this);
                    }

                    @Override
                    public void onHideLoading() {
                        hideLoaderFromCallback(MallServicesMainScreenActivity.this);
                    }

                    @Override
                    public void onOpenInBrowser() {
                        // Do nothing
                    }
                });
    }

    /**
     * Same pattern as the mall directory handler, using the store directory URL.
     */
    @OnClick(R.id.mall_services_button_store_directory)
    public void onButtonStoreDirectoryClick() {
        AppConfiguration appConfigs =
                SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfigs == null || appConfigs.getPromotionLabels() == null
                || TextUtils.isEmpty(appConfigs.getPromotionLabels().getStoreDirectoryUrl())) {
            return;
        }
        String url = appConfigs.getPromotionLabels().getStoreDirectoryUrl();
        JsonObject params = new JsonObject();
        params.addProperty("webLink", url);
        AnalyticsTracker.trackButtonTapWithData(this,
                "FunanScreen", "StoreDirectoryButton",
                "Funan", "Tap on Store Directory Button", params);
        UrlUtils.handleDeepLink(this, url, true,
                new UrlUtils.LinkDataCallback() {
                    @Override
                    public void onResponse(DeepLinkParams deepLinkParams) {
                        // Do nothing
                    }

                    @Override
                    public void onShowLoading() {
                        showLoaderFromCallback(MallServicesMainScreenActivity.this);
                    }

                    @Override
                    public void onHideLoading() {
                        hideLoaderFromCallback(MallServicesMainScreenActivity.this);
                    }

                    @Override
                    public void onOpenInBrowser() {
                        // Do nothing
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // updateServiceVisibility reads the bound buttons and containerServices, so the layout
        // must be set before it runs.
        setContentView(R.layout.activity_mall_services_main_screen);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);

        mToolbarView.setTitle("Mall Services");

        mToolbarView.setCallbackAction(this);
        updateServiceVisibility();
    }

    /**
     * Visibility is decided only once, in onCreate. A configuration change stored later has no
     * effect until the screen is created again.
     */
    private void updateServiceVisibility() {
        AppConfiguration appConfigs =
                SharePreferenceUtils.getAppConfigs(this, "App Configs Model");

        // Default: Hide all buttons
        boolean shouldDisplayMovieBooking = false;
        boolean shouldDisplayFutsalBooking = false;
        boolean shouldDisplayParkingAvailability = false;
        boolean shouldDisplayMallDirectory = false;
        boolean shouldDisplayStoreDirectory = false;

        // With no configs or no labels, all five flags stay false and every button is hidden.
        if (null != appConfigs && null != appConfigs.getPromotionLabels()) {
            shouldDisplayMovieBooking = appConfigs.getPromotionLabels().isMovieBookingEnabled();
            shouldDisplayFutsalBooking = appConfigs.getPromotionLabels().isFutsalBookingEnabled();
            shouldDisplayParkingAvailability = appConfigs.getPromotionLabels().isParkingAvailabilityEnabled();
            shouldDisplayMallDirectory = appConfigs.getPromotionLabels().isMallDirectoryEnabled();
            shouldDisplayStoreDirectory = appConfigs.getPromotionLabels().isStoreDirectoryEnabled();
        }

        // GONE rather than INVISIBLE, so hidden buttons take no space.
        mBtnMovieBooking.setVisibility(shouldDisplayMovieBooking ? View.VISIBLE : View.GONE);
        mBtnFutsalBooking.setVisibility(shouldDisplayFutsalBooking ? View.VISIBLE : View.GONE);
        mBtnMallDirectory.setVisibility(shouldDisplayMallDirectory ? View.VISIBLE : View.GONE);
        mBtnParkingAvailability.setVisibility(shouldDisplayParkingAvailability ? View.VISIBLE : View.GONE);
        mBtnStoreDirectory.setVisibility(shouldDisplayStoreDirectory ? View.VISIBLE : View.GONE);

        // Hide the second child of the last visible service row
        for (int i = containerServices.getChildCount() - 1; i >= 0; i--) {
            // The loop runs from the last child down, so the first match is the last visible row.
            // With no visible child, nothing is changed. Every child of containerServices must be
            // a LinearLayout with at least two children, or this throws.
            if (containerServices.getChildAt(i).getVisibility() == View.VISIBLE) {
                ((LinearLayout) containerServices.getChildAt(i)).getChildAt(1)
                        .setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Null-checked so a late callback after the views are cleared does nothing.
     */
    private void showLoader() {
        if (null != mContainerLoading) {
            mContainerLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the view only while it is visible, so repeated hide calls are harmless.
     */
    private void hideLoader() {
        if (null != mContainerLoading && mContainerLoading.getVisibility() == View.VISIBLE) {
            mContainerLoading.setVisibility(View.GONE);
        }
    }

    static void showLoaderFromCallback(MallServicesMainScreenActivity activity) {
        activity.showLoader();
    }

    static void hideLoaderFromCallback(MallServicesMainScreenActivity activity) {
        activity.hideLoader();
    }
}
