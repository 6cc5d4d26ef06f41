/*
 * View operations: error dialog, no-network retry and delayed reload.
 */
package com.zalverio.app.capitastar.module.nativelogin.sso.view;

import app.ui.base.ContextProvider;

public interface SsoView extends ContextProvider {
    void showLoadError();
    void retryOnNetwork();
    void scheduleReload();
}
