/*
 * Voucher data parsed from JSON: type, value, serial number, expiry date, converted value,
 * accepted time and transaction number, all held as strings, numbers included. Only type, value
 * and converted value have getters, so the rest cannot be read from outside the class.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherDetail {

    @Expose
    @SerializedName("voucherType")
    private String voucherType;

    @Expose
    @SerializedName("voucherValue")
    private String voucherValue;
    @Expose
    @SerializedName("voucherSerialNo")
    private String voucherSerialNo;
    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;
    @Expose
    @SerializedName("convertedValue")
    private String convertedValue;
    @Expose
    @SerializedName("acceptedDateTime")
    private String acceptedDateTime;
    @Expose
    @SerializedName("transactionNumber")
    private String transactionNumber;

    public String getConvertedValue() {
        return convertedValue;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getVoucherValue() {
        return voucherValue;
    }
}
