/*
 * Carries the same six customer fields as CustomerProfile: country code, customer number, email,
 * mobile number, request timestamp and signature. Setters fill all six; getters expose only
 * country code, email and mobile number.
 */
package app.customer.model;

public class CustomerRequest {
    private String countryCode;
    private String customerNumber;
    private String email;
    private String mobileNumber;
    /**
     * No unit is fixed or checked here; the value is stored exactly as passed to the setter.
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
