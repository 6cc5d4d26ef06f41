/*
 * Extends ViewCallback with one method that submits recipient details.
 */
package app.valnonia;

import app.ui.base.ViewCallback;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientDetailsModel;

public interface EcvReceiverContract extends ViewCallback {
    void submitReceiver(RecipientDetailsModel recipientDetailsModel);
}
