/*
 * Carries the fields of an appeal request, filled in through setters only, with no way in the
 * class to read them back; unset fields stay null, or 0 for the timestamp.
 */
package app.model.api;

public class AppealRequest {

    private String customerNumber;
    private String memberNumber;
    private String profileToken;
    private String reason;
    /**
     * Free text held apart from reason; nothing here ties the two together.
     */
    private String reasonDetail;
    private long requestTimestamp;
    private String signature;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setProfileToken(String profileToken) {
        this.profileToken = profileToken;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonDetail(String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
