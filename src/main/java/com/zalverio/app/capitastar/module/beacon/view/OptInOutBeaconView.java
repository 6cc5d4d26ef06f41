/*
 * Callbacks the beacon opt-in/out screen offers: context, loading overlay, failure and success.
 */
package com.zalverio.app.capitastar.module.beacon.view;

import app.ui.base.ContextProvider;

public interface OptInOutBeaconView extends ContextProvider {
    void setLoading(boolean visibility);
    void onError();
    void onSuccess();
}
