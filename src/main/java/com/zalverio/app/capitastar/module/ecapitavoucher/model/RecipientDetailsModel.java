/*
 * Holds the recipients and message details of a voucher gift, parcels them for passing between
 * screens, and turns the recipients into a list of RequestECVReceiverModel entries. Each recipient
 * becomes an email or an sms receiver, depending on whether it has an email.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVReceiverModel;

import java.util.ArrayList;

public class RecipientDetailsModel implements Parcelable {
    public static final Creator<RecipientDetailsModel> CREATOR = new Creator<RecipientDetailsModel>() {
        @Override
        public RecipientDetailsModel createFromParcel(Parcel in) {
            return new RecipientDetailsModel(in);
        }

        @Override
        public RecipientDetailsModel[] newArray(int size) {
            return new RecipientDetailsModel[size];
        }
    };
    private ArrayList<RecipientModel> recipientModels;
    private String receiverMessage;
    private String receiverYourName;
    private String templateID;
    private String cardNumber;

    public RecipientDetailsModel() {
    }

    protected RecipientDetailsModel(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so recipientModels can
        // be null after a round trip; toReceiverList handles that case.
        recipientModels = in.createTypedArrayList(RecipientModel.CREATOR);
        receiverMessage = in.readString();
        receiverYourName = in.readString();
        templateID = in.readString();
        cardNumber = in.readString();
    }

    /**
     * Returns a new list, which is empty rather than null when recipientModels is null. It skips
     * null entries, so the result can be shorter than the input. A null or empty email selects
     * "sms" with the phone number as contact. Any non-empty email selects "email" with the email
     * as contact, even if a phone number is also present. Example: a recipient with email "" and a
     * phone number yields an sms entry, while a recipient with any email yields an email entry.
     */
    public ArrayList toReceiverList() {
        ArrayList<RequestECVReceiverModel> receivers = new ArrayList<>();
        if (recipientModels != null) {
            for (RecipientModel m : recipientModels) {
                if (m != null) {
                    RequestECVReceiverModel e = new RequestECVReceiverModel();
                    String receiverType = TextUtils.isEmpty(m.getEmail()) ? "sms" : "email";
                    e.setReceiverType(receiverType);
                    String receiverContact = "sms".equalsIgnoreCase(receiverType) ? m.getPhoneNumber() : m.getEmail();
                    e.setReceiverContact(receiverContact);
                    e.setReceiverName(m.getName());
                    receivers.add(e);
                }
            }
        }
        return receivers;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getReceiverMessage() {
        return receiverMessage;
    }

    public String getReceiverYourName() {
        return receiverYourName;
    }

    public ArrayList getRecipientModels() {
        return recipientModels;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setReceiverMessage(String receiverMessage) {
        this.receiverMessage = receiverMessage;
    }

    public void setReceiverYourName(String receiverYourName) {
        this.receiverYourName = receiverYourName;
    }

    /**
     * The raw list is stored unchecked. Its elements must be RecipientModel, since toReceiverList
     * casts them and writeToParcel writes them as typed entries.
     */
    public void setRecipientModels(ArrayList recipientModels) {
        this.recipientModels = recipientModels;
    }

    /**
     * templateID has no getter here; it is kept and carried through the parcel.
     */
    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(recipientModels);
        dest.writeString(receiverMessage);
        dest.writeString(receiverYourName);
        dest.writeString(templateID);
        dest.writeString(cardNumber);
    }

}
