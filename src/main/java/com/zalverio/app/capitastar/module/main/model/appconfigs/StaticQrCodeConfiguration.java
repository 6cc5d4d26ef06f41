/*
 * Holds one timeout value for a static QR code.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaticQrCodeConfiguration {
    /**
     * The default of 300 holds when the JSON omits the key, because Gson runs the no-arg
     * constructor.
     */
    @SerializedName("qRCodeTimeout")
    @Expose
    private int qRCodeTimeout = 300;

    public int getQRCodeTimeout() {
        return qRCodeTimeout;
    }
}
