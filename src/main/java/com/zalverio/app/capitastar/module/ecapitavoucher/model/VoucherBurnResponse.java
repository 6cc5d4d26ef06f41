/*
 * Result of redeeming a voucher, parsed from JSON and read through getters only. It holds the
 * transaction number, status text, burn time, idempotency key, amount, error code, ecv amount,
 * merchant info and star-dollar amount. Because it is Serializable, Java serialization also writes
 * merchantInfo, so that object's class must be Serializable too or serialization fails at run
 * time.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.voucher.payload.MerchantInfo;

public class VoucherBurnResponse implements Serializable {

    @Expose
    @SerializedName("transactionNo")
    private String transactionNo;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("burntDateTime")
    private String burntDateTime;

    @Expose
    @SerializedName("idempotencyKey")
    private String idempotencyKey;

    @Expose
    @SerializedName("amount")
    private double amount;

    /**
     * An int, so a missing errorCode in the JSON reads as 0.
     */
    @Expose
    @SerializedName("errorCode")
    private int errorCode;

    @Expose
    @SerializedName("ecvAmount")
    private double ecvAmount;

    @Expose
    @SerializedName("merchantInfo")
    private MerchantInfo merchantInfo;

    /**
     * A long, so star dollars come only in whole numbers, while amount and ecvAmount are doubles.
     */
    @Expose
    @SerializedName("starDollarAmount")
    private long starDollarAmount;

    public double getAmount() {
        return amount;
    }

    public String getBurntDateTime() {
        return burntDateTime;
    }

    public double getEcvAmount() {
        return ecvAmount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getIdempotencyKey() {
        return idempotencyKey;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public long getStarDollarAmount() {
        return starDollarAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionNo() {
        return transactionNo;
    }
}
