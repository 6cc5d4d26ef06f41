/*
 * Shows the outcome of a receipt submission, using the result code and optional banner data that
 * onCreate reads from the launching intent before it calls updateResultScreen once. Code 0 builds
 * the success view: it logs analytics, adds a banner carousel when deals exist, and offers
 * snap-more and back-home buttons. Any other code builds a failure view, whose text and buttons
 * depend on the AppConfigHelper flag. View callbacks resize and reposition the result icon, and
 * the lifecycle methods start, stop and release the carousel only when it was created. Back
 * presses are ignored, so the buttons are the only way out; each starts CaptureReceiptActivity or
 * HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.zalverio.app.capitastar.module.scanreceipt.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import app.analytics.AnalyticsTracker;
import base.BaseActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.ImpressionBannerCarousel;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.google.gson.JsonObject;

public class ReceiptSubmissionResultActivity extends BaseActivity {
    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;
    @BindView(R.id.container_loading_home)
    RelativeLayout mContainerLoading;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Stays 0 when the intent has no extras, because nothing assigns it then, so that case shows
     * the success screen.
     */
    private int resultCode;
    /**
     * Null unless the intent carries the carousel key; every use goes through
     * hasImpressionBanners.
     */
    private SectionImpressionBanner impressionBanner;
    /**
     * Created only on the success path with a non-empty deal list; it stays null otherwise, which
     * is why onResume, onStop and onDestroy check it first.
     */
    private ImpressionBannerCarousel impressionBannerCarousel;

    private void updateResultScreen() {
        // Read for both outcomes but only consulted in the failure branch.
        boolean showEarnStarDollars = AppConfigHelper.isShowEarnStarDollars(this);
        // 0 means the receipt was submitted successfully
        if (resultCode == 0) {
            AnalyticsTracker.trackScreenView(this, "SubmitReceiptSuccessScreen", "Submit Receipt Success");
            // The callback receives a view and sizes its result icon; adjustSuccessIcon also
            // applies the theme and locks swipe when banners are present.
            mFinalScreenView.setViewCallback(this::adjustSuccessIcon);
            mFinalScreenView.setResult(R.drawable.ic_receipt_submission_successful,
                    getResources().getString(R.string.receipt_submission_successful_title),
                    getResources().getString(R.string.receipt_submission_successful_message));

            // For example, a banner whose deal list is empty gets no carousel, and the success
            // screen shows only the icon, text and two buttons.
            if (hasImpressionBanners()) {
                impressionBannerCarousel = new ImpressionBannerCarousel(this);
                impressionBannerCarousel.setContainerView(scrollView);
                impressionBannerCarousel.bind(impressionBanner, "RECEIPT_UPLOAD_SUCCESS", new ImpressionBannerCarousel.CarouselListener() {
                    @Override
                    public void onLoadingStarted() {
                        if(mContainerLoading != null)
                            mContainerLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFinished() {
                        if(mContainerLoading != null && mContainerLoading.getVisibility() == View.GONE)
                            mContainerLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDealClicked(MainDealModel model) {
                        if(model==null)
                            return;
                        JsonObject params = new JsonObject();
                        // The analytics payload carries the tapped deal's URL and title; a null
                        // model is dropped above, so no event is sent for it.
                        params.addProperty("webLink",model.getUrl());
                        params.addProperty("campaignName",model.getTitle());
                        AnalyticsTracker.trackButtonTapWithData(ReceiptSubmissionResultActivity.this, "SubmitReceiptSuccessScreen", "ImpressionBannerImageButton", "Submit Receipt Success", "Tap on Impression Banner Image Button", params);
                    }
                });
                // The carousel spans the full width and takes its height from its content before
                // it goes into the second content slot.
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                impressionBannerCarousel.setLayoutParams(params);
                mFinalScreenView.addSecondContentView(impressionBannerCarousel);

            }

            mFinalScreenView.setFirstButton(getResources().getString(R.string.receipt_submission_btn_snap_more), this::onSnapMoreClicked);
            mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), this::onSuccessBackHomeClicked);
        } else {
            mFinalScreenView.setViewCallback(this::adjustFailureIcon);
            // With the flag off, a generic failure title and message are shown and only one
            // button, back to home, is offered.
            if (showEarnStarDollars) {
                mFinalScreenView.setResult(R.drawable.ic_receipt_submission_failed,
                        getResources().getString(R.string.receipt_submission_failed_title),
                        getResources().getString(R.string.receipt_submission_failed_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), this::onTryAgainClicked);
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), this::onFailureBackHomeClicked);
            } else {
                mFinalScreenView.setResult(R.drawable.ic_receipt_submission_failed,
                        getResources().getString(R.string.generic_dialog_fail_title),
                        getResources().getString(R.string.generic_dialog_fail_des_v3));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_home), this::onGenericBackHomeClicked);
            }
        }
    }

    private boolean hasImpressionBanners() {
        // A null banner, a null deal list or an empty deal list each give false.
        return impressionBanner != null && impressionBanner.getDeals() != null && !impressionBanner.getDeals().isEmpty();
    }


    private void adjustSuccessIcon(View view) {
        ImageView icSuccess = view.findViewById(R.id.image_result_icon);
        // The cast requires the icon's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) icSuccess.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.dimen_size_228dp);
        // With banners the icon sits 16dp from the top instead of 48dp, and this branch is also
        // where the theme is applied and swiping is locked.
        if (hasImpressionBanners()) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
            mFinalScreenView.applyTheme();
            setSwipeLocked(true);
        } else {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_48dp);
        }
        // Reassigning the params makes the view lay out again with the new width and margin.
        icSuccess.setLayoutParams(params);
    }

    private void onSnapMoreClicked(View view) {
        AnalyticsTracker.trackButtonTap(this, "SubmitReceiptSuccessScreen", "SnapMoreButton", "Submit Receipt Success", "Tap on Snap More Receipt Button");
        openCaptureReceipt();

    }

    private void onSuccessBackHomeClicked(View view) {
        openHome();
    }

    private void adjustFailureIcon(View view) {
        ImageView icError = view.findViewById(R.id.image_result_icon);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) icError.getLayoutParams();
        // The failure icon is 197dp wide with a 114dp top margin, narrower and lower than the
        // 228dp success icon.
        params.width = getResources().getDimensionPixelSize(R.dimen.dimen_size_197dp);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_114dp);
        icError.setLayoutParams(params);
    }

    private void onTryAgainClicked(View view) {
        openCaptureReceipt();
    }

    private void onFailureBackHomeClicked(View view) {
        openHome();
    }

    private void onGenericBackHomeClicked(View view) {
        openHome();
    }

    public void openCaptureReceipt() {
        Intent intent = new Intent(this, CaptureReceiptActivity.class);
        // If CaptureReceiptActivity is already in the task, the activities above it, including
        // this one, are finished and it comes forward; otherwise a new instance starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void openHome() {
        // The back-to-home tap is logged here, so all three home handlers record the same event.
        AnalyticsTracker.trackButtonTap(this, "SubmitReceiptSuccessScreen", "BackToHomeButton", "Submit Receipt Success", "Tap on Back to Home Button");

        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swiping starts unlocked; adjustSuccessIcon may lock it later when banners are shown.
        setSwipeLocked(false);
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, so an intent without this extra is
            // treated as a success.
            resultCode = getIntent().getExtras().getInt("receipt_submission_result");
            if(getIntent().getExtras().containsKey("key_list_ads_campaign_carousel"))
            {
                // Only Serializable extras under this key are read; any other type fails the cast
                // with ClassCastException.
                impressionBanner = (SectionImpressionBanner) getIntent().getExtras().getSerializable("key_list_ads_campaign_carousel");
            }
        }

        updateResultScreen();

    }

    @Override
    protected void onDestroy() {
        // The carousel is released before ImpressionTrackingManager stops all tracking, and both
        // happen before the superclass teardown.
        if (impressionBannerCarousel != null) {
            impressionBannerCarousel.release();
        }
        ImpressionTrackingManager.getInstance().stopAll();
        super.onDestroy();
    }

    /**
     * Because super is not called, the system back action never runs and the screen stays until a
     * button is tapped.
     */
    @Override
    public void onBackPressed() {
        //Disable back
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll restarts on every resume and is paired with the stop in onStop, so it runs
        // only while the screen is in the foreground.
        if(impressionBannerCarousel != null)
            impressionBannerCarousel.startAutoScroll();
    }

    @Override
    protected void onStop() {
        if(impressionBannerCarousel != null)
            impressionBannerCarousel.stopAutoScroll();
        super.onStop();
    }
}
