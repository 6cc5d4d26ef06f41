/*
 * Carries a member number, a request timestamp and a signature, each set through its own setter;
 * no getters are defined.
 */
package app.payment;

public class SignedRequest
{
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
