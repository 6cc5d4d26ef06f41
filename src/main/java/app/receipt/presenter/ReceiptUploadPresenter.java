/*
 * Declares a presenter call that uploads a receipt image file.
 */
package app.receipt.presenter;

import app.ui.base.ViewCallback;

import java.io.File;

public interface ReceiptUploadPresenter extends ViewCallback {

    public void uploadReceipt(File imgFile);
}
