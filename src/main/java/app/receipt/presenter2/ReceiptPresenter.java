/*
 * Presenter contract for checking whether a receipt is eligible and for fetching a receipt image,
 * on top of the view callbacks.
 */
package app.receipt.presenter2;

import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;

import app.ui.base.ViewCallback;

public interface ReceiptPresenter extends ViewCallback {
    boolean saveReceipt(HistoryReceiptModel receiptModel);
    void loadReceiptImage(String path);
}
