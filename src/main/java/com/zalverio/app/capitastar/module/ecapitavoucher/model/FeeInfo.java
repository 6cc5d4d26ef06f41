/*
 * Fee settings parsed from JSON: a discount fee and a processing fee, each a double paired with a
 * unit string. There are only getters, so values arrive through deserialization; any key missing
 * from the JSON leaves its field at 0 or null.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeInfo {

    @Expose
    @SerializedName("discountFee")
    private double discountFee;
    @Expose
    @SerializedName("discountUnit")
    private String discountUnit;
    @Expose
    @SerializedName("processingFee")
    private double processingFee;
    @Expose
    @SerializedName("processingUnit")
    private String processingUnit;

    public double getDiscountFee() {
        return discountFee;
    }

    public String getDiscountUnit() {
        return discountUnit;
    }

    public double getProcessingFee() {
        return processingFee;
    }

    public String getProcessingUnit() {
        return processingUnit;
    }
}
