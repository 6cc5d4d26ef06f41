package app.receiptreview;

import android.graphics.Bitmap;

import com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view.ReviewReceiptView;

/**
 * Presenter of the receipt review step: checks that the photo is readable before the total is
 * entered.
 */
public interface ReceiptReviewPresenter {
    void attachView(ReviewReceiptView view);

    void detachView();

    void submitReceipt(Bitmap receipt);
}
