/*
 * Points-conversion request body with fourteen fields. Each field has a setter and none has a
 * getter, so nothing in this class reads the values back.
 */
package points;

public class ConversionRequest {

    /**
     * The amounts are doubles, so a value such as 0.1 is held as a binary approximation. An unset
     * amount stays 0.
     */
    private double calculatedECV;
    private double minPointRedemptionAmount;
    private String customerNumber;
    private double dbsDollarAmount;
    private double ecvAmount;
    private String idempotencyKey;
    private String memberNumber;
    private String partner;
    private double partnerPointAmount;
    private String platform;
    /**
     * An unset timestamp stays 0, while unset String fields stay null.
     */
    private long requestTimestamp;
    private String signature;
    private String transactionNumber;
    private String type;

    public void setMinPointRedemptionAmount(double minPointRedemptionAmount) {
        this.minPointRedemptionAmount = minPointRedemptionAmount;
    }

    public void setCalculatedECV(double calculatedECV) {
        this.calculatedECV = calculatedECV;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDbsDollarAmount(double dbsDollarAmount) {
        this.dbsDollarAmount = dbsDollarAmount;
    }

    public void setEcvAmount(double ecvAmount) {
        this.ecvAmount = ecvAmount;
    }

    public void setIdempotencyKey(String idempotencyKey) {
        this.idempotencyKey = idempotencyKey;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPartnerPointAmount(double partnerPointAmount) {
        this.partnerPointAmount = partnerPointAmount;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
