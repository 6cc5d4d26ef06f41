/*
 * Carries per-category deal totals that Gson reads from the keys dealsToSaveUpFor, dealsCanRedeem
 * and personalizationDeals; any key absent from the JSON leaves its int at 0.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealCounts {

    @SerializedName("dealsToSaveUpFor")
    @Expose
    public int total_dealsToSaveUpFor;

    @SerializedName("dealsCanRedeem")
    @Expose
    public int total_dealsCanRedeem;

    @SerializedName("personalizationDeals")
    @Expose
    public int total_personalizationDeals;

}
