package app.pay.presenter;

import com.zalverio.app.capitastar.module.pay.view.PayView;

/**
 * Presenter of the merchant QR scan of an eCV payment: a scanned code is sent to the server,
 * which answers with the member's eCV account at that merchant.
 */
public interface PayCodePresenter {
    void attachView(PayView view);

    void detachView();

    /**
     * @param isV2 true for the eCV + STAR$ payment, which reads the merchant's configuration
     */
    void submitPaymentCode(String merchantQrCode, boolean isV2);
}
