/*
 * Holds the fields of one request's header set; it has setters only, so the values are read by
 * serialization or reflection.
 */
package app.network.model;

public class RequestHeaders {

    private String memberId;
    private String signature;
    /**
     * A primitive long, so it stays 0 until setRequestTimestamp is called.
     */
    private long requestTimestamp;
    private String comment;
    private String appVersion;
    private String platform;
    private String deviceType;
    private String deviceOSVersion;


    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The parameter spelling differs from the field name deviceOSVersion, which is the name a
     * reflective serializer would see.
     */
    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOSVersion = deviceOsVersion;
    }
}
