/*
 * Write-only request naming a receipt, with a timestamp and signature set separately; nothing here
 * computes or checks the signature.
 */
package app.receipt.model;

public class SignedRequest {
    private String receiptName;
    private long requestTimestamp;
    private String signature;

    public void setReceiptName(String name) {
        this.receiptName = name;
    }

    public void setRequestTimestamp(long timestamp) {
        this.requestTimestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
