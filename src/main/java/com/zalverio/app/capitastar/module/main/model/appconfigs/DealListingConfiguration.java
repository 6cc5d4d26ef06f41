/*
 * Carries the "defaultSorting" string from the configuration JSON, returned as parsed, or null
 * when absent.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealListingConfiguration {

    @SerializedName("defaultSorting")
    @Expose
    private String defaultSorting;

    public String getDefaultSorting() {
        return defaultSorting;
    }
}
