/*
 * Declares the call that crops a bitmap to the given corners at a target width and height, on top
 * of the ViewCallback hooks.
 */
package app.receipt.crop;

import android.graphics.Bitmap;

import app.ui.base.ViewCallback;

import java.util.ArrayList;

public interface CropPresenter extends ViewCallback {
  void cropReceipt(Bitmap bitmap, ArrayList corners, int width, int height);
}
