/*
 * Payment status parsed from JSON: transaction number, paid amount and status text.
 * transactionNumber has no getter, so only the amount and the status can be read from outside.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentStatusResponse {
    @Expose
    @SerializedName("transactionNumber")
    private String transactionNumber;

    @Expose
    @SerializedName("paymentAmount")
    private double paymentAmount;

    @Expose
    @SerializedName("transactionStatus")
    private String transactionStatus;

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
