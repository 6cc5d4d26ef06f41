/*
 * Callbacks the presenter uses to report a mobile-number match and toggle progress.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import app.ui.base.ContextProvider;

public interface FPMobileNoView extends ContextProvider {

    void onMobileNoChecked(Boolean matched);

    void hideProgress();
    void showProgress();

}
