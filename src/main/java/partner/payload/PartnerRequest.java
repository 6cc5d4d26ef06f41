/*
 * Request payload of partner name, partner token, request timestamp and signature, set through
 * setters with no getters; PartnerSignedRequest holds the same fields without the token.
 */
package partner.payload;

public class PartnerRequest {
    private String partner;
    private String partnerToken;
    private long requestTimestamp;
    private String signature;

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPartnerToken(String partnerToken) {
        this.partnerToken = partnerToken;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
