/*
 * Holds a member number, a refToken, a request timestamp, a signature and a device key for a
 * signed request; each is set only through its setter, and no getters are defined.
 */
package app.request2;

public class SignedRequest {

    private String memberNumber;

    private String refToken;

    private long requestTimestamp;

    private String signature;
    
    private String deviceKey;

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setRefToken(String refToken) {
        this.refToken = refToken;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
