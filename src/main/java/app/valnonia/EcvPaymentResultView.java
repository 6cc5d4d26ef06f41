package app.valnonia;

import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherPaymentView;

/**
 * Contract for checking a scanned code's session status; dismiss cancels the check.
 */
public interface EcvPaymentResultView {
    void dismiss();

    void checkSessionStatus(String sessionKey);

    void setView(ECapitaVoucherPaymentView view);

    void onRetry();
}
