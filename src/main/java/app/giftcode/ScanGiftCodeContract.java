/*
 * View callback contract for choosing a scan type and receiving a scanned code.
 */
package app.giftcode;

import app.ui.base.ViewCallback;

public interface ScanGiftCodeContract extends ViewCallback {

    void setScanType(String type);

    void onCodeScanned(String result);
}
