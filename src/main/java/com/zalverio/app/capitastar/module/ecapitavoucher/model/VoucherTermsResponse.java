/*
 * Terms check result parsed from JSON: a tnc flag, transaction number, voucher type and voucher
 * value. tnc reads false when the key is absent, and voucherValue has no getter.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherTermsResponse {

    @Expose
    @SerializedName("tnc")
    private boolean tnc;
    @Expose
    @SerializedName("transactionNumber")
    private String transactionNumber;
    @Expose
    @SerializedName("voucherType")
    private String voucherType;

    @Expose
    @SerializedName("voucherValue")
    private String voucherValue;

    public boolean isTnc() {
        return tnc;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public String getVoucherType() {
        return voucherType;
    }
}
