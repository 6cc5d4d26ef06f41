/*
 * A single-method callback, onSuccess, taking no arguments and returning nothing.
 */
package com.zalverio.app.capitastar.utils.app;

public interface SuccessCallback {
    void onSuccess();
}
