/*
 * Partner-transaction request body. It holds the member number, partner authentication code and
 * state, platform, timestamp, signature, transaction number and idempotency key, each bound to a
 * JSON key by @SerializedName.
 */
package points;

import com.google.gson.annotations.SerializedName;

public class PartnerTransactionRequest {

    /**
     * Each SerializedName value matches its field name, and because the key is pinned by the
     * annotation, renaming the Java field leaves the JSON key unchanged.
     */
    @SerializedName("memberNumber")
    private String memberNumber;

    @SerializedName("partnerAuthenCode")
    private String partnerAuthenCode;

    @SerializedName("partnerState")
    private String partnerState;

    @SerializedName("platform")
    private String platform;

    /**
     * This is a primitive long, so if it is never set it is 0, not null.
     */
    @SerializedName("requestTimestamp")
    private long requestTimestamp;

    @SerializedName("signature")
    private String signature;

    @SerializedName("transactionNumber")
    private String transactionNumber;

    @SerializedName("idempotencyKey")
    private String idempotencyKey;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * The code is stored as given, and no check is made here.
     */
    public void setPartnerAuthenCode(String partnerAuthenCode) {
        this.partnerAuthenCode = partnerAuthenCode;
    }

    public void setPartnerState(String partnerState) {
        this.partnerState = partnerState;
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

}
