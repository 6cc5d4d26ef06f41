/*
 * One entry of a story's image list: background image or colour, a content image, a list of
 * call-out buttons, and a CTA flag and name, filled by Gson and passed around as a Parcelable.
 * Parceling nests each CallOutStoryButtonModel through its own CREATOR. After the base-class part,
 * the parcel constructor reads the fields in the same order writeToParcel writes them.
 */
package com.zalverio.app.capitastar.sharedmodule.capitastory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryImageModel extends CTABaseModel implements Parcelable {
    @SerializedName("backgroundImage")
    private String backgroundImage;

    @SerializedName("backgroundColour")
    private String backgroundColour;

    @SerializedName("contentImage")
    private String contentImage;
    /**
     * Null when the JSON has no "callOutButton" key, and also after unparceling a null list.
     */
    @SerializedName("callOutButton")
    private List<CallOutStoryButtonModel> callOutButtons;

    @SerializedName("ctaButtonVisibility")
    private boolean ctaButtonVisibility;

    @SerializedName("ctaButtonName")
    private String ctaButtonName;

    public static final Creator<StoryImageModel> CREATOR = new Creator<StoryImageModel>() {
        @Override
        public StoryImageModel createFromParcel(Parcel in) {
            return new StoryImageModel(in);
        }

        @Override
        public StoryImageModel[] newArray(int size) {
            return new StoryImageModel[size];
        }
    };

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public List getCallOutButtons() {
        return callOutButtons;
    }

    public String getContentImage() {
        return contentImage;
    }

    public String getCtaButtonName() {
        return ctaButtonName;
    }

    public boolean isCtaButtonVisibility() {
        return ctaButtonVisibility;
    }

    /**
     * Each read mirrors one write in writeToParcel. createTypedArrayList returns null when a null
     * list was written, so callers of getCallOutButtons must handle null.
     */
    protected StoryImageModel(Parcel in) {
        super(in);
        backgroundImage = in.readString();
        backgroundColour = in.readString();
        contentImage = in.readString();
        callOutButtons = in.createTypedArrayList(CallOutStoryButtonModel.CREATOR);
        // The boolean travels as one byte, written as 1 for true and 0 for false, and any nonzero
        // byte reads back as true.
        ctaButtonVisibility = in.readByte() != 0;
        ctaButtonName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(backgroundImage);
        parcel.writeString(backgroundColour);
        parcel.writeString(contentImage);
        // Writes the list size first, or -1 for a null list, then each button through its own
        // writeToParcel.
        parcel.writeTypedList(callOutButtons);
        parcel.writeByte((byte) (ctaButtonVisibility ? 1 : 0));
        parcel.writeString(ctaButtonName);
    }

    public String getBackgroundColour() {
        return backgroundColour;
    }
}
