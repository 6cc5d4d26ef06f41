/*
 * Sign-up request fields filled through setters, from names and birth date to contact details,
 * codes, a consent flag, a timestamp and a signature. It implements Serializable so it can be
 * passed whole, for example as a Bundle extra. Since no serialVersionUID is declared, the runtime
 * derives one from the class shape, so changing the fields stops older serialized copies from
 * being read.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import java.io.Serializable;

public class SignUpParamModel implements Serializable {
    private String customerNumber, firstName, lastName, dateOfBirth, email,
            mobileNumber, gender, password, NRIC, countryCode, signature, promoCode, referralCode;
    /**
     * Defaults to false until setTermAndCondition(true) is called.
     */
    private boolean termAndCondition;
    /**
     * Stays 0 unless setRequestTimestamp is called.
     */
    private long requestTimestamp;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTermAndCondition(boolean termAndCondition) {
        this.termAndCondition = termAndCondition;
    }
}
