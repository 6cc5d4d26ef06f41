package app.valnonia;

import app.ui.base.ViewCallback;

/**
 * View contract for closing the result screen and showing a text message.
 */
public interface EcvPaymentResultView extends ViewCallback {
    void dismiss();

    void showMessage(String message);
}
