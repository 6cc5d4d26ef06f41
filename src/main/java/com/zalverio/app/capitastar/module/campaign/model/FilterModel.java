/*
 * Parcelable group of malls under one region, passed between Android components. The region string
 * is written first and the typed mall list second, and the Parcel constructor reads them back in
 * that same order.
 */
package com.zalverio.app.capitastar.module.campaign.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterModel implements Parcelable {
  private String region;
  private List<MallModel> malls;

  public List getMalls() {
    return malls;
  }

  public String getRegion() {
    return region;
  }

  public void setMalls(List malls) {
    this.malls = malls;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.region);
    // A null list is written as a length of -1, which createTypedArrayList below reads back as
    // null.
    dest.writeTypedList(this.malls);
  }

  public FilterModel() {
  }

  protected FilterModel(Parcel in) {
    this.region = in.readString();
    // Reads must follow the write order in writeToParcel; swapping them would misread the parcel.
    this.malls = in.createTypedArrayList(MallModel.CREATOR);
  }

  /**
   * Android uses this creator to rebuild FilterModel instances and arrays from a Parcel.
   */
  public static final Parcelable.Creator<FilterModel> CREATOR =
      new Parcelable.Creator<FilterModel>() {
        @Override public FilterModel createFromParcel(Parcel source) {
          return new FilterModel(source);
        }

        @Override public FilterModel[] newArray(int size) {
          return new FilterModel[size];
        }
      };
}
