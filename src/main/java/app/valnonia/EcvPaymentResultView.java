package app.valnonia;

import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherPaymentView;

/**
 * View contract for closing the result screen and showing a text message.
 */
public interface EcvPaymentResultView {
    void dismiss();

    void showMessage(String message);

    void setView(ECapitaVoucherPaymentView view);

    void onRetry();
}
