package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import app.ui.base.ContextProvider;

/**
 * Scan result outcomes: open the result screen as a failure, or show success.
 */
public interface LanvaTecScanResultView extends ContextProvider {

    void openScanResult();

    void showScanSuccess();
}
