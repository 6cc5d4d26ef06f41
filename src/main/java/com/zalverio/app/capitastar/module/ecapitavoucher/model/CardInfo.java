/*
 * Card data parsed from JSON: amount, card number and expiry, each mapped by @SerializedName to a
 * key of the same name. There are no getters, so nothing in this class exposes them.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardInfo {
    @Expose
    @SerializedName("amount")
    private double amount;

    @Expose
    @SerializedName("cardNumber")
    private String cardNumber;

    @Expose
    @SerializedName("cardExpiry")
    private String cardExpiry;
}
