/*
 * Describes one gifting template and carries it through an Android Parcel: its id, title, label,
 * image and colour references, start and end strings, and its active, none-template and selected
 * flags. Identity is the id alone, so equals and hashCode ignore every other field, including the
 * selected flag that setSelected toggles. The parcel constructor reads 15 strings and then 3 flag
 * bytes, in the order writeToParcel writes them.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class GiftingTemplateModel implements Parcelable {
    public static final Creator<GiftingTemplateModel> CREATOR = new Creator<GiftingTemplateModel>() {
        @Override
        public GiftingTemplateModel createFromParcel(Parcel in) {
            return new GiftingTemplateModel(in);
        }

        @Override
        public GiftingTemplateModel[] newArray(int size) {
            return new GiftingTemplateModel[size];
        }
    };
    private String id;
    private String template;
    private String title;
    private String thumbnailImage;
    private String frameBorderColour;
    private String designImage;
    private String edmImage;
    private String textOnEdmImage;
    private String closedEnvelopeImage;
    private String externalEnvelopeFlapImage;
    private String openedEnvelopeImage;
    private String internalEnvelopeFlapImage;
    private String templateLabel;
    private String startDateTime;
    private String endDateTime;
    private boolean isActive;
    private boolean isNoneTemplate;
    private boolean isSelected;

    public GiftingTemplateModel() {
    }

    protected GiftingTemplateModel(Parcel in) {
        id = in.readString();
        template = in.readString();
        title = in.readString();
        thumbnailImage = in.readString();
        frameBorderColour = in.readString();
        designImage = in.readString();
        edmImage = in.readString();
        textOnEdmImage = in.readString();
        closedEnvelopeImage = in.readString();
        externalEnvelopeFlapImage = in.readString();
        openedEnvelopeImage = in.readString();
        internalEnvelopeFlapImage = in.readString();
        templateLabel = in.readString();
        startDateTime = in.readString();
        endDateTime = in.readString();
        isActive = in.readByte() != 0;
        isNoneTemplate = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    public String getDesignImage() {
        return designImage;
    }

    public String getExternalEnvelopeFlapImage() {
        return externalEnvelopeFlapImage;
    }

    public String getFrameBorderColour() {
        return frameBorderColour;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once. A null, or an object of a different runtime
        // class (even a subclass), is never equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GiftingTemplateModel that = (GiftingTemplateModel) o;
        // Only id is compared. Two templates with the same id but different titles or selected
        // flags are equal, and two with null ids are equal too.
        return Objects.equals(id, that.id);
    }

    public String getInternalEnvelopeFlapImage() {
        return internalEnvelopeFlapImage;
    }

    public String getOpenedEnvelopeImage() {
        return openedEnvelopeImage;
    }

    public String getTemplateLabel() {
        return templateLabel;
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay in step with equals. Objects.hash(id) is 31 plus id's hash, so a
        // null id hashes to 31. Changing the title or isSelected leaves the hash unchanged, so a
        // template stays findable in a HashSet or HashMap after its selection changes.
        return Objects.hash(id);
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isNoneTemplate() {
        return isNoneTemplate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Changing id changes both equality and hash, so a template already inside a hash-based
     * collection would no longer be found there.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNoneTemplate(boolean noneTemplate) {
        isNoneTemplate = noneTemplate;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(template);
        dest.writeString(title);
        dest.writeString(thumbnailImage);
        dest.writeString(frameBorderColour);
        dest.writeString(designImage);
        dest.writeString(edmImage);
        dest.writeString(textOnEdmImage);
        dest.writeString(closedEnvelopeImage);
        dest.writeString(externalEnvelopeFlapImage);
        dest.writeString(openedEnvelopeImage);
        dest.writeString(internalEnvelopeFlapImage);
        dest.writeString(templateLabel);
        dest.writeString(startDateTime);
        dest.writeString(endDateTime);
        // The flags go last, one byte each: 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isNoneTemplate ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
