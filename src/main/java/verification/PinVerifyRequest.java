/*
 * Request body for PIN verification holding a PIN code, session id, signature and request
 * timestamp, filled through setters; nothing in this class reads the values back.
 */
package verification;

public class PinVerifyRequest {
    private String pinCode, sessionId, signature;
    private long requestTimestamp;

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
