package app.tellenia.presenter;

import app.ui.base.ViewCallback;

/**
 * Presenter contract for running a merchant search and cancelling it.
 */
public interface VoucherDetailContract extends ViewCallback {
    void loadVoucherDetail(String search);

    void cancelRequest();
}
