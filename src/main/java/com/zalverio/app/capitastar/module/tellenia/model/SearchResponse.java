/*
 * Reads the JSON "data" array into a list of name and id pairs. SearchResultItem is a non-static
 * inner class, so creating one requires an enclosing SearchResponse.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    public class SearchResultItem {
        public String name;
        public String id;
    }

    @Expose
    @SerializedName("data")
    private List<SearchResultItem> results;

    public List getResults() {
        return results;
    }
}
