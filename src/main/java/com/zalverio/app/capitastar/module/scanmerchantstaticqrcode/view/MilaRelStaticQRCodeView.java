package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantInfoModel;

import app.ui.base.ContextProvider;

import java.util.List;

/**
 * Scan presenter callbacks. The three result methods differ only in the result type sent:
 * no valid voucher 3, invalid QR code 1, QR code disabled 5.
 */
public interface MilaRelStaticQRCodeView extends ContextProvider {

  void showRequestTimeoutDialog();

  void showFailureDialog();

  void navigateToVoucherSelection(List vouchers, MerchantInfoModel merchantInfo, String sessionKey);

  void navigateToBurnProcessing(String psToken, String sessionKey, String merchantId, String paymentStatus);

  void showNoValidVoucherResult();

  void showInvalidQrCodeResult();

  void showQrCodeDisabledResult();

  void showTimeoutError();

  void showNoNetworkError();
}
