/*
 * Maps one store from the JSON keys for store name, location name and code, mall name and country
 * code. The isSelected flag sits outside the JSON mapping, and only the store name has a getter.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreModel {
    @SerializedName("storeName")
    @Expose
    private String storeName;
    @SerializedName("locationName")
    @Expose
    private String locationName;
    @SerializedName("locationCode")
    @Expose
    private String locationCode;
    @SerializedName("mallName")
    @Expose
    private String mallName;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    private boolean isSelected;

    public String getStoreName() {
        return storeName;
    }


}
