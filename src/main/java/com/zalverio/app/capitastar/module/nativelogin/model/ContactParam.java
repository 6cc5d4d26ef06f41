/*
 * Holder that sets email and mobile number for a request; with no getters, its fields are read
 * only through reflective serialization.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class ContactParam {
    private String email, mobileNumber, NRIC;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
