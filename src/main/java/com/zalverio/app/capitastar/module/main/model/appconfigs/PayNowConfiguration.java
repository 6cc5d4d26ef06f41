/*
 * Holds a polling duration and a transaction amount limit, parsed by Gson from their keys.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayNowConfiguration {
    @SerializedName("pollingDurationTime")
    @Expose
    private int pollingDurationTime;

    /**
     * A boxed Double, unlike the int above, so an absent key reads as null rather than 0. Callers
     * must check it before unboxing.
     */
    @SerializedName("transactionAmountLimit")
    @Expose
    private Double transactionAmountLimit;

    public int getPollingDurationTime() {
        return pollingDurationTime;
    }

    public Double getTransactionAmountLimit() {
        return transactionAmountLimit;
    }
}
