package payload;

/**
 * Only twelve of the seventeen fields have setters. The others, such as customerNumber, latitude
 * and macAddress, stay null through this class's methods.
 */
public class DeviceInfoPayload implements Cloneable {
    private String appId;
    private String appName;
    private String appVersion;
    private String countryCode;
    private String customerNumber;
    private String deviceId;
    private String deviceManufacture;
    private String deviceModel;
    private String deviceNetwork;
    private String languageCode;
    private String latitude;
    private String longitude;
    private String macAddress;
    private String memberNumber;
    private String osVersion;
    private String platform;
    private String registrator;

    @Override
    public DeviceInfoPayload clone() {
        try {
            return (DeviceInfoPayload) super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setAppName(String str) {
        this.appName = str;
    }

    public void setAppVersion(String str) {
        this.appVersion = str;
    }

    public void setCountryCode(String str) {
        this.countryCode = str;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setDeviceManufacture(String str) {
        this.deviceManufacture = str;
    }

    public void setDeviceModel(String str) {
        this.deviceModel = str;
    }

    public void setLanguageCode(String str) {
        this.languageCode = str;
    }

    public void setMemberNumber(String str) {
        this.memberNumber = str;
    }

    public void setOsVersion(String str) {
        this.osVersion = str;
    }

    public void setPlatform(String str) {
        this.platform = str;
    }

    public void setRegistrator(String str) {
        this.registrator = str;
    }
}
