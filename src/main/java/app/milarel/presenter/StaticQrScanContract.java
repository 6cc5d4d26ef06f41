/*
 * Declares the calls a QR-scan screen uses to pass a preselected voucher and a scanned code.
 */
package app.milarel.presenter;

import app.ui.base.ViewCallback;

public interface StaticQrScanContract extends ViewCallback {
  void setSelectedVoucherId(String selectedVoucherId);

  void handleQrCode(String qrCode);
}
