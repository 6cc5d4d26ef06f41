/*
 * Describes one story as Gson reads it from JSON: id, icon, title, date strings, a list of
 * StoryImageModel entries, CTA, pinning, re-highlighting and colour settings. Three further
 * fields, isExpired, isSeen and currentPost, carry no @SerializedName and are changed through
 * setters. They are parceled along with the rest, so that state survives passing the object
 * between components. Two stories are equal when their ids are equal, so collections treat a
 * reloaded copy of a story as the same story.
 */
package com.zalverio.app.capitastar.sharedmodule.capitastory.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import java.util.List;

public class StoryModel implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("storyIcon")
    private String imgUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("startDate")
    private String startDate;

    /**
     * Kept as the raw string from JSON; nothing here parses it or derives isExpired from it.
     */
    @SerializedName("expireDate")
    private String expireDate;
    @SerializedName("storyImages")
    private List<StoryImageModel> storyImages;

    @SerializedName("ctaButtonVisibility")
    private boolean ctaButtonVisibility;

    @SerializedName("ctaButtonName")
    private String ctaButtonName;
    @SerializedName("deeplink")
    private String deeplink;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("allowToPin")
    private boolean allowToPin;
    @SerializedName("rehighlighting")
    private boolean rehighlighting;
    @SerializedName("sponsoredPost")
    private boolean sponsoredPost;
    @SerializedName("rehighlightingPeriod")
    private int rehighlightingPeriod;
    @SerializedName("colour")
    private String colour;
    @SerializedName("bottomColour")
    private String bottomColour;
    @SerializedName("colourType")
    private String colourType;
    /**
     * Not tied to a JSON key by annotation; changed through setExpired, setSeen and setCurrentPost
     * and kept across parceling.
     */
    private boolean isExpired;
    private boolean isSeen;
    /**
     * Starts at 0; setCurrentPost stores any int without a range check.
     */
    private int currentPost = 0;

    /**
     * With a public no-arg constructor, Gson builds the object through it, so field initializers
     * such as currentPost = 0 run before JSON values are filled in.
     */
    public StoryModel() {
    }

    public String getBottomColour() {
        return bottomColour;
    }

    public String getColour() {
        return colour;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCurrentPost() {
        return currentPost;
    }

    /**
     * Only id decides equality. Two stories with the same id but different titles or seen state
     * are equal, and two with null ids are equal because Objects.equals(null, null) is true. The
     * getClass check means a subclass instance never equals a plain StoryModel.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoryModel that = (StoryModel) o;
        return Objects.equals(id, that.id);
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getId() {
        return id;
    }

    /**
     * Hashes only id to stay consistent with equals; every story with a null id gets the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getRehighlightingPeriod() {
        return rehighlightingPeriod;
    }

    public String getStartDate() {
        return startDate;
    }

    public List getStoryImages() {
        return storyImages;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowToPin() {
        return allowToPin;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isRehighlighting() {
        return rehighlighting;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setCurrentPost(int currentPost) {
        this.currentPost = currentPost;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every value after it. Booleans are single bytes, and any nonzero byte means
     * true.
     */
    protected StoryModel(Parcel in) {
        id = in.readString();
        imgUrl = in.readString();
        title = in.readString();
        startDate = in.readString();
        expireDate = in.readString();
        // Each StoryImageModel is rebuilt through its own CREATOR; a list written as null comes
        // back as null.
        storyImages = in.createTypedArrayList(StoryImageModel.CREATOR);
        ctaButtonVisibility = in.readByte() != 0;
        ctaButtonName = in.readString();
        deeplink = in.readString();
        countryCode = in.readString();
        allowToPin = in.readByte() != 0;
        rehighlighting = in.readByte() != 0;
        sponsoredPost = in.readByte() != 0;
        rehighlightingPeriod = in.readInt();
        colour = in.readString();
        bottomColour = in.readString();
        colourType = in.readString();
        isExpired = in.readByte() != 0;
        isSeen = in.readByte() != 0;
        currentPost = in.readInt();
    }

    public static final Creator<StoryModel> CREATOR = new Creator<StoryModel>() {
        @Override
        public StoryModel createFromParcel(Parcel in) {
            return new StoryModel(in);
        }

        @Override
        public StoryModel[] newArray(int size) {
            return new StoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(imgUrl);
        parcel.writeString(title);
        parcel.writeString(startDate);
        parcel.writeString(expireDate);
        parcel.writeTypedList(storyImages);
        parcel.writeByte((byte) (ctaButtonVisibility ? 1 : 0));
        parcel.writeString(ctaButtonName);
        parcel.writeString(deeplink);
        parcel.writeString(countryCode);
        parcel.writeByte((byte) (allowToPin ? 1 : 0));
        parcel.writeByte((byte) (rehighlighting ? 1 : 0));
        parcel.writeByte((byte) (sponsoredPost ? 1 : 0));
        parcel.writeInt(rehighlightingPeriod);
        parcel.writeString(colour);
        parcel.writeString(bottomColour);
        parcel.writeString(colourType);
        // Local state is written too, so a story handed to another component keeps its expired,
        // seen and current values.
        parcel.writeByte((byte) (isExpired ? 1 : 0));
        parcel.writeByte((byte) (isSeen ? 1 : 0));
        parcel.writeInt(currentPost);
    }
}
