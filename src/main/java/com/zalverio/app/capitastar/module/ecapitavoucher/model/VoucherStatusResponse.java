/*
 * Voucher status parsed from JSON with a star-dollar amount and an eCVAmount. The star-dollar
 * amount has no getter, so only status and eCVAmount can be read.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherStatusResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("starDollarAmount")
    private long starDollarAmount;

    @Expose
    @SerializedName("eCVAmount")
    private double eCVAmount;

    public String getStatus() {
        return status;
    }

    public double getECVAmount() {
        return eCVAmount;
    }
}
