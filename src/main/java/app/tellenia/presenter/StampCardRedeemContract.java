package app.tellenia.presenter;

import app.ui.base.ViewCallback;

/**
 * Presenter contract for requesting a stamp card's details by merchant code.
 */
public interface StampCardRedeemContract extends ViewCallback {
    void redeemStampCard(String merchantCode);
}
