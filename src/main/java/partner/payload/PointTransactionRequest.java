/*
 * Request payload for a point transaction, filled through setters only. It carries the customer's
 * mobile and customer numbers, the partner name and access token, and the partner point, eCV,
 * calculatedECV and uniDollarAmount amounts. It also holds an idempotency key, the timestamp and
 * the signature. The amounts are doubles and the timestamp is a long, as in the other request
 * types beside it.
 */
package partner.payload;

public class PointTransactionRequest {

    private double calculatedECV;
    private String mobileNumber;
    private String customerNumber;
    private double eCVAmount;
    /**
     * TransactionResult carries an idempotencyKey field of the same name, with its own setter.
     */
    private String idempotencyKey;
    private String partner;
    private String partnerAccessToken;
    private double partnerPointAmount;
    private long requestTimestamp;
    private String signature;
    private double uniDollarAmount;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCalculatedECV(double calculatedECV) {
        this.calculatedECV = calculatedECV;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setIdempotencyKey(String idempotencyKey) {
        this.idempotencyKey = idempotencyKey;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPartnerAccessToken(String partnerAccessToken) {
        this.partnerAccessToken = partnerAccessToken;
    }

    public void setPartnerPointAmount(double partnerPointAmount) {
        this.partnerPointAmount = partnerPointAmount;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUniDollarAmount(double uniDollarAmount) {
        this.uniDollarAmount = uniDollarAmount;
    }

    /**
     * Writes the eCVAmount field, which is kept apart from the calculatedECV value set by
     * setCalculatedECV.
     */
    public void setECVAmount(double eCVAmount) {
        this.eCVAmount = eCVAmount;
    }

}
