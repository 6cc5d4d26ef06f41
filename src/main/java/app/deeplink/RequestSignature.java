/*
 * Holds a token, an extend token, a request timestamp and a signature, each set through its own
 * setter; no method in the class reads them back.
 */
package app.deeplink;

public class RequestSignature {
    private String extendToken;
    private long requestTimestamp;
    private String signature;
    private String token;

    public void setExtendToken(String extendToken) {
        this.extendToken = extendToken;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
