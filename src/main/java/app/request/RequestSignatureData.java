/*
 * Mutable holder for a request's country code, timestamp and signature; the class offers only
 * setters, so values are filled in one field at a time after construction.
 */
package app.request;

public class RequestSignatureData {

    private String countryCode;
    private long requestTimestamp;
    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
