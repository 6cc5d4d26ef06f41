package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import app.ui.base.ContextProvider;

/**
 * Reports code generation: the code with its session key, or failure.
 */
public interface LanvaTecCodeGenerationView extends ContextProvider {

    void showCodeGenerationResult(String codeInput, String sessionKey);

    void onCodeGenerationFailed();
}
