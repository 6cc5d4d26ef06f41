/*
 * Drives the camera step of the receipt flow. onCreate injects the capture presenter, registers
 * this screen with it through onResult, builds a continuous-focus camera source and asks for the
 * camera permission if it is missing. The preview starts on each resume and after a granted
 * permission, stops on pause, and is released on destroy, after the presenter's onRetry. The
 * shutter path and the gallery path both show the loading overlay and pass raw image bytes to
 * processCapture, with true for camera shots and false for gallery picks. fromGallery records
 * which path ran so onReceiptProcessed can forward it to the crop screen.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CommonTooltipView;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.model.ProcessedImage;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view.CropReceiptActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarViewV2;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import app.logging.AppLogger;
import app.scanreceipt.capture.ReceiptCaptureCallback;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

/**
 * First step of the receipt flow: the camera preview with a shutter area, a flash toggle and a
 * gallery pick. The photo's bytes go to the capture presenter, which saves the picture, finds the
 * receipt's corners and hands both back through onReceiptProcessed; the crop screen comes next.
 */
public class CaptureReceiptActivity extends FragmentHostActivity implements CustomToolbarViewV2.ToolbarCallback {
    /**
     * Each code is checked only in its own result callback, so results meant for other requests
     * are ignored.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    private static final int REQUEST_PICK_IMAGE = 102;

    /**
     * Filled by the session component's inject call in onCreate and null before it, so nothing may
     * use it earlier.
     */
    @Inject
    ReceiptCaptureCallback captureCallback;

    CustomToolbarViewV2 mToolbarView;
    RelativeLayout mRlRoot;
    ImageView mIvGallery;
    CommonTooltipView mRlTooltipContainer;
    CameraSourcePreview mPreview;
    RelativeLayout mRlLoading;
    ImageView mButtonFlashLight;
    CommonTooltipView mTooltipAlbum;

    /**
     * Built once in onCreate and reused by every startCamera; it is released in startCamera's
     * failure path.
     */
    private CameraSource cameraSource;
    /**
     * Starts false, so the first tap turns the torch on and the next turns it off.
     */
    private boolean flashOn;
    /**
     * True while the picture being processed came from the gallery; the later screens receive it
     * as "ReceiptImageSource".
     */
    private boolean fromGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_receipt);
        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);

        // Injection must come before onResult, because captureCallback is null until inject
        // returns.
        ComponentProvider.provideSessionComponent().inject(this);
        captureCallback.onResult(this);

        mToolbarView.setTitle(R.string.navigation_bottom_bar_scan_receipt);
        mToolbarView.setCallbackAction(this);
        mRlLoading.setVisibility(View.GONE);
        mButtonFlashLight.setOnClickListener(v -> toggleFlash());

        // The source is built even without permission; startCamera checks the permission before
        // handing it to the preview.
        cameraSource = new CameraSource.Builder(this)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();
        // Without permission the preview stays off: startCamera returns early on resume until
        // onRequestPermissionsResult reports a grant.
        if (!PermissionUtils.hasCameraPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here rather than in onCreate restarts the preview each time the screen comes
        // back, matching the stop in onPause.
        startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPreview.stop();
    }

    @Override
    public void onDestroy() {
        // The presenter's onRetry runs before the preview is released and before the base class
        // tears down the activity.
        captureCallback.onRetry();
        mPreview.release();
        super.onDestroy();
    }

    private void startCamera() {
        // Returns silently without permission, so calling this early is harmless.
        if (!PermissionUtils.hasCameraPermission(this)) {
            return;
        }
        try {
            mPreview.start(cameraSource);
        } catch (IOException e) {
            // On a start failure the error is only logged and the camera source released, leaving
            // the preview blank.
            AppLogger.errorWithException("Error", e);
            cameraSource.release();
        }
    }

    private void toggleFlash() {
        flashOn = !flashOn;
        // Torch mode keeps the light on continuously while flashOn is true, not only at the moment
        // of capture.
        cameraSource.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only CAMERA was requested; an empty array, as
        // when the request is cancelled, counts as not granted.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    public void onRlCaptureClick(View view) {
        // Reset before the shot so an earlier gallery pick does not reach the crop screen as the
        // source of a camera picture. The overlay stays until onReceiptProcessed hides it.
        fromGallery = false;
        mRlLoading.setVisibility(View.VISIBLE);
        // Camera pictures come in the sensor's landscape frame, so the presenter turns them upright.
        cameraSource.takePicture(null, data -> captureCallback.processCapture(data, true));
    }

    public void onIvGalleryClick(View view) {
        MediaUtils.pickImageFromGallery(this, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a result without a content uri.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Try-with-resources closes the stream whether reading succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read stops returning bytes; a 20,000-byte file arrives
            // as 8192, 8192 and 3616.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Set only after the whole file is read, so a failed read leaves the flag and the
            // overlay as they were.
            fromGallery = true;
            mRlLoading.setVisibility(View.VISIBLE);
            captureCallback.processCapture(bytes.toByteArray(), false);
        } catch (IOException e) {
            // A read failure is only logged; no overlay is shown and the member stays on this
            // screen.
            AppLogger.errorWithException("Error", e);
        }
    }

    /**
     * Called by the capture presenter once the picture is saved and its corners are found.
     */
    public void onReceiptProcessed(ProcessedImage processedImage, boolean isLandscape) {
        // The overlay is hidden before the crop screen starts, so it is not still showing if the
        // member comes back.
        mRlLoading.setVisibility(View.GONE);
        Intent intent = new Intent(this, CropReceiptActivity.class);
        intent.putExtra("ProcessedImage", processedImage);
        intent.putExtra("ReceiptImageSource", fromGallery);
        startActivity(intent);
    }

    public void onTooltipCloseClick() {
        mRlTooltipContainer.setVisibility(View.GONE);
    }

    public void onTooltipAlbumCloseClick() {
        mTooltipAlbum.setVisibility(View.GONE);
    }

    /**
     * Both toolbar sides close the screen; the title icon does nothing.
     */
    @Override
    public void onLeftClick() {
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
