/*
 * Callback that receives a single string result.
 */
package com.zalverio.app.capitastar.utils.ui;

public interface StringListener {
    void onResult(String result);
}
