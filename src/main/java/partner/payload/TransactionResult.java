/*
 * Serializable result of a point transaction that holds the eCV and partner point amounts, the
 * idempotency key, a date-time string and the transaction number, each with a getter. Only the
 * idempotency key has a setter.
 */
package partner.payload;

import java.io.Serializable;

public class TransactionResult implements Serializable {

    private double ecvAmount;
    private String idempotencyKey;
    private double partnerPointAmount;
    /**
     * Kept as a raw string; nothing here parses it or checks its format.
     */
    private String transactionDateTime;
    private String transactionNumber;

    public double getEcvAmount() {
        return ecvAmount;
    }

    public String getIdempotencyKey() {
        return idempotencyKey;
    }

    public double getPartnerPointAmount() {
        return partnerPointAmount;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setIdempotencyKey(String idempotencyKey) {
        this.idempotencyKey = idempotencyKey;
    }

}
