package app.dealdetail.presenter;

import app.ui.base.ViewCallback;

/**
 * It's interface used for Presenter classes
 */
public interface DealDetailPresenter extends ViewCallback {
    void getDealDetail(String dealId, boolean actAsPreview);
    /**
     * The implementation forwards the int to showVoucherDetail as the limit.
     */
    void getCoupon(String couponNumber, String couponCode, int actAsPreview);
}
