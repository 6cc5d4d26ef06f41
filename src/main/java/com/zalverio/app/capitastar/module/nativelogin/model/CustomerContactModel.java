/*
 * Customer number and email read from JSON; these fields carry @SerializedName but no @Expose, so
 * a Gson that requires @Expose skips them.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import com.google.gson.annotations.SerializedName;

public class CustomerContactModel {
    @SerializedName("customerNumber")
    private String customerNumber;

    @SerializedName("email")
    private String email;

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getEmail() {
        return email;
    }
}
