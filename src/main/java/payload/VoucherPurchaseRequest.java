package payload;

/**
 * All fields are private and only nine have setters. Through this class's own methods the rest
 * stay at their defaults, null or false.
 */
public class VoucherPurchaseRequest implements Cloneable {
    private String action;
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
    private Object pin;
    private String platform;
    private String promoCode;
    private String quantity;
    private Object receiverEmail;
    private Object receiverMessage;
    private Object receiverName;
    private String receiptSource;
    private String registrator;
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

    public void setLanguageCode(String str) {
        this.languageCode = str;
    }

    public void setLocation(String str) {
        this.location = str;
    }

    public void setMemberNumber(String str) {
        this.memberNumber = str;
    }

    public void setPlatform(String str) {
        this.platform = str;
    }

    public void setRegistrator(String str) {
        this.registrator = str;
    }
}
