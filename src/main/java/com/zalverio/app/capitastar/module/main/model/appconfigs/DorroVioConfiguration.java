/*
 * Gson fills seven fields from the keys in their annotations. The getters expose the day limit for
 * appeal uploads and two string lists exactly as parsed.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DorroVioConfiguration {
    @SerializedName("limitAmountForAutoAppeal")
    @Expose
    private double limitAmountForAutoAppeal;

    @SerializedName("limitApprovedAndPendingAppeal")
    @Expose
    private int limitApprovedAndPendingAppeal;

    @SerializedName("limitNumberOfReceiptsToLoad")
    @Expose
    private int limitNumberOfReceiptsToLoad;

    /**
     * Primitive, so an absent key reads as 0.
     */
    @SerializedName("appealUploadLimitDay")
    @Expose
    private int appealUploadLimitDay;

    @SerializedName("rejectedReasonCode")
    @Expose
    private List<String> rejectedReasonCode;

    @SerializedName("dorroVioChannelName")
    @Expose
    private List<String> dorroVioChannelName;

    @SerializedName("applicableMall")
    @Expose
    private List<String> applicableMall;

    public int getAppealUploadLimitDay() {
        return appealUploadLimitDay;
    }

    /**
     * Returns a raw List of strings, so callers cast each element. getRejectedReasonCode is the
     * same.
     */
    public List getDorroVioChannelName() {
        return dorroVioChannelName;
    }

    public List getRejectedReasonCode() {
        return rejectedReasonCode;
    }
}
