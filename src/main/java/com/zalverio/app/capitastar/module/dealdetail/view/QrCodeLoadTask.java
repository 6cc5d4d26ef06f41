/*
 * Preconfigures BarcodeBitmapTask for the deal detail voucher QR code. The base task gets the
 * given image and progress views, the listener's saveQrBitmap as its bitmap callback, and a square
 * size.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.capitamallsasia.capitastar.R;

/**
 * The voucher QR code of the deal detail screen; the listener keeps the drawn bitmap.
 */
public class QrCodeLoadTask extends BarcodeBitmapTask {

    public interface QrCodeLoadListener {
        void saveQrBitmap(android.graphics.Bitmap bitmap);
    }

    public QrCodeLoadTask(Context context, ImageView imageView, ProgressBar progressBar, QrCodeLoadListener listener) {
        // Width and height both come from the same 145dp dimension, converted to whole pixels by
        // getDimensionPixelOffset.
        super(context, imageView, progressBar, listener::saveQrBitmap,
                context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_145dp),
                context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_145dp));
    }
}
