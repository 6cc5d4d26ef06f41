/*
 * Carries the fields every minigame ad section shares, filled from JSON through Gson annotations:
 * type, section id, whether a divider sits above the section, and order and total as integers.
 * Subclasses add their own fields and parcel them after the five written here. The constants name
 * three section type strings.
 */
package com.zalverio.app.capitastar.module.minigame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameAdSectionBaseModel implements Parcelable {
    public static final String SECTION_TYPE_BANNER_CAROUSEL = "BANNER_CAROUSEL";
    public static final String SECTION_TYPE_CTA = "CTA";
    public static final String SECTION_TYPE_TEXT_SECTION = "TEXT_SECTION";

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("sectionId")
    @Expose
    private String sectionId;
    @SerializedName("topDivider")
    @Expose
    private boolean topDivider;
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("total")
    @Expose
    private int total;

    public String getType() {
        return type;
    }

    /**
     * GameAdsBannerAdapter shows the row divider when this is true and sets it to GONE when it is
     * false.
     */
    public boolean getTopDivider() {
        return topDivider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(sectionId);
        // A boolean travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (topDivider ? 1 : 0));
        dest.writeInt(order);
        dest.writeInt(total);
    }

    /**
     * Reads in write order: type, sectionId, the topDivider byte, order, total. Subclasses call
     * this before reading their own fields.
     */
    protected GameAdSectionBaseModel(Parcel in) {
        type = in.readString();
        sectionId = in.readString();
        topDivider = in.readByte() != 0;
        order = in.readInt();
        total = in.readInt();
    }

    public static final Creator<GameAdSectionBaseModel> CREATOR = new Creator<GameAdSectionBaseModel>() {
        @Override
        public GameAdSectionBaseModel createFromParcel(Parcel in) {
            return new GameAdSectionBaseModel(in);
        }

        @Override
        public GameAdSectionBaseModel[] newArray(int size) {
            return new GameAdSectionBaseModel[size];
        }
    };
}
