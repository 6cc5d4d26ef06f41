/*
 * An AsyncTask that encodes a string into a black-and-white bitmap with ZXing's MultiFormatWriter
 * on a background thread. On the main thread it then sets the bitmap on the ImageView and notifies
 * the callback. The size is fixed at construction, and each side is clamped to at least one pixel.
 * Missing or empty content, or any encoding error, yields null, and in that case nothing is shown
 * or reported.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a pay code off the main thread: execute(content, "QRCODE") gives a QR code,
 * execute(content, "BARCODE") a Code 128 barcode. The image goes into the given ImageView and the
 * callback is told once it is there.
 */
public class CodeGeneratorTask extends AsyncTask<String, Void, Bitmap> {

    public interface CodeGeneratorCallback {
        void onBitmapGenerated(Bitmap bitmap);
    }

    private final ImageView imageView;
    private final CodeGeneratorCallback callback;
    private final int width;
    private final int height;

    /** A barcode as wide as the screen and {@code height} pixels high. */
    public CodeGeneratorTask(Context context, ImageView imageView, CodeGeneratorCallback callback, int height) {
        // The width is the display's full pixel width, for example 1080 on a screen 1080 pixels
        // wide.
        this(context, imageView, callback, context.getResources().getDisplayMetrics().widthPixels, height);
    }

    public CodeGeneratorTask(Context context, ImageView imageView, CodeGeneratorCallback callback, int width, int height) {
        this.imageView = imageView;
        this.callback = callback;
        // Clamping keeps zero or negative sizes from reaching the encoder: a height of 0 becomes
        // 1.
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Both content and format are needed: execute("abc") alone yields null.
        if (params.length < 2 || params[0] == null || params[0].isEmpty()) {
            return null;
        }
        // Only the exact string "BARCODE" picks Code 128; "barcode", null or any other value gives
        // a QR code.
        BarcodeFormat format = "BARCODE".equals(params[1]) ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // A margin of 0 drops the blank border ZXing would otherwise add, so the code fills
            // the requested area.
            hints.put(EncodeHintType.MARGIN, 0);
            // The matrix can come out larger than requested when the content needs more modules,
            // so the bitmap below takes its size from the matrix rather than from width and
            // height.
            BitMatrix matrix = new MultiFormatWriter().encode(params[0], format, width, height, hints);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Row-major fill: pixel (x, y) goes to index y * width + x, so x 3 and y 2 on
                    // a matrix 100 wide lands at index 203.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            // A WriterException, or an IllegalArgumentException for content the format rejects,
            // ends as null instead of failing the background thread.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            // A null result leaves the ImageView as it was, and the callback is never called.
            return;
        }
        imageView.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onBitmapGenerated(bitmap);
        }
    }
}
