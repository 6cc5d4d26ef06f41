package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import app.ui.base.ContextProvider;

/**
 * Scan result outcomes: open the result screen or show an error.
 */
public interface LanvaTecScanResultView extends ContextProvider {

    void openScanResult();

    void showScanResultError();
}
