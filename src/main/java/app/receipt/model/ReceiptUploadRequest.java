/*
 * Write-only holder: each field has a setter and none has a getter.
 */
package app.receipt.model;

/**
 * Body of uploadReceipt: the receipt photo as Base64 with the typed total and the member's and
 * device's details. Gson sends each field under its own name.
 */
public class ReceiptUploadRequest {
    private String uploadType;
    private String memberNo;
    /**
     * A primitive, so an unset amount is sent as 0.0 rather than left out, while by default Gson
     * omits String fields left null.
     */
    private double amount;
    private String currency;
    private String source;
    private String channel;
    private String deviceOs;
    private String deviceName;
    /**
     * Set separately from imageLength, and nothing here keeps the two in step, so the caller has
     * to.
     */
    private String image;
    /**
     * Also 0 when unset, like amount.
     */
    private int imageLength;
    private String mallName;

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageLength(int imageLength) {
        this.imageLength = imageLength;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }
}
