/*
 * Request subclass that adds two boolean flags, isReplaceCard and isMasterCardOnly. Each flag has
 * a getter, but only isMasterCardOnly has a setter, and Request's parcel is extended with one
 * byte.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestTokenizeCardModel extends Request {

  private boolean isReplaceCard;
  private boolean isMasterCardOnly;

  public RequestTokenizeCardModel(String memberNumber) {
    super(memberNumber);
  }

  public boolean isMasterCardOnly() {
    return isMasterCardOnly;
  }

  public boolean isReplaceCard() {
    return isReplaceCard;
  }

  public void setMasterCardOnly(boolean masterCardOnly) {
    isMasterCardOnly = masterCardOnly;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // isMasterCardOnly is written as one byte after the two base strings: 1 for true, 0 for false.
    dest.writeByte(this.isMasterCardOnly ? (byte) 1 : (byte) 0);
  }

  protected RequestTokenizeCardModel(Parcel in) {
    super(in);
    // Reads that byte back, treating any nonzero value as true.
    this.isMasterCardOnly = in.readByte() != 0;
  }

  /**
   * A CREATOR of its own is needed so that unparceling yields this subclass and its flag rather
   * than a plain Request.
   */
  public static final Parcelable.Creator<RequestTokenizeCardModel> CREATOR = new Parcelable.Creator<RequestTokenizeCardModel>() {
    @Override
    public RequestTokenizeCardModel createFromParcel(Parcel source) {
      return new RequestTokenizeCardModel(source);
    }

    @Override
    public RequestTokenizeCardModel[] newArray(int size) {
      return new RequestTokenizeCardModel[size];
    }
  };

}
