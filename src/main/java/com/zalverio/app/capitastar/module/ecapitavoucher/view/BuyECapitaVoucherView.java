package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.graphics.Bitmap;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvMessage;

import app.ui.base.ContextProvider;

/**
 * Contract for the accept-gift screen (AcceptGiftCapitaVoucherActivity), driven by VoucherAcceptPresenter.
 */
public interface BuyECapitaVoucherView extends ContextProvider {
    void showLoginPrompt();

    void onBackPressed();

    void showSuspendDialog();

    void openAcceptLimitReached();

    void showTimeoutDialog();

    void openAcceptError(String title, String message);

    void hideLoading();

    void showMessage(String message);

    void showQcDownDialog();

    /**
     * Any bitmap may not be loaded yet, so the view has to handle a null image.
     */
    void showGiftEnvelope(EcvMessage voucher, Bitmap bodyBitmap, Bitmap flapBitmap, Bitmap backFlapBitmap);

    void showLoading();

    void openAcceptWalletBlocked();

    /**
     * The amount arrives as a double; the card number is passed separately.
     */
    void openAcceptGiftSuccess(double amount, String cardNumber);
}
