/*
 * Holds one carousel section of campaign banners (section code, name, type, description and a list
 * of CampaignBanner entries) so it can be passed between Android components as a Parcelable. Its
 * fields have no setters and are filled only by the Parcel constructor, which CREATOR calls when a
 * parcel is unpacked.
 */
package com.zalverio.app.capitastar.sharedmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverio.app.capitastar.module.home.homefragment.model.CampaignBanner;

import java.util.List;

public class AdsCampaignCarouselResponseModel implements Parcelable {
  private String sectionCode;
  private String sectionName;
  private String sectionType;
  private String description;
  private List<CampaignBanner> entries;

  /**
   * Reads the values in exactly the order writeToParcel writes them: four strings, then the typed
   * banner list. Reordering one side without the other shifts every later value into the wrong
   * field.
   */
  protected AdsCampaignCarouselResponseModel(Parcel in) {
    sectionCode = in.readString();
    sectionName = in.readString();
    sectionType = in.readString();
    description = in.readString();
    entries = in.createTypedArrayList(CampaignBanner.CREATOR);
  }

  public String getDescription() {
    return description;
  }

  public List<CampaignBanner> getEntries() {
    return entries;
  }

  public String getSectionCode() {
    return sectionCode;
  }

  public String getSectionName() {
    return sectionName;
  }

  public String getSectionType() {
    return sectionType;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(sectionCode);
    dest.writeString(sectionName);
    dest.writeString(sectionType);
    dest.writeString(description);
    // A null list is written as a null marker, and createTypedArrayList then returns null, so
    // entries can come back null after a round trip.
    dest.writeTypedList(entries);
  }

  public static final Creator<AdsCampaignCarouselResponseModel> CREATOR = new Creator<AdsCampaignCarouselResponseModel>() {
    @Override public AdsCampaignCarouselResponseModel createFromParcel(Parcel in) {
      return new AdsCampaignCarouselResponseModel(in);
    }

    @Override public AdsCampaignCarouselResponseModel[] newArray(int size) {
      return new AdsCampaignCarouselResponseModel[size];
    }
  };
}
