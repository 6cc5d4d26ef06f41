/*
 * Hosts a camera preview surface as a child, sizes it so it covers this view, and starts the
 * preview once a start has been requested and the surface exists. start() records the request;
 * surface creation and every layout pass then try startIfReady, which clears the request after
 * starting, so each start() starts the preview at most once. Raw frames from the camera's preview
 * callback are passed to an optional FrameListener. release() stops the source and drops it, while
 * stop() releases it but keeps the reference.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import app.logging.AppLogger;

import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {

    private Context context;
    /**
     * Set by start() with a non-null source and cleared once startIfReady has run or by release().
     */
    private boolean startRequested;
    /**
     * True between surfaceCreated and surfaceDestroyed; startIfReady does nothing while it is
     * false.
     */
    private boolean surfaceAvailable;
    private CameraPreview surfaceView;
    private CameraSource cameraSource;
    private FrameListener frameListener;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startRequested = false;
        surfaceAvailable = false;

        surfaceView = new CameraPreview(getContext());
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * Any orientation other than portrait, including an undefined one, counts as landscape and
     * makes onLayout swap the preview dimensions.
     */
    private boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        AppLogger.debug("isPortraitMode returning false by default");
        return false;
    }

    public interface FrameListener {
        void onFrame(byte[] data);
    }

    /**
     * Called for each preview frame; with no listener set the frame is dropped.
     */
    private void onPreviewFrame(byte[] data, Camera camera) {
        if (frameListener != null) {
            frameListener.onFrame(data);
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            surfaceView.setCameraSource(cameraSource);
            cameraSource.startPreview(surfaceView.getHolder());

            // The preview callback is attached only when the source exposes a camera, so frames
            // reach the listener only in that case.
            if (cameraSource != null && cameraSource.getCamera() != null) {
                cameraSource.getCamera().setPreviewCallback(this::onPreviewFrame);
            }
            // Clearing the request means a later layout pass or surface recreation won't start the
            // preview again until start() is called.
            startRequested = false;
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource = null;
        }
        startRequested = false;
    }

    public void start(CameraSource cameraSource) throws IOException {
        // With a null source the previous one is released before the field is overwritten, and no
        // start is requested.
        if (cameraSource == null) {
            stop();
        }

        this.cameraSource = cameraSource;

        if (this.cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // The longer side is used as the width, like a camera preview size. This fallback is used
        // only when there is no preview size.
        Point point = AppUtils.getRealScreenSize(getContext());
        // The fallback treats the screen as landscape, matching how preview sizes are reported,
        // e.g. a 1080x2340 screen gives width 2340, height 1080.
        int width = Math.max(point.x, point.y);
        int height = Math.min(point.x, point.y);

        AppLogger.debug("onLayout getRealScreenSize : " + width + "/" + height);

        CameraSource.PictureSize size =
                this.cameraSource != null ? this.cameraSource.getPreviewSize() : null;
        if (size != null) {
            width = size.getWidth();
            height = size.getHeight();
            AppLogger.error("onLayout getPreviewSize : " + width + "/" + height);
        }

        // In landscape the dimensions are swapped so the ratio below is always the preview's
        // on-screen width over height inverted to match the view's axes.
        if (!isPortraitMode()) {
            int temp = width;
            width = height;
            height = temp;
        }

        AppLogger.debug("onLayout original : " + height + "/" + width);

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;
        AppLogger.debug("onLayout size : " + layoutWidth + "/" + layoutHeight);

        // Scales the preview so it covers the whole view while keeping its aspect ratio.
        double viewWidth = layoutWidth;
        double viewHeight = layoutHeight;
        double previewRatio = (double) height / width;
        double scaledHeight;
        double scaledWidth;

        // Worked example in portrait with a 1920x1080 preview: ratio = 1080/1920 = 0.5625; a
        // 1080x2000 view has 0.54 < 0.5625, so fitted = 1920, scale = 2000/1920 ≈ 1.042, giving a
        // child about 1125x2000 that covers the view and overflows its width.
        if (viewWidth / viewHeight < previewRatio) {
            double fitted = viewWidth / previewRatio;
            double scale = viewHeight / fitted;
            scaledHeight = fitted * scale;
            scaledWidth = viewWidth * scale;
        } else {
            double fitted = previewRatio * viewHeight;
            double scale = viewWidth / fitted;
            scaledHeight = viewHeight * scale;
            scaledWidth = scale * fitted;
        }

        // Rounding up keeps fractional sizes from leaving a one-pixel gap at the edge.
        int childWidth = (int) Math.ceil(scaledWidth);
        int childHeight = (int) Math.ceil(scaledHeight);

        AppLogger.debug("onLayout final : " + childWidth + "/" + childHeight);

        for (int i = 0; i < getChildCount(); ++i) {
            // Children are anchored at the top-left, so any overflow is cut off at the right or
            // bottom, not centred.
            getChildAt(i).layout(0, 0, childWidth, childHeight);
        }

        // onLayout can't throw IOException, so start failures here are only logged.
        try {
            startIfReady();
        } catch (SecurityException se) {
            AppLogger.errorWithException("Do not have permission to start the camera", se);
        } catch (Exception e) {
            AppLogger.errorWithException("Could not start camera source.", e);
        }
    }

    public void setListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Size changes are passed on only while the surface is marked available.
            if (surfaceAvailable) {
                surfaceView.surfaceChanged(holder, format, width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceAvailable = true;
            // Without camera permission the surface is still marked available, so a later layout
            // pass can still try to start.
            if (PermissionUtils.hasCameraPermission(context)) {
                try {
                    startIfReady();
                } catch (SecurityException se) {
                    AppLogger.errorWithException("Do not have permission to start the camera", se);
                } catch (Exception e) {
                    AppLogger.errorWithException("Could not start camera source.", e);
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the flag changes; the camera source is not stopped here.
            surfaceAvailable = false;
        }
    }
}
