/*
 * Gson model of a response whose "mallNames" array becomes a list of String; getMallNames returns
 * it untyped, or null if the key was absent.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MallNamesResponse {
    @SerializedName("mallNames")
    @Expose
    private List<String> mallNames = null;

    public List getMallNames() {
        return this.mallNames;
    }
}
