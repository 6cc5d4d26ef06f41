/*
 * Setter-only request body for a verification step. It carries country code, mobile number, device
 * id and type, purpose type, signature and request timestamp. The two constants name purpose
 * values for setPurposeType, though that setter accepts any string.
 */
package verification;

public class VerificationRequest {
    public static final String PURPOSE_TYPE_UPDATE_CONTACT = "UPDATE_CONTACT";
    public static final String PURPOSE_TYPE_UPDATE_PROFILE = "UPDATE_PROFILE";

    private String countryCode, mobileNumber, deviceId, deviceType, purposeType, signature;
    /**
     * Stays 0 until setRequestTimestamp is called.
     */
    private long requestTimestamp;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPurposeType(String purposeType) {
        this.purposeType = purposeType;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
