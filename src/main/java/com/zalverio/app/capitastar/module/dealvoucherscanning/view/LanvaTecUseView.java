/*
 * Callbacks a presenter uses to leave the voucher-use screen for scan processing or results.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import app.ui.base.ContextProvider;

public interface LanvaTecUseView extends ContextProvider {

    void openScanProcessing(String sessionKey);

    void openScanResult();
}
