/*
 * Gson model reading the JSON boolean isVerifiedAccount; the value stays false when the key is
 * absent.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifiedAccountResponse {

    @SerializedName("isVerifiedAccount")
    @Expose
    private boolean isVerifiedAccount;

    public boolean isVerifiedAccount() {
        return isVerifiedAccount;
    }
}
