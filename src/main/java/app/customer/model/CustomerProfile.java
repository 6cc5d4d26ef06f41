/*
 * Mutable holder for a customer's contact details plus a request timestamp and signature. Setters
 * fill all six fields, but only country code, email and mobile number can be read back.
 */
package app.customer.model;

public class CustomerProfile {
    private String countryCode;
    private String customerNumber;
    private String email;
    private String mobileNumber;
    /**
     * Stored as a raw long with no unit conversion; like customerNumber and signature, nothing in
     * this class reads it back.
     */
    private long requestTimestamp;
    private String signature;

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setCountryCode(String code) {
        this.countryCode = code;
    }

    public void setCustomerNumber(String number) {
        this.customerNumber = number;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String number) {
        this.mobileNumber = number;
    }

    public void setRequestTimestamp(long timestamp) {
        this.requestTimestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
