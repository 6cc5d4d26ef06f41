/*
 * Carries only a member number, a timestamp and a signature, set through setters with no getters;
 * an unset timestamp stays 0.
 */
package app.model.api;

public class MemberRequest {

    private String memberNumber;
    private long requestTimestamp;
    private String signature;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
