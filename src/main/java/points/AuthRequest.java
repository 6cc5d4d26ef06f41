/*
 * Authentication request body holding member number, platform, timestamp and signature under the
 * JSON keys given by @SerializedName. The fields are written only, through setters.
 */
package points;

import com.google.gson.annotations.SerializedName;

public class AuthRequest {

    @SerializedName("memberNumber")
    private String memberNumber;

    @SerializedName("platform")
    private String platform;

    /**
     * This is a primitive long, so an unset timestamp is 0 rather than null like the String
     * fields.
     */
    @SerializedName("requestTimestamp")
    private long requestTimestamp;

    @SerializedName("signature")
    private String signature;


    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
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
}
