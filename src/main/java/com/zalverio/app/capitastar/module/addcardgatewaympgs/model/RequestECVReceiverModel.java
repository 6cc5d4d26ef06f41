/*
 * Parcelable receiver entry holding a name, a type and a contact. They are written as three
 * strings in that order and read back in the same order.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestECVReceiverModel implements Parcelable {

    /**
     * Type constants for receiverType; setReceiverType accepts any string and does not check it
     * against them.
     */
    static public final String TYPE_SMS = "sms";
    static public final String TYPE_EMAIL = "email";

    private String receiverName;
    private String receiverType;
    private String receiverContact;

    public RequestECVReceiverModel() {
    }

    public String getReceiverContact() {
        return receiverContact;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverContact(String receiverContact) {
        this.receiverContact = receiverContact;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes plain strings only, with no header of its own, so RequestECVModel's writeTypedList
     * can embed each receiver back to back after the count.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverType);
        dest.writeString(this.receiverContact);
    }

    /**
     * Mirrors writeToParcel as name, type, contact. Reading in another order would, for example,
     * put the contact into receiverName.
     */
    protected RequestECVReceiverModel(Parcel in) {
        this.receiverName = in.readString();
        this.receiverType = in.readString();
        this.receiverContact = in.readString();
    }

    /**
     * This is the CREATOR that RequestECVModel passes to createTypedArrayList to rebuild its
     * receivers.
     */
    public static final Parcelable.Creator<RequestECVReceiverModel> CREATOR = new Parcelable.Creator<RequestECVReceiverModel>() {
        @Override
        public RequestECVReceiverModel createFromParcel(Parcel source) {
            return new RequestECVReceiverModel(source);
        }

        @Override
        public RequestECVReceiverModel[] newArray(int size) {
            return new RequestECVReceiverModel[size];
        }
    };
}
