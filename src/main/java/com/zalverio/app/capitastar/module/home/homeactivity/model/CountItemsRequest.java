/*
 * Request body pairing a list of count items with a timestamp and a signature; it has only
 * setters, so its private fields can be read back only by reflection.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

import java.util.List;

public class CountItemsRequest {
    private List<CountItem> countItems;
    private long requestTimestamp;
    private String signature;

    public void setCountItems(List countItems) {
        this.countItems = countItems;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
