/*
 * Request payload of partner name, partner access token, request timestamp and signature, filled
 * only through setters; it differs from PartnerRequest only in holding an access token instead of
 * a partner token.
 */
package partner.payload;

public class PartnerAccessRequest {
    private String partner;
    private String partnerAccessToken;
    private long requestTimestamp;
    private String signature;

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPartnerAccessToken(String partnerAccessToken) {
        this.partnerAccessToken = partnerAccessToken;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
