/*
 * Holds a receiver's name, phone number and email and carries them through an Android Parcel.
 * writeToParcel writes the three strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiverModel implements Parcelable {
    private String email;
    private String name;
    private String phoneNumber;

    public ReceiverModel() {

    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the model holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, phone number, email. The Parcel constructor must read in this same
        // order, or the fields would be swapped.
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(email);
    }

    /**
     * Android uses this static field to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<ReceiverModel> CREATOR = new Creator<ReceiverModel>() {
        @Override
        public ReceiverModel createFromParcel(Parcel in) {
            return new ReceiverModel(in);
        }

        @Override
        public ReceiverModel[] newArray(int size) {
            return new ReceiverModel[size];
        }
    };

    public ReceiverModel(Parcel in) {
        name = in.readString();
        phoneNumber = in.readString();
        email = in.readString();
    }

    public ReceiverModel(String name, String phoneNumber, String email) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }
}
