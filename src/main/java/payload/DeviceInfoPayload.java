/*
 * Holds app, device, locale and member details as plain string fields, filled one at a time
 * through setters. clone gives a separate object, so one filled template can be copied and then
 * changed per use without touching the original.
 */
package payload;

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
    /**
     * Coordinates are kept as text, so nothing here parses them or checks their range.
     */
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

    /**
     * Setters accept null and store it as is; nothing here validates or trims values.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceManufacture(String deviceManufacture) {
        this.deviceManufacture = deviceManufacture;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegistrator(String registrator) {
        this.registrator = registrator;
    }
}
