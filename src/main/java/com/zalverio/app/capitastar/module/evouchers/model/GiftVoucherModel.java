/*
 * Gson model of one e-voucher card with its amount, number, expiry, purchase date and receiver
 * details, plus two local flags for list selection and highlighting. The JSON fields are read
 * through getters only, while the two flags are the only values the class lets callers change.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftVoucherModel {
    public static final String TYPE_EMAIL = "email";
    @SerializedName("acceptEcvUrl")
    private String acceptEcvUrl;
    @Expose
    @SerializedName("cardStatus")
    private String cardStatus;
    /**
     * Held as a double, so amounts are binary floating point and may not be exact in cents; for
     * example, 0.1 is stored only approximately.
     */
    @Expose
    @SerializedName("amount")
    private double amount;
    @Expose
    @SerializedName("cardNumber")
    private String cardNumber;
    @Expose
    @SerializedName("cardType")
    private String cardType;
    @Expose
    @SerializedName("expiry")
    private String expiry;

    @Expose
    @SerializedName("purchasedOn")
    private String purchasedOn;

    @Expose
    @SerializedName("receiverContact")
    private String receiverContact;
    @Expose
    @SerializedName("receiverName")
    private String receiverName;
    @Expose
    @SerializedName("receiverType")
    private String receiverType;

    /**
     * These carry no JSON annotation, start false, and change only through setChecked and
     * setHighLight.
     */
    private boolean isChecked;
    private boolean isHighLight;

    public String getAcceptEcvUrl() {
        return acceptEcvUrl;
    }

    public double getAmount() {
        return amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getPurchasedOn() {
        return purchasedOn;
    }

    public String getReceiverContact() {
        return receiverContact;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }
}
