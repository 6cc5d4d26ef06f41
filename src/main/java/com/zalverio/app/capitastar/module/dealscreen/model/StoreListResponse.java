/*
 * Maps a JSON object with a "stores" list of StoreModel and a "total" count; getStores returns
 * that list as a raw List, and total has no accessor.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreListResponse {
    @SerializedName("stores")
    @Expose
    private List<StoreModel> stores;
    @SerializedName("total")
    @Expose
    private int total;

    public List getStores() {
        return stores;
    }

}
