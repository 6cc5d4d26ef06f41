/*
 * Gson model of a voucher balance response with the balance, a status string, the voucher service
 * status and a terms flag.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherBalanceModel {
    @Expose
    @SerializedName("balance")
    private double balance;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("eCapitaVoucherServiceStatus")
    private String eCapitaVoucherServiceStatus;

    /**
     * Has no annotation and no setter, so it stays false unless reflection fills it.
     */
    private boolean showRedeemStarDollarButton;
    @Expose
    @SerializedName("tnc")
    private boolean tnc;

    public double getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public String getECapitaVoucherServiceStatus(){
        return eCapitaVoucherServiceStatus;
    }

    public boolean isShowRedeemStarDollarButton() {
        return showRedeemStarDollarButton;
    }

    public boolean isTnc() {
        return tnc;
    }
}
