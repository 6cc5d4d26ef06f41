/*
 * Payment request body with the amount, member number, merchant user id, session key, idempotency
 * key, and a timestamp with its signature, filled through setters with no getters.
 */
package app.voucher.payload;

public class PaymentRequest {
    /**
     * Held as a double, so amounts carry binary floating-point rounding; for example, 0.1 is not
     * stored exactly.
     */
    private double amount;
    private String idempotencyKey;
    private String memberNumber;
    private String merchantUserId;
    private long requestTimestamp;
    private String sessionKey;
    private String signature;

    public void setAmount(double amount) {
        this.amount = amount;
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
}
