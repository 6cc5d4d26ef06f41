package com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.base.FragmentHostActivity;
import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.SnapReceiptRuleConfiguration;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.dialog.ReceiptSubmissionTutorialPopup;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view.InputTotalAmountActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarViewV2;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.analytics.AnalyticsTracker;
import util.common.ComponentProvider;
import imagezoom.ImageScaleTransformer;
import app.receiptreview.ReceiptReviewPresenter;

import java.io.File;

import javax.inject.Inject;

/**
 * Review step of the receipt flow. It shows the captured photo and lets the user retake it or hand
 * it to the presenter, which drives this screen back through ReviewReceiptView.
 */
@Instrumented
public class ReviewReceiptActivity extends FragmentHostActivity implements ReviewReceiptView, CustomToolbarViewV2.ToolbarCallback {

    @Inject
    ReceiptReviewPresenter presenter;
    @BindView(R.id.toolbar) CustomToolbarViewV2 mToolbarView;
    @BindView(R.id.review_receipt_iv_preview) ImageView mIvPreview;
    @BindView(R.id.review_receipt_rl_loading) RelativeLayout mReviewReceiptRlLoading;

    private Bitmap previewBitmap;
    private String imagePath = null;
    private boolean receiptImageSource;

    /**
     * Text from the stored snap receipt rule overrides a popup field only when that text is
     * non-empty. If the whole rule is absent, all three fields come from string resources. If the
     * rule is present but one field is empty, that field keeps the popup's own default.
     */
    private void showTutorialPopup()
    {
        ReceiptSubmissionTutorialPopup popupFragment = new ReceiptSubmissionTutorialPopup();

        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfiguration(ReviewReceiptActivity.this, "App Configs Model");

        if(appConfiguration != null && appConfiguration.getData() != null && appConfiguration.getData().getSnapReceiptRule() != null){
            SnapReceiptRuleConfiguration snapReceiptRuleConfiguration = appConfiguration.getData().getSnapReceiptRule();
            if(!TextUtils.isEmpty(snapReceiptRuleConfiguration.getTitle())) {
                popupFragment.setTitle(snapReceiptRuleConfiguration.getTitle());
            }
            if(!TextUtils.isEmpty(snapReceiptRuleConfiguration.getMessage())) {
                popupFragment.setMessage(snapReceiptRuleConfiguration.getMessage());
            }
            if(!TextUtils.isEmpty(snapReceiptRuleConfiguration.getButtonName())) {
                popupFragment.setButtonName(snapReceiptRuleConfiguration.getButtonName());
            }
        }else {
            popupFragment.setTitle(getResources().getString(R.string.receipt_submission_tutorial_popup_title));
            popupFragment.setMessage(getResources().getString(R.string.receipt_submission_tutorial_popup_message));
            popupFragment.setButtonName(getResources().getString(R.string.receipt_submission_tutorial_popup_button_name));
        }

        CommonDialogs.showDialog(getSupportFragmentManager(), popupFragment);
    }

    @Override
    public void onTitleIconClick() {
        showTutorialPopup();
    }

