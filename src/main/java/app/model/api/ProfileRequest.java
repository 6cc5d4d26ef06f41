/*
 * Carries a member number and profile token together with a timestamp and signature, filled in
 * through setters only.
 */
package app.model.api;

public class ProfileRequest {

    private String memberNumber;
    private String profileToken;
    /**
     * Defaults to 0 when setRequestTimestamp is not called.
     */
    private long requestTimestamp;
    private String signature;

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
