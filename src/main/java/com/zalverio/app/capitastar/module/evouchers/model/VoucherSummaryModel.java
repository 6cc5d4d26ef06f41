/*
 * Gson model of a voucher summary with a balance, the self-use vouchers as GiftVoucherModel items,
 * a status string and the voucher service status.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoucherSummaryModel {
    @Expose
    @SerializedName("balance")
    private double balance;
    /**
     * The JSON key "selfUse" fills this list; it is null, not empty, when the key is absent.
     */
    @Expose
    @SerializedName("selfUse")
    private List<GiftVoucherModel> selfUses;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("eCapitaVoucherServiceStatus")
    private String eCapitaVoucherServiceStatus;

    public double getBalance() {
        return balance;
    }

    public List<GiftVoucherModel> getSelfUses() {
        return selfUses;
    }

    public String getStatus() {
        return status;
    }

    public String getECapitaVoucherServiceStatus() {
        return eCapitaVoucherServiceStatus;
    }
}
