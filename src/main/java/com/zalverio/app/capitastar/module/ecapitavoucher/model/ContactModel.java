/*
 * Carries one contact (name, phone number, initial letter, alphabet index, id and a selected flag)
 * and can be passed through an Android Parcel. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so adding or moving a field means changing both methods
 * together.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactModel implements Parcelable {
    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };
    private String alphabetIndex;
    private String firstCharacter;
    private String name;
    private String phoneNumber;
    private boolean isSelected = false;
    private String id;

    /**
     * alphabetIndex, firstCharacter and id stay null and isSelected stays false until they are
     * set.
     */
    public ContactModel(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public ContactModel(String name, String phoneNumber, String firstCharacter, boolean isSelected) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.firstCharacter = firstCharacter;
        this.isSelected = isSelected;
    }

    public ContactModel() {
    }

    protected ContactModel(Parcel in) {
        alphabetIndex = in.readString();
        firstCharacter = in.readString();
        name = in.readString();
        phoneNumber = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        isSelected = in.readByte() != 0;
        id = in.readString();
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlphabetIndex() {
        return alphabetIndex;
    }

    public void setAlphabetIndex(String alphabetIndex) {
        this.alphabetIndex = alphabetIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * phoneNumber has no setter; its value comes from a constructor or from the parcel.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alphabetIndex);
        dest.writeString(firstCharacter);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(id);
    }
}
