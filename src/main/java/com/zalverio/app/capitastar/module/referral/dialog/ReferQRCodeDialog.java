/*
 * Shows a non-cancelable pop-up with the user's referral QR code, styled from app configuration
 * read from shared preferences. onCreateView inflates the layout, makes the window background
 * transparent and logs a screen view tagged with the user's country code. onViewCreated then
 * applies the referral pop-up configuration and, only when it is present, sets colours, logo,
 * title and campaign image and starts a background QR load. The running task is kept so
 * onDestroyView can cancel it. The close icon logs a tap, dismisses the dialog and notifies an
 * optional DismissListener.
 */
package com.zalverio.app.capitastar.module.referral.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.carddetail.view.QrCodeLoadTask;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.ReferPopupQrCodeConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.BaseDialogFragment;

@Instrumented
public class ReferQRCodeDialog extends BaseDialogFragment {
    /**
     * Optional callback set by the caller; when it is null, closing notifies no one.
     */
    private DismissListener dismissListener;
    /**
     * Set only by loadQrCode, so it stays null when the configuration is missing and no load
     * starts.
     */
    private QrCodeLoadTask qrLoadTask;

    @BindView(R.id.image_logo)
    ImageView mImageLogo;
    @BindView(R.id.img_campaign)
    ImageView mImageCampaign;
    @BindView(R.id.image_qr_code)
    ImageView mImageQRCode;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_referral_title)
    TextView mTvReferTitle;
    @BindView(R.id.container_content)
    CardView mCardBackground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setWidthPercent(0.8f);
        View v = inflateView(inflater, R.layout.dialog_referral_and_earn_qr_code, container);
        // Clips child views to the root's outline, so images and the card do not paint outside its
        // shape.
        v.setClipToOutline(true);
        // A transparent window background leaves only the inflated card visible, with no default
        // dialog frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back presses and outside taps do not close the dialog; the close icon handled by onClose
        // is the way out.
        setCancelable(false);
        JsonObject data = new JsonObject();
        data.addProperty("region", UserManager.getInstance().getCredentials().getCountryCode());
        AnalyticsTracker.trackScreenViewTitledWithData(getContext(), "ScanQRCodePopup", "Scan QR Code popup", "View Pop Up", data);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Asks a started QR task to cancel before the views go away; the null check covers the
        // case where no load ever started.
        if (qrLoadTask != null){
            qrLoadTask.cancelLoading(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyReferralConfig();
    }

    private void applyReferralConfig() {
        // Reads the stored configuration under the "App Configs Model" key.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        // Any missing level of the settings chain ends here, leaving the layout's defaults in
        // place and loading no QR code.
        if (appConfiguration.getAppSettings() == null
                || appConfiguration.getAppSettings().getReferralConfiguration() == null
                || appConfiguration.getAppSettings().getReferralConfiguration().getReferPopupQRCodeConfigurationModel() == null) {
            return;
        }
        ReferPopupQrCodeConfiguration popupConfig = appConfiguration.getAppSettings().getReferralConfiguration().getReferPopupQRCodeConfigurationModel();
        if (popupConfig != null) {
            // The configured background colour is passed with R.color.ms_denim as the fallback
            // resource.
            mCardBackground.setCardBackgroundColor(ViewColorUtils.parseColorOr(popupConfig.getBackgroundColor(), R.color.ms_denim));
            // When the logo is shown, a configured URL is loaded with Glide; an empty URL falls
            // back to the bundled white logo.
            if (popupConfig.isShowCapitaStarLogo()) {
                mImageLogo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(popupConfig.getCapitaStarLogo()))
                    ImageUtils.loadImageWithGlide(getContext(), mImageLogo, popupConfig.getCapitaStarLogo(), 0);
                else
                    mImageLogo.setImageResource(R.drawable.capita_logo_white);
            } else
                mImageLogo.setVisibility(View.GONE);

            // The title needs both its flag and a non-empty phrase; the phrase is rendered as
            // HTML, and its links open in the in-app browser through onReferralTitleClick.
            if (popupConfig.isShowReferralTitleCatchPhrase() && !TextUtils.isEmpty(popupConfig.getReferralTitleCatchPhrase())) {
                mTvReferTitle.setVisibility(View.VISIBLE);
                ViewColorUtils.applyTextColor(mTvReferTitle, popupConfig.getTextColor());
                ViewTextUtils.setHtmlTextWithLinks(getContext(), mTvReferTitle, popupConfig.getReferralTitleCatchPhrase(), this::onReferralTitleClick);
            } else
                mTvReferTitle.setVisibility(View.GONE);

            if (popupConfig.isShowCampaignImage()) {
                mImageCampaign.setVisibility(View.VISIBLE);
                // Waits for the first pre-draw, when the view has a measured width, before sizing
                // it from that width with 1035 and 468 and then loading the image.
                mImageCampaign.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself first so sizing and loading happen only once, not on
                        // every frame.
                        mImageCampaign.getViewTreeObserver().removeOnPreDrawListener(this);
                        DisplayUtils.setImageHeightByMeasuredWidth(getContext(), mImageCampaign, 1035, 468);
                        if (!TextUtils.isEmpty(popupConfig.getCampaignImage()))
                            ImageUtils.loadImageWithGlide(getContext(), mImageCampaign, popupConfig.getCampaignImage(), 0);
                        else
                            mImageCampaign.setImageResource(R.drawable.logo_capitastar_brand_loading);

                        // Returning true lets the current draw pass continue.
                        return true;
                    }
                });
            } else
                mImageCampaign.setVisibility(View.GONE);
            // The QR load starts whatever the campaign-image setting is, using the user's referral
            // link and the configured QR colour.
            loadQrCode(UserManager.getInstance().getCredentials().referralLink, popupConfig.getQrCodeColor(), mProgressBar);
        }
    }

    /**
     * Called by the load task with the finished bitmap.
     */
    private void showQrCode(Bitmap bitmap) {
        mImageQRCode.setImageBitmap(bitmap);
    }

    private void onReferralTitleClick(String url) {
        UrlUtils.openInAppBrowser(getContext(), url);
    }

    public void loadQrCode(String qrcodeUrl, String color, ProgressBar loadingView) {
        // Falls back to R.color.rgb_14_113_150 when no usable colour is configured.
        int qrColor = ViewColorUtils.parseColorOr(color, R.color.rgb_14_113_150);
        // Each call replaces the stored task, so onDestroyView can cancel only the most recent
        // one.
        qrLoadTask = new QrCodeLoadTask(getContext(), qrcodeUrl, loadingView, qrColor, true, this::showQrCode);
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        qrLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @OnClick(R.id.ic_close)
    public void onClose() {
        JsonObject data = new JsonObject();
        data.addProperty("region", UserManager.getInstance().getCredentials().getCountryCode());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "ScanQRCodePopup", "CloseButton", "Scan QR Code popup", "Tap on Close Button", data);
        // Allowing state loss avoids the exception a plain dismiss throws once the host has saved
        // its state; the listener runs only after the dismiss.
        dismissAllowingStateLoss();
        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    /**
     * Lets the caller react after the user closes the dialog with the close icon.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
