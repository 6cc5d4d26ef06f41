/*
 * Builds a square QR code bitmap from the constructor's content on a background thread while an
 * optional progress view shows. It colours dark modules in the given colour and light ones white,
 * and can draw a centred logo on top. onPostExecute hides the progress view and passes a finished
 * bitmap to the callback unless setCancelled(true) was called before. A failure gives no callback.
 */
package com.zalverio.app.capitastar.module.carddetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code of the given content in the given colour off the main thread, optionally with a
 * logo in its centre, shows the progress view while it works and hands the bitmap to the callback.
 */
public class QrCodeLoadTask extends AsyncTask<String, Void, Bitmap> {

    /** Receives the finished QR code on the main thread. */
    public interface Callback {
        void onLoaded(Bitmap qrBitmap);
    }

    /**
     * Requested width and height of the code in pixels; the logo box is also measured from this
     * value.
     */
    private static final int SIZE = 512;

    private final Context context;
    private final String content;
    private final View progressView;
    private final int color;
    private final boolean noMargin;
    private final int logoRes;
    /**
     * The logo's side as a fraction of SIZE; e.g. 0.2 gives a half-side of 51.2 and a box from 204
     * to 307 on both axes.
     */
    private final double logoScale;
    private final Callback callback;
    private boolean cancelled;

    /**
     * Passing logoRes 0 turns the logo step off, which also keeps error correction at level M.
     */
    public QrCodeLoadTask(Context context, String content, View progressView, int color, boolean noMargin, Callback callback) {
        this(context, content, progressView, color, noMargin, 0, 0, callback);
    }

    public QrCodeLoadTask(Context context, String content, View progressView, int color, boolean noMargin,
                          int logoRes, double logoScale, Callback callback) {
        this.context = context;
        this.content = content;
        this.progressView = progressView;
        this.color = color;
        this.noMargin = noMargin;
        this.logoRes = logoRes;
        this.logoScale = logoScale;
        this.callback = callback;
    }

    /** A cancelled task still runs to the end but hands nothing on. */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Does the same as setCancelled.
     */
    public void cancelLoading(boolean cancelled) {
        setCancelled(cancelled);
    }

    @Override
    protected void onPreExecute() {
        // The progress view is optional; with null, showing and hiding are skipped.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The quiet zone around the code, in modules: none when noMargin is set, otherwise 2.
            hints.put(EncodeHintType.MARGIN, noMargin ? 0 : 2);
            // A logo covers the centre, so the code carries the highest error correction.
            hints.put(EncodeHintType.ERROR_CORRECTION, logoRes != 0 ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            // The encoder throws for content it cannot encode; the catch below turns that into a
            // null result.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            // Each dark module becomes a pixel in the given colour and each light one becomes
            // white.
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? color : Color.WHITE);
                }
            }
            if (logoRes != 0) {
                Drawable logo = ContextCompat.getDrawable(context, logoRes);
                if (logo != null) {
                    // The box is centred on SIZE / 2 and its corners are truncated to whole
                    // pixels.
                    float half = (float) (SIZE * logoScale / 2);
                    RectF box = new RectF(SIZE / 2f - half, SIZE / 2f - half, SIZE / 2f + half, SIZE / 2f + half);
                    logo.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
                    logo.draw(new Canvas(bitmap));
                }
            }
            return bitmap;
        } catch (Exception e) {
            // A null result still hides the progress view, but the callback is not called.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // The callback runs only for a non-null bitmap on a task that is not cancelled.
        if (!cancelled && bitmap != null && callback != null) {
            callback.onLoaded(bitmap);
        }
    }
}
