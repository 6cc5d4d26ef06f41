/*
 * Holds a phone entry with type, number, country code and a verified flag, which Gson maps to JSON
 * and Android can pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same four fields in the same order, because a Parcel carries no
 * field names; CREATOR is what Android uses to rebuild instances.
 */
package com.zalverio.app.capitastar.module.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Phone implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("verified")
    @Expose
    private boolean verified;

    public Phone() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public boolean getVerified() {
        return verified;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.number);
        dest.writeString(this.countryCode);
        // verified travels as one byte, 1 for true and 0 for false, which the Parcel constructor
        // turns back into a boolean with != 0.
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves verified at false; callers set it separately with setVerified.
     */
    public Phone(String type, String number, String countryCode) {
        this.type = type;
        this.number = number;
        this.countryCode = countryCode;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering either side would put
     * values into the wrong fields.
     */
    protected Phone(Parcel in) {
        this.type = in.readString();
        this.number = in.readString();
        this.countryCode = in.readString();
        this.verified = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Phone> CREATOR = new Parcelable.Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel source) {
            return new Phone(source);
        }

        @Override
        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };
}
