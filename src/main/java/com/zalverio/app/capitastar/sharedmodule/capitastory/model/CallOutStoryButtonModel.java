/*
 * Holds one call-out button for a story image, filled by Gson from the JSON keys in each
 * @SerializedName and passed between Android components as a Parcelable. The parcel constructor
 * and writeToParcel must stay in lockstep. The CTABaseModel part goes first through super, then
 * arrowX, arrowY, arrowDirection, icon, text and price in that exact order.
 */
package com.zalverio.app.capitastar.sharedmodule.capitastory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.google.gson.annotations.SerializedName;

public class CallOutStoryButtonModel extends CTABaseModel implements Parcelable {
    @SerializedName("icon")
    private String icon;

    @SerializedName("text")
    private String text;

    @SerializedName("price")
    private String price;

    @SerializedName("arrowDirection")
    private String arrowDirection;
    /**
     * Position strings of the form vertical-horizontal, for example "top-left" or "bottom-center";
     * nothing in this class checks arrowDirection against them.
     */
    public static final String ALIGN_TOP_LEFT = "top-left";
    public static final String ALIGN_TOP_RIGHT = "top-right";
    public static final String ALIGN_LEFT = "left-center";
    public static final String ALIGN_RIGHT = "right-center";
    public static final String ALIGN_BOTTOM_LEFT = "bottom-left";
    public static final String ALIGN_BOTTOM_RIGHT = "bottom-right";
    public static final String ALIGN_BOTTOM = "bottom-center";
    public static final String ALIGN_TOP = "top-center";



    @SerializedName("arrowX")
    private int arrowX;

    @SerializedName("arrowY")
    private int arrowY;

    /**
     * Rebuilds the object from a parcel written by writeToParcel. Each read must match the type
     * and position of its write, or every later field comes back shifted.
     */
    protected CallOutStoryButtonModel(Parcel in) {
        super(in);
        arrowX = in.readInt();
        arrowY = in.readInt();
        arrowDirection = in.readString();
        icon = in.readString();
        text = in.readString();
        price = in.readString();
    }

    /**
     * Android finds this static field by name to recreate instances and arrays; StoryImageModel
     * uses it to rebuild its button list.
     */
    public static final Creator<CallOutStoryButtonModel> CREATOR = new Creator<CallOutStoryButtonModel>() {
        @Override
        public CallOutStoryButtonModel createFromParcel(Parcel in) {
            return new CallOutStoryButtonModel(in);
        }

        @Override
        public CallOutStoryButtonModel[] newArray(int size) {
            return new CallOutStoryButtonModel[size];
        }
    };

    public int getArrowX() {
        return arrowX;
    }

    public int getArrowY() {
        return arrowY;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Base fields are written first because the parcel constructor reads them first through
        // super(in).
        super.writeToParcel(parcel, i);
        parcel.writeInt(arrowX);
        parcel.writeInt(arrowY);
        parcel.writeString(arrowDirection);
        parcel.writeString(icon);
        parcel.writeString(text);
        parcel.writeString(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArrowDirection() {
        return arrowDirection;
    }
}
