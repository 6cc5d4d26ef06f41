/*
 * Declares the callbacks for a voucher-burn screen. There are two success paths that receive a
 * VoucherBurnResponse with a SectionImpressionBanner, one of them for a cached result. There are
 * also network-loss and suspend notices and a merchant location string. Each numbered result code
 * has its own no-argument method, plus two variants that pass an amount, one with a card type and
 * one with the raw code.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherBurnResponse;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;

import app.ui.base.ContextProvider;

public interface CapitaVoucherView extends ContextProvider {
    void closeWithConfirmation();
    void onBurnEcvSuccess(VoucherBurnResponse voucherBurnResponse, SectionImpressionBanner sectionImpressionBanner);
    void onBurnEcvCachedSuccess(VoucherBurnResponse voucherBurnResponse, SectionImpressionBanner sectionImpressionBanner);
    void onNetworkLost();
    void showSuspendDialog();
    void onResultWithCardType(double amount, int cardType);
    void onResultCode9();
    void onResultWithAmount(double amount, int resultCode);
    void onResultCode11();
    void onResultCode14();
    void onResultCode15();
    void onResultCode18();
    void onResultCode19();
    void onResultCode23();
    void onResultCode25();
    void onResultCode29();
    void onResultCode31();
    void onResultCode34();
    void onResultCode35();
    void onResultCode36();
    void onResultCode37();
    void onMerchantLocationResult(String location);

    void onResultCode29AmountMode();
}
