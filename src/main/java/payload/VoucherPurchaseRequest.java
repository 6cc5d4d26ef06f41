/*
 * Gathers the fields of one voucher purchase: fees, amounts, receiver and sender details, filters,
 * app, locale and device data. Only the app, locale, member and registration fields have setters
 * here, and clone gives a shallow copy that can be adjusted per request.
 */
package payload;

public class VoucherPurchaseRequest implements Cloneable {
    private String action;
    /**
     * Fields typed as Object accept any value, including null; clone copies only the reference, so
     * a mutable object stored here is shared between a clone and its original.
     */
    private Object adminFee;
    private String advertisingID;
    private String appId;
    private String appName;
    private String appVersion;
    private String bannerName;
    private Object buyType;
    private String cardNum;
    private String cardType;
    private String countryCode;
    private String currentTab;
    private String customerNumber;
    private String dealPoint;
    private Object dealType;
    private Object discountFee;
    private String eCVAmount;
    private Object ECVValue;
    private String filterByBrand;
    private String filterByCategory;
    private String filterByMall;
    private String headerName;
    private String languageCode;
    private String latitude;
    private String location;
    private String longitude;
    private String macAddress;
    private String memberNumber;
    private String name;
    private String oldAdvertisingId;
    private Object payableAmount;
    /**
     * Like the other Object fields, a pin set on a template is carried into every clone made from
     * it.
     */
    private Object pin;
    private String platform;
    private String promoCode;
    private String quantity;
    private Object receiverEmail;
    private Object receiverMessage;
    private Object receiverName;
    private String receiptSource;
    private String registrator;
    /**
     * Defaults to false when never set.
     */
    private boolean rootedDevice;
    private String screenName;
    private String sectionType;
    private Object senderName;
    private String sortBy;
    private String stamp;
    private String stockBalance;
    private String subType;
    private String title;
    private String type;
    private String validationStatus;
    private String value;
    private Object valueId;
    private Object valueName;
    private String voucherValue;
    private String webLink;

    @Override
    public VoucherPurchaseRequest clone() {
        try {
            return (VoucherPurchaseRequest) super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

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

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * The location is stored as given, with no parsing or null check; the separate latitude and
     * longitude fields are not changed.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegistrator(String registrator) {
        this.registrator = registrator;
    }
}
