/*
 * A gift recipient reached by SMS or by email, passed between Android components as a Parcelable.
 * Each convenience constructor puts an empty string in the unused contact field and stores the
 * type as the enum's name. getRecipientType and getIdentifier turn that string back into the enum
 * and the matching address. Equality and hashing use id alone.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class RecipientModel implements Parcelable {
    private String name;
    private String phoneNumber;
    private String email;
    private String recipientType;
    boolean isSelected;
    /**
     * id of the object, used for identifying between each contact.
     */
    private String id;

    public RecipientModel() {
    }

    /**
     * SMS recipient that starts selected and gets a caller-given id, which decides equality.
     */
    public RecipientModel(String name, String phoneNumber, String id) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.email = "";
        this.isSelected = true;
        this.id = id;
        this.recipientType = RecipientType.SMS.name();
    }

    /**
     * Sets id to "". Since equals compares only id, any two recipients made by this constructor or
     * the email one are equal and hash alike.
     */
    public RecipientModel(String name, String phoneNumber, boolean isSelected) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.email = "";
        this.isSelected = isSelected;
        this.id = "";
        this.recipientType = RecipientType.SMS.name();
    }

    public RecipientModel(String name, String email) {
        this.name = name;
        this.phoneNumber = "";
        this.email = email;
        this.isSelected = true;
        this.id = "";
        this.recipientType = RecipientType.EMAIL.name();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: name, phone, email, selected
     * byte, id, type. Changing one order without the other shifts every later field.
     */
    protected RecipientModel(Parcel in) {
        name = in.readString();
        phoneNumber = in.readString();
        email = in.readString();
        isSelected = in.readByte() != 0;
        id = in.readString();
        recipientType = in.readString();
    }

    public static final Creator<RecipientModel> CREATOR = new Creator<RecipientModel>() {
        @Override
        public RecipientModel createFromParcel(Parcel in) {
            return new RecipientModel(in);
        }

        @Override
        public RecipientModel[] newArray(int size) {
            return new RecipientModel[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    /**
     * The address the gift goes to: the email of an email recipient, otherwise the phone number.
     */
    public String getIdentifier() {
        return getRecipientType() == RecipientType.EMAIL ? email : phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecipientModel that = (RecipientModel) o;
        // Compares ids only. The no-argument constructor leaves id null, and calling equals on
        // such an instance throws NullPointerException.
        return this.id.equals(that.id);
    }

    public enum RecipientType {
        SMS, EMAIL
    }

    public RecipientType getRecipientType() {
        // Any value other than "EMAIL" maps to SMS. A null recipientType, as the no-argument
        // constructor leaves it, throws NullPointerException here.
        if (this.recipientType.equals(RecipientType.EMAIL.name())) {
            return RecipientType.EMAIL;
        } else {
            return RecipientType.SMS;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(email);
        // The boolean is written as one byte, 1 or 0, and the Parcel constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(id);
        dest.writeString(recipientType);
    }
}
