/*
 * Gson wrapper whose "ecvs" array becomes a list of GiftVoucherModel, which is null when the key
 * is absent. It also declares three gift status strings for callers to compare against.
 */
package com.zalverio.app.capitastar.module.evouchers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EcvListModel {
    public static final String GIFT_STATUS_TOBE_ACCEPTED = "toBeAccepted";
    public static final String GIFT_STATUS_ACCEPTED = "accepted";
    public static final String GIFT_STATUS_EXPIRED = "expired";

    @Expose
    @SerializedName("ecvs")
    private List<GiftVoucherModel> ecvs;

    public List<GiftVoucherModel> getEcvs() {
        return ecvs;
    }
}
