/*
 * Request carrying device identity, contact details, customer number, a timestamp and a signature;
 * only customer number, email and mobile have getters.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class ContactRequest {
    private String deviceId,
            deviceType,
            mobileNumber,
            email,
            dateOfBirth,
            customerNumber,
            signature;
    /**
     * A primitive long, so it stays 0 until setRequestTimestamp is called.
     */
    private long requestTimestamp;

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    /**
     * Stored as given; this class neither computes the signature nor checks it against the other
     * fields.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }
}
