/*
 * Request body for an ECV conversion, filled through setters only; nothing in the class reads the
 * fields back. It carries the amount, ECV amount, star dollar amount and conversion rate, the
 * customer and member numbers, the merchant user id, the session key, an idempotency key, and a
 * timestamp with its signature.
 */
package app.voucher.payload;

public class EcvConvertRequest {
    private double amount;
    /**
     * An int, so a fractional conversion rate cannot be held.
     */
    private int convertRate;
    private String customerNumber;
    private double ecvAmount;
    private String idempotencyKey;
    private String memberNumber;
    private String merchantUserId;
    private long requestTimestamp;
    private String sessionKey;
    private String signature;
    /**
     * A long, so it holds whole units only, unlike the double amount and ecvAmount fields.
     */
    private long starDollarAmount;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setConvertRate(int convertRate) {
        this.convertRate = convertRate;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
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

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStarDollarAmount(long starDollarAmount) {
        this.starDollarAmount = starDollarAmount;
    }
}
