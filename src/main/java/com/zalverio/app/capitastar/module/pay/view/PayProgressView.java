/*
 * View contract for enabling or disabling a button and hiding a progress indicator.
 */
package com.zalverio.app.capitastar.module.pay.view;

import app.ui.base.ContextProvider;

public interface PayProgressView extends ContextProvider {
    void setButtonEnabled(boolean enabled);

    void hideProgress();
}
