/*
 * Holds the state of a voucher gifting flow so it can be passed between screens as a Parcel:
 * amount, denomination, position index, template list and choices, recipient details, payment
 * card, pay-with-star flag and selected recipient. The parcel constructor and writeToParcel must
 * list the fields in the same order. recipientDetailsModel is kept non-null by the default
 * constructor and the setter, and the getter falls back to a new empty instance.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;

import java.util.List;

public class GiftECVExtraModel implements Parcelable {
    public static final Creator<GiftECVExtraModel> CREATOR = new Creator<GiftECVExtraModel>() {
        @Override
        public GiftECVExtraModel createFromParcel(Parcel in) {
            return new GiftECVExtraModel(in);
        }

        @Override
        public GiftECVExtraModel[] newArray(int size) {
            return new GiftECVExtraModel[size];
        }
    };
    private RecipientDetailsModel recipientDetailsModel;

    private double currentAmount;
    private String denomination;
    private int currentIndex;
    private List<GiftingTemplateModel> templateList;
    private GiftingTemplateModel selectedTemplate;
    private StarPayCardModel selectedPaymentCard;
    private boolean isPayWithStar;
    private RecipientModel selectedRecipient;
    private GiftingTemplateModel cachedTemplate;

    /**
     * Starts with an empty RecipientDetailsModel, so getRecipientDetailsModel returns the stored
     * object from the first call.
     */
    public GiftECVExtraModel() {
        this.recipientDetailsModel = new RecipientDetailsModel();
    }

    protected GiftECVExtraModel(Parcel in) {
        currentAmount = in.readDouble();
        denomination = in.readString();
        currentIndex = in.readInt();
        // createTypedArrayList gives null when a null list was written, so templateList can be
        // null after a round trip.
        templateList = in.createTypedArrayList(GiftingTemplateModel.CREATOR);
        // readParcelable needs the class loader of each nested type, and it yields null for any
        // value that was written as null.
        selectedTemplate = in.readParcelable(GiftingTemplateModel.class.getClassLoader());
        recipientDetailsModel = in.readParcelable(RecipientDetailsModel.class.getClassLoader());
        selectedPaymentCard = in.readParcelable(StarPayCardModel.class.getClassLoader());
        isPayWithStar = in.readByte() != 0;
        selectedRecipient = in.readParcelable(RecipientModel.class.getClassLoader());
        cachedTemplate = in.readParcelable(GiftingTemplateModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(currentAmount);
        dest.writeString(denomination);
        dest.writeInt(currentIndex);
        // writeTypedList writes a length and then each element without its class name, which is
        // why the reader must name GiftingTemplateModel.CREATOR.
        dest.writeTypedList(templateList);
        // writeParcelable writes each object's class name first, so readParcelable can rebuild it
        // with the given class loader.
        dest.writeParcelable(selectedTemplate, flags);
        dest.writeParcelable(recipientDetailsModel, flags);
        dest.writeParcelable(selectedPaymentCard, flags);
        dest.writeByte((byte) (isPayWithStar ? 1 : 0));
        dest.writeParcelable(selectedRecipient, flags);
        dest.writeParcelable(cachedTemplate, flags);
    }

    public GiftingTemplateModel getCachedTemplate() {
        return cachedTemplate;
    }

    public void setCachedTemplate(GiftingTemplateModel cachedTemplate) {
        this.cachedTemplate = cachedTemplate;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public RecipientDetailsModel getRecipientDetailsModel() {
        // When the field is null, a new empty instance is returned without being stored in the
        // field.
        return recipientDetailsModel == null ? new RecipientDetailsModel() : recipientDetailsModel;
    }

    public void setRecipientDetailsModel(RecipientDetailsModel recipientDetailsModel) {
        // null is replaced by an empty instance, keeping the field non-null.
        this.recipientDetailsModel = recipientDetailsModel == null ? new RecipientDetailsModel() : recipientDetailsModel;
    }

    public StarPayCardModel getSelectedPaymentCard() {
        return selectedPaymentCard;
    }

    public void setSelectedRecipient(RecipientModel selectedRecipient) {
        this.selectedRecipient = selectedRecipient;
    }

    public boolean isPayWithStar() {
        return isPayWithStar;
    }

    public GiftingTemplateModel getSelectedTemplate() {
        return selectedTemplate;
    }

    public void setSelectedTemplate(GiftingTemplateModel selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    /**
     * The raw List is stored unchecked. Its elements must be GiftingTemplateModel, because
     * writeToParcel writes them with writeTypedList.
     */
    public void setTemplateList(List templateList) {
        this.templateList = templateList;
    }

    public List getTemplateList() {
        return templateList;
    }
}
