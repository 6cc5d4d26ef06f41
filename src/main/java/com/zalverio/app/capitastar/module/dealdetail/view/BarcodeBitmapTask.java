/*
 * Encodes the first parameter into a bitmap of the given width and height on a background thread
 * while an optional progress bar shows. The second parameter chooses between a Code 128 barcode
 * and a QR code. When it finishes it hides the progress bar, shows a non-null bitmap in the image
 * view and always calls the callback.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * Draws a code off the main thread. Executed with (content, "QRCODE" or "BARCODE"); the bitmap
 * is set on the image view and handed to the callback.
 */
public class BarcodeBitmapTask extends AsyncTask<String, Void, Bitmap> {

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final Callback callback;
    /**
     * Pixel sizes passed directly to the encoder.
     */
    private final int height;
    private final int width;

    public BarcodeBitmapTask(Context context, ImageView imageView, ProgressBar progressBar, Callback callback, int height, int width) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.callback = callback;
        this.height = height;
        this.width = width;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only a second parameter equal to "BARCODE" selects Code 128; a missing parameter or any
        // other value, "QRCODE" included, gives a QR code.
        BarcodeFormat format = params.length > 1 && "BARCODE".equals(params[1]) ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;
        try {
            // Needs at least one parameter, the content to encode.
            return new BarcodeEncoder().encodeBitmap(params[0], format, width, height);
        } catch (Exception e) {
            // an unencodable content leaves the image empty
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // On failure the image view keeps whatever it showed before.
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        // Called even when the bitmap is null, so the caller also learns about failures.
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
