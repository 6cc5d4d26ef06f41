/*
 * Holder for date of birth, email and mobile number sent as contact details; only the mobile
 * number can be read back.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class ContactInfoParam {
    private String dateOfBirth;
    private String email;
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
