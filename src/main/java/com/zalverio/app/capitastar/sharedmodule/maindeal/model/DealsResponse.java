/*
 * Represents one page of the deals payload as Gson builds it: counts in a DealCounts, four lists
 * of MainDealModel grouped by category, a checksum and a nextPage value. Callers read it through
 * the getters and the public nextPage field; there are no setters.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealsResponse {

    @SerializedName("total")
    @Expose
    private DealCounts total;

    @SerializedName("checksum")
    @Expose
    private String checksum;

    @SerializedName("nextPage")
    @Expose
    public String nextPage;

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;

    @SerializedName("dealsToSaveUpFor")
    @Expose
    private List<MainDealModel> dealsToSaveUpFor;

    @SerializedName("dealsCanRedeem")
    @Expose
    private List<MainDealModel> dealsCanRedeem;

    @SerializedName("personalizationDeals")
    @Expose
    private List<MainDealModel> personalizationDeals;

    @SerializedName("missedDeals")
    @Expose
    private List<MainDealModel> missedDeals;

    public String getChecksum() {
        return checksum;
    }

    /**
     * Returns the list as a raw List, so callers see elements as Object and must cast them to
     * MainDealModel; it is null when the key was absent from the JSON.
     */
    public List getDealsCanRedeem() {
        return dealsCanRedeem;
    }

    public List getDealsToSaveUpFor() {
        return dealsToSaveUpFor;
    }

    public List getMissedDeals() {
        return missedDeals;
    }

    public String getNextPage() {
        return nextPage;
    }

    public List getPersonalizationDeals() {
        return personalizationDeals;
    }

    public DealCounts getTotal() {
        return total;
    }

}
