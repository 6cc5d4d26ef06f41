/*
 * Models a saved payment card. Gson fills the annotated fields from JSON, setters let code build
 * or adjust a card (toStarPayCardModel does this), and Parcelable lets the card pass between
 * Android components. Besides the JSON fields, it keeps selection and availability flags and a
 * card id, and these are parcelled too. compareTo orders cards newest first by createdTime, and
 * isMissingCardIdentity flags cards that have neither last-four digits nor a token.
 */
package com.zalverio.app.capitastar.module.daldedor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class StarPayCardModel
implements Parcelable, Comparable<StarPayCardModel> {

    @Expose @SerializedName("last4") private String last4;
    @Expose @SerializedName("cardType") private String cardType;
    /**
     * Uses the same refToken JSON key as ActivePaymentMethodsModel, held here as cardToken.
     */
    @Expose @SerializedName("refToken") private String cardToken;
    /**
     * A date string that DateUtils.parseDate reads in compareTo, so the accepted format is decided
     * there.
     */
    @Expose @SerializedName("createdTime") private String createdTime;
    @Expose @SerializedName("updatedTime") private String updatedTime;
    @Expose @SerializedName("isPrimary") private boolean isPrimary;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("isExpiringSoon") private boolean isExpiringSoon;
    @Expose @SerializedName("expiry") private String expiry;
    @Expose @SerializedName("url") private String url;
    @Expose @SerializedName("banner") private CardDetailBanner banner;
    @Expose @SerializedName("isLatest") private boolean isLatest;
    @Expose @SerializedName("isMCCLS") private boolean isMCCLS;
    @Expose @SerializedName("description") private String description;
    @Expose @SerializedName("isFeeApplicable") private boolean isFeeApplicable;

    /**
     * These four fields carry no Gson annotations. Unlike isCombineVisMaster, they are written to
     * and read from the parcel, so a selection or card id set before the card is passed on
     * survives the trip.
     */
    private boolean isSelected;
    private boolean isAllCardDisabled;
    private boolean isConfigDowntime;
    private String cardId;
    /** Local flag, not parcelled. */
    private boolean isCombineVisMaster;

    /**
     * Leaves every field null or false. toStarPayCardModel starts from this and fills fields one
     * by one.
     */
    public StarPayCardModel() {
    }

    /**
     * Reads must follow writeToParcel's order field for field: 19 values, booleans as one byte
     * each, banner in the middle through its own Parcelable. A new field goes at the same position
     * on both sides.
     */
    protected StarPayCardModel(Parcel in) {
        this.last4 = in.readString();
        this.cardType = in.readString();
        this.cardToken = in.readString();
        this.createdTime = in.readString();
        this.updatedTime = in.readString();
        this.isPrimary = in.readByte() != 0;
        this.name = in.readString();
        this.isExpiringSoon = in.readByte() != 0;
        this.expiry = in.readString();
        this.url = in.readString();
        this.banner = in.readParcelable(CardDetailBanner.class.getClassLoader());
        this.isLatest = in.readByte() != 0;
        this.isMCCLS = in.readByte() != 0;
        this.description = in.readString();
        this.isSelected = in.readByte() != 0;
        this.isAllCardDisabled = in.readByte() != 0;
        this.isConfigDowntime = in.readByte() != 0;
        this.cardId = in.readString();
        this.isFeeApplicable = in.readByte() != 0;
    }

    public void setExpiringSoon(boolean isExpiringSoon) {
        this.isExpiringSoon = isExpiringSoon;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Newest created card first; unparsable dates compare as equal.
    public int compareTo(StarPayCardModel other) {
        // Worked case: if this card was created earlier than the other, first is before second, so
        // this returns 1 and the card sorts after the other. A later card returns -1 and sorts
        // first. If either date fails to parse, the method returns 0 before any comparison.
        Date first = DateUtils.parseDate(this.createdTime);
        Date second = DateUtils.parseDate(other.getCreatedTime());
        if (first == null || second == null) {
            return 0;
        }
        if (first.compareTo(second) < 0) {
            return 1;
        }
        if (first.compareTo(second) > 0) {
            return -1;
        }
        return 0;
    }

    public CardDetailBanner getBanner() {
        return this.banner;
    }

    public String getCardId() {
        return this.cardId;
    }

    public String getCardToken() {
        return this.cardToken;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getExpiry() {
        return this.expiry;
    }

    public String getLast4() {
        return this.last4;
    }

    public boolean isConfigDowntime() {
        return this.isConfigDowntime;
    }

    public boolean isExpiringSoon() {
        return this.isExpiringSoon;
    }

    public boolean isFeeApplicable() {
        return this.isFeeApplicable;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this is true only when both last4 and
     * cardToken are null or empty. A card with last4 "1234" and no token returns false.
     */
    public boolean isMissingCardIdentity() {
        return TextUtils.isEmpty(this.last4) && TextUtils.isEmpty(this.cardToken);
    }

    public boolean isLatest() {
        return this.isLatest;
    }

    public boolean isPrimary() {
        return this.isPrimary;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setBanner(CardDetailBanner banner) {
        this.banner = banner;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setConfigDowntime(boolean isConfigDowntime) {
        this.isConfigDowntime = isConfigDowntime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * True for a placeholder that stands for both Visa and Mastercard. No card list builds one, so
     * this reads false.
     */
    public boolean isCombineVisMaster() {
        return this.isCombineVisMaster;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    /**
     * Rebuilds cards through the protected Parcel constructor. newArray lets Parcel create typed
     * arrays of this class.
     */
    public static final Creator<StarPayCardModel> CREATOR = new Creator<StarPayCardModel>() {
        public StarPayCardModel createFromParcel(Parcel in) {
            return new StarPayCardModel(in);
        }

        public StarPayCardModel[] newArray(int size) {
            return new StarPayCardModel[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 19 values in the order the Parcel constructor reads them, each boolean as a 1 or 0
     * byte. isCombineVisMaster is left out, so a card rebuilt from a parcel always has it false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.last4);
        dest.writeString(this.cardType);
        dest.writeString(this.cardToken);
        dest.writeString(this.createdTime);
        dest.writeString(this.updatedTime);
        dest.writeByte((byte) (this.isPrimary ? 1 : 0));
        dest.writeString(this.name);
        dest.writeByte((byte) (this.isExpiringSoon ? 1 : 0));
        dest.writeString(this.expiry);
        dest.writeString(this.url);
        // writeParcelable records the banner's class name ahead of its fields. A null banner is
        // written as null and read back as null.
        dest.writeParcelable(this.banner, flags);
        dest.writeByte((byte) (this.isLatest ? 1 : 0));
        dest.writeByte((byte) (this.isMCCLS ? 1 : 0));
        dest.writeString(this.description);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        dest.writeByte((byte) (this.isAllCardDisabled ? 1 : 0));
        dest.writeByte((byte) (this.isConfigDowntime ? 1 : 0));
        dest.writeString(this.cardId);
        dest.writeByte((byte) (this.isFeeApplicable ? 1 : 0));
    }
}
