/*
 * User account data read from JSON by Gson and passed between Android components as a Parcelable.
 * Tokens, identity, profile fields, phones and membership flags are parsed once and then exposed
 * only through getters. writeToParcel and the Parcel constructor must list the fields in exactly
 * the same order and encoding, because Parcel data carries no field names. Adding a field means
 * adding it at the same position in both.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.module.profile.model.Phone;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserResponseModel implements Parcelable {
    @Expose
    @SerializedName("customerNumber")
    private String customerNumber;

    @Expose
    @SerializedName("memberNumber")
    private String memberNumber;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("fToken")
    private String fToken;

    @Expose
    @SerializedName("profileToken")
    private String profileToken;

    /**
     * A boxed Boolean, so three states survive: true, false, and null when the JSON lacks the key.
     */
    @Expose
    @SerializedName("needToChangePassword")
    private Boolean needToChangePassword;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    @Expose
    @SerializedName("referralCode")
    private String referralCode;

    @Expose
    @SerializedName("referralLink")
    private String referralLink;

    /**
     * Also backs isProfileIncomplete, so both getters always agree.
     */
    @Expose
    @SerializedName("limitedMember")
    private boolean limitedMember;

    @Expose
    @SerializedName("touristMember")
    private boolean touristMember;

    @Expose
    @SerializedName("phones")
    private List<Phone> phones;

    @Expose
    @SerializedName("updatedMobileNo")
    private String updatedMobileNo;

    /**
     * Reads fields in the order writeToParcel wrote them, which differs from declaration order; a
     * mismatch would shift every later value.
     */
    protected UserResponseModel(Parcel in) {
        fToken = in.readString();
        customerNumber = in.readString();
        memberNumber = in.readString();
        token = in.readString();
        profileToken = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value gives
        // false, so a written 2 comes back as false.
        byte tmpNeedToChangePassword = in.readByte();
        needToChangePassword = tmpNeedToChangePassword == 0 ? null : tmpNeedToChangePassword == 1;
        username = in.readString();
        country = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // Phones are rebuilt with Phone.CREATOR, matching writeTypedList on the write side.
        phones = in.createTypedArrayList(Phone.CREATOR);
        // Plain booleans travel as one byte each, with nonzero meaning true.
        limitedMember = in.readByte() != 0;
        touristMember = in.readByte() != 0;
        dateOfBirth = in.readString();
        updatedMobileNo = in.readString();
        referralCode = in.readString();
        referralLink = in.readString();
    }

    public String getCountry() {
        return country;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getFToken() {
        return fToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public Boolean getNeedToChangePassword() {
        return needToChangePassword;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public String getProfileToken() {
        return profileToken;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public String getUpdatedMobileNo() {
        return updatedMobileNo;
    }

    public String getUsername() {
        return username;
    }

    public boolean isLimitedMember() {
        return limitedMember;
    }

    /**
     * A limited member has only part of a profile and completes it before going home.
     */
    public boolean isProfileIncomplete() {
        return limitedMember;
    }

    public boolean isTouristMember() {
        return touristMember;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fToken);
        dest.writeString(customerNumber);
        dest.writeString(memberNumber);
        dest.writeString(token);
        dest.writeString(profileToken);
        // Encodes the boxed flag in one byte: null as 0, true as 1, false as 2. Keeping 0 for null
        // is what lets the reader tell a missing value from false.
        dest.writeByte((byte) (needToChangePassword == null ? 0 : needToChangePassword ? 1 : 2));
        dest.writeString(username);
        dest.writeString(country);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // writeTypedList writes the size and then each Phone; a null list is written as a marker
        // that the reader turns back into null.
        dest.writeTypedList(phones);
        dest.writeByte((byte) (limitedMember ? 1 : 0));
        dest.writeByte((byte) (touristMember ? 1 : 0));
        dest.writeString(dateOfBirth);
        dest.writeString(updatedMobileNo);
        dest.writeString(referralCode);
        dest.writeString(referralLink);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<UserResponseModel> CREATOR = new Creator<UserResponseModel>() {
        @Override
        public UserResponseModel createFromParcel(Parcel in) {
            return new UserResponseModel(in);
        }

        @Override
        public UserResponseModel[] newArray(int size) {
            return new UserResponseModel[size];
        }
    };
}
