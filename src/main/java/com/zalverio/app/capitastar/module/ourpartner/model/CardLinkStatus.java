/*
 * Gson model for a card's link state, holding a card number, a linked email and a status string;
 * only card number and status have getters.
 */
package com.zalverio.app.capitastar.module.ourpartner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardLinkStatus {
    /**
     * Status values for callers to compare with getStatus(); the class itself never checks the
     * status against them.
     */
    public static final String UNLINKED_USER = "UNLINKED";
    public static final String LINKED_USER   = "LINKED";
    @Expose
    @SerializedName("cardNo")
    private String cardNo;
    @Expose
    @SerializedName("linkedEmail")
    private String linkedEmail;
    @Expose
    @SerializedName("status")
    private String status;

    public CardLinkStatus() {
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getStatus() {
        return status;
    }
}
