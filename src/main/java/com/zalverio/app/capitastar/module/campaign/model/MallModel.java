/*
 * Mall name with a selection flag, which can be sent through a Parcel or Java serialization. New
 * malls start unselected. The Parcel form holds the flag as one byte, followed by the name.
 */
package com.zalverio.app.capitastar.module.campaign.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MallModel implements Serializable, Parcelable {
  private boolean isSelected;
  private String mallName;

  public MallModel(String mallName) {
    this.mallName = mallName;
    isSelected = false;
  }

  public String getMallName() {
    return mallName;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The flag is stored as 1 or 0; any non-zero byte is read back as true.
    dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    dest.writeString(this.mallName);
  }

  /**
   * Reads the byte and then the string, matching the order used in writeToParcel.
   */
  protected MallModel(Parcel in) {
    this.isSelected = in.readByte() != 0;
    this.mallName = in.readString();
  }

  /**
   * Android uses this creator to rebuild each mall inside a FilterModel's typed list.
   */
  public static final Parcelable.Creator<MallModel> CREATOR =
      new Parcelable.Creator<MallModel>() {
        @Override public MallModel createFromParcel(Parcel source) {
          return new MallModel(source);
        }

        @Override public MallModel[] newArray(int size) {
          return new MallModel[size];
        }
      };
}
