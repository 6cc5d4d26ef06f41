/*
 * A listener with two actions: one for confirming, one for dismissing.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

public interface HomeCallback {
    void onConfirm();
    void onDismiss();
}
