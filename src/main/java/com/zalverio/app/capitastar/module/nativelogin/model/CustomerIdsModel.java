/*
 * List of customer id strings from the JSON key customerIds; the getter returns a raw List, and it
 * is null when the key is absent.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerIdsModel {
    @SerializedName("customerIds")
    @Expose
    private List<String> customerIds = null;

    public List getCustomerIds() {
        return customerIds;
    }
}