    @Override
    public void openInputTotalAmount() {

        Intent intent = new Intent(this, InputTotalAmountActivity.class);
        intent.putExtra("BitmapImage", imagePath);
        intent.putExtra("ReceiptImageSource", receiptImageSource);
        startActivity(intent);

        //Smooth switching between activities
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public void showQualityCheckPopup() {
        AnalyticsTracker.logScreenView(this, "ReceiptQualityCheckPopUp", "Receipt Quality Check", "View Quality Check Pop Up");

        CommonDialogTwoButtonFragmentV2 dialog = new CommonDialogTwoButtonFragmentV2();

        dialog.setButtonStyles(R.style.Heading_5_Purple, R.style.Heading_5_White);
        dialog.setTitle(getString(R.string.dialog_receipt_quality_check));
        dialog.setIcon(R.drawable.ic_dialog_receipt_quality_check);
        dialog.setMessage(getString(R.string.dialog_receipt_quality_check_message));
        dialog.setButtonTexts(getString(R.string.dialog_processing_receipt_btn_submit_anyway),
                getString(R.string.dialog_processing_receipt_btn_retake_photo));

        dialog.setListener(new CommonDialogTwoButtonFragmentV2.DialogButtonListener() {
            @Override
            public void onFirstButtonClick() {
                AnalyticsTracker.logButtonTap(ReviewReceiptActivity.this, "ReceiptQualityCheckPopUp",
                        "SubmitAnywayButton", "Receipt Quality Check", "Tap on Submit Anyway Button");

                // dismissAllowingStateLoss does not throw if the tap lands after the activity
                // state has been saved.
                dialog.dismissAllowingStateLoss();
                openInputTotalAmount();
            }

            @Override
            public void onSecondButtonClick() {
                AnalyticsTracker.logButtonTap(ReviewReceiptActivity.this, "ReceiptQualityCheckPopUp",
                        "RetakePhotoButton", "Receipt Quality Check", "Tap on Retake Photo Button");

                dialog.dismissAllowingStateLoss();
                Intent intent = new Intent(getContext(), CaptureReceiptActivity.class);
                // CLEAR_TOP brings back a capture screen already on the back stack and drops the
                // screens above it, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        CommonDialogs.showDialog(getSupportFragmentManager(), dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_receipt);
        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.setLightStatusBar(getWindow().getDecorView());
        setSwipeLocked(true);

        // Injection must come before attachView, which reads the injected presenter field.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.attachView(this);

        // The loading overlay starts hidden and is shown only on request from the presenter.
        hideLoading();

        mToolbarView.setTitle(getResources().getString(R.string.review_receipt_title));
        mToolbarView.setTitleIcon(R.drawable.ic_white_more_info);
        mToolbarView.setCallbackAction(this);

        // Both values are read only when extras exist. A missing "ReceiptImageSource" key reads as
        // false.
        if(getIntent().getExtras() != null) {
            imagePath = getIntent().getStringExtra("BitmapImage");
            receiptImageSource = getIntent().getExtras().getBoolean("ReceiptImageSource");
        }

        File image = new File(imagePath);
        // The preview is decoded only if the file exists. Otherwise previewBitmap stays null and
        // the preview stays empty.
        if(image.exists()) {
            // The bitmap decoded here is also the one submitted in onLlDoneClick.
            previewBitmap = BitmapFactoryInstrumentation.decodeFile(image.getAbsolutePath());

            ImageUtils.setBitmapFitWidth(mIvPreview, previewBitmap, this);

            new ImageScaleTransformer(mIvPreview).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();

        DataTrackingManager.getInstance(this).logScreenView("ScreenView", "ScanReceiptScreen1");

        DataTrackingManager.getInstance(this).trackScreenView("Scan Receipt 1 - View Review Screen", "ScreenView", "ScanReceiptScreen1");
    }

    @Override
    public void onDestroy() {
        // Detach before super so the presenter stops calling into a view that is being destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onLeftClick() {

        DataTrackingManager.getInstance(this).logButtonTap("ButtonTap", "ScanReceiptScreen1", "BackButton");
        DataTrackingManager.getInstance(this).trackButtonTap("Scan Receipt 1 - Tap on Back Button", "ButtonTap", "ScanReceiptScreen1", "BackButton");

        // Back only finishes this screen and returns to whichever screen launched it.
        finish();
    }

    @Override
    public void onRightClick() {
        DataTrackingManager.getInstance(this).logButtonTap("ButtonTap", "ScanReceiptScreen1", "CancelButton");
        DataTrackingManager.getInstance(this).trackButtonTap("Scan Receipt 1 - Tap on Cancel Button", "ButtonTap", "ScanReceiptScreen1", "CancelButton");

        // Cancel leaves the whole flow. CLEAR_TOP pops every screen above an existing
        // HomeActivity.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The null checks cover calls that arrive after unbind has cleared the view fields.
     */
    @Override
    public void showLoading() {
        if (mReviewReceiptRlLoading != null) mReviewReceiptRlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (mReviewReceiptRlLoading != null) mReviewReceiptRlLoading.setVisibility(View.GONE);
    }

    @OnClick(R.id.review_receipt_btn_retake)
    public void onLlRetakeClick() {
        DataTrackingManager.getInstance(this).logButtonTap("ButtonTap", "ScanReceiptScreen1", "RetakeButton");
        DataTrackingManager.getInstance(this).trackButtonTap("Scan Receipt 1 - Tap on Retake Button", "ButtonTap", "ScanReceiptScreen1", "RetakeButton");

        Intent intent = new Intent(this, CaptureReceiptActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.review_receipt_btn_done)
    public void onLlDoneClick() {

        // Upload tracking starts on every tap, before the path check below.
        DataTrackingManager.getInstance(getContext()).startUploadTracking();
        DataTrackingManager.getInstance(this).logButtonTap("ButtonTap", "ScanReceiptScreen1", "UploadReceiptButton");
        DataTrackingManager.getInstance(this).trackButtonTap("Scan Receipt 1 - Tap on Upload Receipt Button", "ButtonTap", "ScanReceiptScreen1", "UploadReceiptButton");

        // Only the path is checked here. previewBitmap is whatever onCreate decoded.
        if(!TextUtils.isEmpty(imagePath)) presenter.submitReceipt(previewBitmap);

    }

}
