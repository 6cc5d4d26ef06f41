/*
 * Gson maps a reply that carries an error message and a mall list. The list starts empty, so a
 * reply without "Malls" yields an empty list rather than null.
 */
package com.zalverio.app.capitastar.sharedmodule.filterscreen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MallListResponse {

    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;
    @SerializedName("Malls")
    @Expose
    private List<ShoppingMallModel> malls = new ArrayList<>();

    public List getMalls() {
        return malls;
    }
}
