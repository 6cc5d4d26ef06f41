/*
 * Holds the details of one transaction: amounts, card, payment outcome, app, locale and device
 * data. The two deal lists are the only mutable fields, so they are the part that a shallow clone
 * shares with its original.
 */
package payload;

import java.util.List;

public class TransactionResultPayload implements Cloneable {
    private String action;
    private String advertisingID;
    private String appId;
    private String appName;
    private String appVersion;
    /**
     * The element type is Object, so any values can be stored; a clone holds the same list
     * instance, and adding to the list through either object shows in both.
     */
    private List<Object> burnFailedDeals;
    /**
     * Unset boolean flags default to false, so an unfilled payload reads as not rooted and not
     * successful.
     */
    private boolean burningDranoTo;
    private List<Object> burntDeals;
    private String cardNum;
    private String cardType;
    private String countryCode;
    private String customerNumber;
    /**
     * Totals and amounts are held as text, so no numeric parsing, rounding or currency formatting
     * happens here.
     */
    private String dranotoTotal;
    private String dranotoUsed;
    private boolean hasDranoTo;
    private String languageCode;
    private String latitude;
    private String location;
    private String longitude;
    private String macAddress;
    private String memberNumber;
    private String name;
    private String oldAdvertisingId;
    private String paymentSuccess;
    private String platform;
    private String registrator;
    private boolean rootedDevice;
    private String screenName;
    private String timestamp;
    private String transactionAmount;
    private String transactionMethod;
    private boolean transactionSuccess;
    private String transactionType;
    private String type;
    private boolean usingDranoTo;
    private boolean usingStarPay;
    private String value;

    @Override
    public TransactionResultPayload clone() {
        try {
            return (TransactionResultPayload) super.clone();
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
