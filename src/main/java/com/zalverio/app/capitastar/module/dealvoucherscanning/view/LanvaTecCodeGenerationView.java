package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import app.ui.base.ContextProvider;

/**
 * Reports code generation: the code with its serial number, or failure.
 */
public interface LanvaTecCodeGenerationView extends ContextProvider {

    void showCodeGenerationResult(String lanvaTecCode, String serialNumber);

    void onCodeGenerationFailed();
}
