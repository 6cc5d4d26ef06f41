/*
 * Member profile with public fields, of which only email is annotated for Gson. The getCustomerId
 * and getMemberId getters never hand back an empty local number: if it is null or empty they
 * return the advertising id stored in shared preferences, else the Mixpanel distinct id.
 * getAuthToken likewise prefers fToken and falls back to accessToken, while getMemberNumber,
 * getCustomerNumber and getSessionToken return the raw fields with no fallback.
 */
package app.network.model;

import android.text.TextUtils;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.profile.model.Phone;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile2 {

    public String customerNo;
    public String memberNo;
    public String firstName;
    public String lastName;
    @SerializedName("email")
    @Expose
    public String email;
    public String expiryDate;
    public String name;
    public long createdDateTime;
    public String status;
    public long accessTokenExpiredDate;
    /**
     * Starts as null, so getMobilePhoneNumber checks for null before looping.
     */
    public List<Phone> phones = null;
    public String accessToken;
    public String referralCode;
    public String referralLink;
    public String fToken;
    public String profileToken;
    private String country;
    private String countryCode;
    public boolean touristMember;
    public String message;
    private boolean isVerifiedAccount;
    public long accessTokenUpdatedDate;
    private String mallName;

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case triggers the fallback. For
     * example, customerNo "" with a stored advertising id "abc" returns "abc"; with no stored id,
     * the Mixpanel distinct id is returned instead.
     */
    public String getCustomerId() {
        if (TextUtils.isEmpty(customerNo)) {
            String advertisingId = SharePreferenceUtils.getStringValue(CapitaApplication.getInstance(), "CURRENT_ADVERTISING_ID");
            if(!TextUtils.isEmpty(advertisingId)){
                return advertisingId;
            }
            else{
                return DataTrackingManager.getInstance(CapitaApplication.getInstance()).getMixpanel().getDistinctId();
            }

        }
        return customerNo;
    }

    /**
     * If fToken is null or "", returns accessToken, which may itself be null or empty; otherwise
     * fToken wins even when accessToken is set.
     */
    public String getAuthToken() {
        if (TextUtils.isEmpty(fToken)) {
            return accessToken;
        }
        return fToken;
    }
    /**
     * Same fallback chain as getCustomerId, but keyed on memberNo.
     */
    public String getMemberId() {
        if (TextUtils.isEmpty(memberNo)) {
            String advertisingId = SharePreferenceUtils.getStringValue(CapitaApplication.getInstance(), "CURRENT_ADVERTISING_ID");
            if(!TextUtils.isEmpty(advertisingId)){
                return advertisingId;
            }
            else{
                return DataTrackingManager.getInstance(CapitaApplication.getInstance()).getMixpanel().getDistinctId();
            }
        }
        return memberNo;
    }

    /**
     * Returns the first phone of type MOBILE whose number is non-null, as country code followed
     * directly by the number with no separator; later MOBILE entries are ignored. Returns "" when
     * phones is null or no entry matches.
     */
    public String getMobilePhoneNumber(){
        if (phones != null) {
            for (Phone phone : phones) {
                if ("MOBILE".equals(phone.getType())) {
                    if (phone.getNumber() != null) {
                        return phone.getCountryCode() + phone.getNumber();
                    }
                }
            }
        }
        return "";
    }

    public boolean isVerifiedAccount() {
        return isVerifiedAccount;
    }

    public void setVerifiedAccount(boolean verifiedAccount) {
        isVerifiedAccount = verifiedAccount;
    }
    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


    /**
     * Raw memberNo, unlike getMemberId, which substitutes a device identifier when it is empty.
     */
    public String getMemberNumber() {
        return memberNo;
    }

    public String getCustomerNumber() {
        return customerNo;
    }

    /**
     * Raw fToken, with no fallback to accessToken, unlike getAuthToken.
     */
    public String getSessionToken() {
        return fToken;
    }

    /** The member's country ("SG", "MY"), the region that analytics and country checks use. */
    public String getRegion() {
        return country;
    }

    /**
     * Returns the same country field as getCountry and getRegion.
     */
    public String getRegionName() {
        return country;
    }

    /**
     * Also returns country, not countryCode.
     */
    public String getRegionCode() {
        return country;
    }

    /** The member's mall, sent with each receipt upload. */
    public String getMallName() {
        return mallName;
    }

    /**
     * Each constant carries a display string, read through getValue.
     */
    public enum Gender {
        MALE("Male"), FEMALE("Female"), PREFER_NOT_TO_SAY("I prefer not to say");

        private final String value;
        Gender(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
