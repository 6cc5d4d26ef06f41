/*
 * Carries a customer number with the old and new password as a Gson-serialized request body, built
 * either through the three-argument constructor or through the no-argument constructor plus
 * setters. It has no getters, so its contents leave the object only through serialization, and
 * nothing here checks that the passwords are non-empty or differ.
 */
package com.zalverio.app.capitastar.module.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordChangeRequest {

    @SerializedName("customerNumber")
    @Expose
    private String customerNumber;
    @SerializedName("oldPassword")
    @Expose
    private String oldPassword;
    @SerializedName("password")
    @Expose
    private String password;

    public PasswordChangeRequest() {
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public PasswordChangeRequest(String customerNumber, String oldPassword, String password) {
        this.customerNumber = customerNumber;
        this.oldPassword = oldPassword;
        this.password = password;
    }
}
