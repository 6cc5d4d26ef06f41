/*
 * Request body built with setters only: customer and member numbers, a timestamp, a signature and
 * an otc value. The class exposes no getters.
 */
package api.model;

public class AuthRequest {

    private String customerNumber;

    private String memberNumber;

    private long requestTimestamp;

    private String signature;

    private String otc;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setOtc(String otc) {
        this.otc = otc;
    }
}
