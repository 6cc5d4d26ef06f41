/*
 * Request payload holding only the partner name, the request timestamp and the signature, with
 * setters and no token field.
 */
package partner.payload;

public class PartnerSignedRequest {
    private String partner;
    private long requestTimestamp;
    private String signature;

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
