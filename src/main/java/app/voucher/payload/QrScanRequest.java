/*
 * Request body for a merchant QR scan, holding customer and member numbers, the scanned code, and
 * a timestamp with its signature.
 */
package app.voucher.payload;

public class QrScanRequest {
    private String customerNumber;
    private String memberNumber;
    private String merchantQrCode;
    /**
     * This field has no setter, so nothing in this class ever gives it a value.
     */
    private String platform;
    private long requestTimestamp;
    private String signature;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setMerchantQrCode(String merchantQrCode) {
        this.merchantQrCode = merchantQrCode;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
