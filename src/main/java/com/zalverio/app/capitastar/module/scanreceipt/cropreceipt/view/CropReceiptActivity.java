/*
 * Second step of the receipt flow, between the capture screen and the review screen. onCreate
 * registers with the injected crop presenter, reads the ProcessedImage and the gallery flag from
 * the intent, and decodes the saved photo once, sharing that one bitmap between the image view and
 * a CustomCropReceiptView. The crop view joins the view tree only after layout, with bounds equal
 * to the image view's size. Done sends the bitmap, the corner points and that size to the
 * presenter, which answers through showLoading, hideLoading and openReviewScreen; the gallery flag
 * passes to the review screen unchanged.
 */
package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CommonTooltipView;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.model.ProcessedImage;
import com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view.ReviewReceiptActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarViewV2;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import javax.inject.Inject;

import app.receipt.crop.CropPresenter;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

/**
 * Second step of the receipt flow: the captured photo under a crop frame whose four corners start
 * where the capture presenter found the receipt. Done crops the photo to that quad and opens the
 * review screen with the cropped file.
 */
public class CropReceiptActivity extends FragmentHostActivity implements CropReceiptView, CustomToolbarViewV2.ToolbarCallback {

    /**
     * Set by inject in onCreate; onDestroy checks it for null in case onCreate stopped before
     * injection.
     */
    @Inject
    CropPresenter presenter;

    CustomToolbarViewV2 mToolbarView;
    ImageView mCapturedReceipt;
    FrameLayout mCapturedReceiptCover;
    RelativeLayout mContainerImage;
    RelativeLayout mLoadingIndicator;

    /**
     * Created in onCreate but attached only in the posted runnable; Done checks it for null.
     */
    private CustomCropReceiptView cropView;
    private CommonTooltipView tooltipView;
    /**
     * The same bitmap instance is shown, handed to the crop view and sent for cropping.
     */
    private Bitmap receiptBitmap;
    /**
     * False when the intent has no "ReceiptImageSource" extra.
     */
    private boolean receiptImageSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_receipt);
        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);

        ComponentProvider.provideSessionComponent().inject(this);
        // Registration follows injection, since presenter is null until inject returns.
        presenter.onResult(this);

        mToolbarView.setTitle(R.string.navigation_bottom_bar_scan_receipt);
        mToolbarView.setCallbackAction(this);
        mLoadingIndicator.setVisibility(View.GONE);

        // The intent must carry ProcessedImage; the next lines use it without a null check.
        ProcessedImage processedImage = getIntent().getParcelableExtra("ProcessedImage");
        receiptImageSource = getIntent().getBooleanExtra("ReceiptImageSource", false);
        receiptBitmap = BitmapFactory.decodeFile(processedImage.getReceiptFilePath());
        mCapturedReceipt.setImageBitmap(receiptBitmap);

        cropView = new CustomCropReceiptView(this);
        // The corners found by the capture presenter become the frame's starting positions, which
        // the member can drag.
        cropView.setPointList(processedImage.getCornerPoints());
        cropView.setReceipt(receiptBitmap);
        cropView.setTouchCallback(new CropReceiptTouchCallback(this));
        // The frame covers the photo as laid out, so the corners are placed once the photo has a size.
        mCapturedReceipt.post(() -> {
            // Bounds are in the image view's own coordinates; an image view laid out at 1080 by
            // 1440 gives a rectangle from (0, 0) to (1080, 1440), and the crop view fills the
            // cover.
            cropView.setCropBounds(new Rect(0, 0, mCapturedReceipt.getWidth(), mCapturedReceipt.getHeight()));
            mCapturedReceiptCover.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onRetry();
        }
        super.onDestroy();
    }

    /**
     * Shows the crop tooltip near the first corner, at most twice per member.
     */
    public void showTooltipAt(int x, int y, boolean pointAtCorner) {
        // The tooltip is made on the first call only, so its arrow keeps the first pointAtCorner;
        // later calls just move it and show it again.
        if (tooltipView == null) {
            tooltipView = new CommonTooltipView(this, null);
            tooltipView.setTrianglePosition(pointAtCorner ? 1 : 0);
            tooltipView.refresh();
            mContainerImage.addView(tooltipView);
        }
        tooltipView.setTranslationX(x);
        tooltipView.setTranslationY(y);
        tooltipView.setVisibility(View.VISIBLE);
        // An unset count reads as 1, so the first call stores 2 and the next 3; the count rises on
        // every call to this method.
        int count = SharePreferenceUtils.getInt2(this, "DISPLAYED_CROP_TOOLTIP_COUNT", 1);
        SharePreferenceUtils.saveInt(this, "DISPLAYED_CROP_TOOLTIP_COUNT", count + 1);
    }

    public void hideTooltip() {
        if (tooltipView != null) {
            tooltipView.setVisibility(View.GONE);
        }
    }

    public void onButtonDoneClicked() {
        // Done does nothing until the crop view exists and its four corners form a valid quad.
        if (cropView == null || !cropView.isValidQuad()) {
            return;
        }
        // The corners lie within bounds taken from the image view's size, so that size goes along
        // with the bitmap, whose pixel size can differ.
        presenter.cropReceipt(receiptBitmap, cropView.getCornerPoints(), mCapturedReceipt.getWidth(), mCapturedReceipt.getHeight());
    }

    public void onButtonRetakeClicked() {
        Intent intent = new Intent(this, CaptureReceiptActivity.class);
        // With CLEAR_TOP, if the capture screen is still in the back stack, the screens above it,
        // this one included, are finished; under the standard launch mode the capture screen
        // itself is recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        mLoadingIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * The crop is done; the presenter then hands over the saved file through openReviewScreen.
     */
    @Override
    public void hideLoading() {
        mLoadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Receives the cropped file's path from the presenter and opens the review screen with it.
     */
    @Override
    public void openReviewScreen(String imagePath) {
        // A null path brings up the generic failure dialog and keeps the member on this screen to
        // retry.
        if (imagePath == null) {
            CommonDialogs.showGenericFailDialog(this);
            return;
        }
        Intent intent = new Intent(this, ReviewReceiptActivity.class);
        intent.putExtra("BitmapImage", imagePath);
        intent.putExtra("ReceiptImageSource", receiptImageSource);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        // The presenter gets the activity itself as its Context.
        return this;
    }

    @Override
    public void onLeftClick() {
        // Both toolbar sides close this screen only, returning to the capture screen beneath it.
        finish();
    }

    @Override
    public void onRightClick() {
        finish();
    }

    @Override
    public void onTitleIconClick() {
    }
}
