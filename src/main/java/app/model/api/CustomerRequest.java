/*
 * Carries a customer request's identifiers, country code, timestamp and signature, filled in
 * through setters only, with no way in the class to read them back.
 */
package app.model.api;

public class CustomerRequest {

    private String countryCode;
    private String customerNumber;
    private String memberNumber;
    private String profileToken;
    /**
     * Left at 0 when setRequestTimestamp is never called, since a primitive long has no null.
     */
    private long requestTimestamp;
    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setProfileToken(String profileToken) {
        this.profileToken = profileToken;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
