/*
 * Request body for a password change, holding the customer number and the new and old passwords;
 * it has no getters, so only a reflective serializer reads the values.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class ChangePasswordParam {

    private String customerNumber, password, oldPassword;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
