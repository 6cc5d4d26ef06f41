/*
 * Wallet payment result parsed from JSON: paid amount, wallet number, balance and a nested
 * CardInfo read from the key ecvCard. Only paymentAmount has a getter.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletPaymentResponse {
    @Expose
    @SerializedName("paymentAmount")
    private double paymentAmount;

    @Expose
    @SerializedName("walletNumber")
    private String walletNumber;

    @Expose
    @SerializedName("balance")
    private double balance;

    @Expose
    @SerializedName("ecvCard")
    private CardInfo cardEcvModel;

    public double getPaymentAmount() {
        return paymentAmount;
    }
}
