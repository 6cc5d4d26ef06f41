/*
 * Declares the callbacks a receipt detail screen offers: a message, a picture or a bitmap.
 */
package app.receiptdetail;

import android.graphics.Bitmap;

import app.ui.base.ContextProvider;

public interface ReceiptDetailView extends ContextProvider {
    void showMessage(String message);

    void showPicture();

    void showBitmap(Bitmap bitmap);

}
