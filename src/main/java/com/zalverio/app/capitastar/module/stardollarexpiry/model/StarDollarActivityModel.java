/*
 * Parcelable data holder for one activity entry, filled from JSON by Gson through the
 * @Expose/@SerializedName keys and passed between components as a Parcel. writeToParcel and the
 * Parcel constructor must list the fields in the same order, because a Parcel is read back
 * positionally. The CREATOR field is how Android rebuilds instances: it calls the Parcel
 * constructor.
 */
package com.zalverio.app.capitastar.module.stardollarexpiry.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StarDollarActivityModel implements Parcelable {

  public static final String TRANSACTION = "recentTrans";

  public static final String PENDING_RECEIPT = "pendingReceipt";

  public static final String REJECTED_RECEIPT = "discardedReceipt";

  public static final String PENDING_APPEAL = "pendingAppeal";

  public static final String DISCARDED_APPEAL = "discardedAppeal";

  @Expose
  @SerializedName("typeActivity")
  private String typeActivity;

  @Expose
  @SerializedName("starDollarAmount")
  private long starDollarAmount;

  @Expose
  @SerializedName("type")
  private String type;

  /**
   * Android looks up this static CREATOR to unparcel objects; newArray only allocates an empty
   * array of the requested size.
   */
  public static final Parcelable.Creator<StarDollarActivityModel> CREATOR = new Parcelable.Creator<StarDollarActivityModel>() {
    @Override
    public StarDollarActivityModel createFromParcel(Parcel source) {
      return new StarDollarActivityModel(source);
    }

    @Override
    public StarDollarActivityModel[] newArray(int size) {
      return new StarDollarActivityModel[size];
    }
  };

  @Expose
  @SerializedName("receiptNo")
  private String receiptNo;

  @Expose
  @SerializedName("title")
  private String title;

  @Expose
  @SerializedName("locationCode")
  private String locationCode;

  @Expose
  @SerializedName("createdDate")
  private String createdDate;

  @Expose
  @SerializedName("purchaseAmount")
  private Float purchaseAmount;

  @Expose
  @SerializedName("receiptTitle")
  private String receiptTitle;

  @Expose
  @SerializedName("receiptDate")
  private String receiptDate;

  @Expose
  @SerializedName("receiptImageName")
  private String receiptImageName;

  @Expose
  @SerializedName("receiptRejectedReason")
  private String receiptRejectedReason;

  @Expose
  @SerializedName("storeName")
  private String storeName;

  @Expose
  @SerializedName("mallName")
  private String mallName;

  @Expose
  @SerializedName("station")
  private String station;

  @Expose
  @SerializedName("receiptRejectedStatus")
  private String receiptRejectedStatus;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.typeActivity);
    // The long is boxed and written with writeValue, so the reader must use readValue and cast to
    // Long, not readLong.
    dest.writeValue(this.starDollarAmount);
    dest.writeString(this.type);
    dest.writeString(this.receiptNo);
    dest.writeString(this.title);
    dest.writeString(this.locationCode);
    dest.writeString(this.createdDate);
    // writeValue accepts a null Float, so purchaseAmount survives as null across the parcel.
    dest.writeValue(this.purchaseAmount);
    dest.writeString(this.receiptTitle);
    dest.writeString(this.receiptDate);
    dest.writeString(this.receiptImageName);
    dest.writeString(this.receiptRejectedReason);
    dest.writeString(this.storeName);
    dest.writeString(this.mallName);
    dest.writeString(this.station);
    dest.writeString(this.receiptRejectedStatus);
  }

  public StarDollarActivityModel() {
  }

  public StarDollarActivityModel(Parcel in) {
    this.typeActivity = in.readString();
    // Unboxing the Long into the primitive field would throw if a null had been written; the
    // writer boxes a primitive long, so it is never null.
    this.starDollarAmount = (Long) in.readValue(null);
    this.type = in.readString();
    this.receiptNo = in.readString();
    this.title = in.readString();
    this.locationCode = in.readString();
    this.createdDate = in.readString();
    this.purchaseAmount = (Float) in.readValue(null);
    this.receiptTitle = in.readString();
    this.receiptDate = in.readString();
    this.receiptImageName = in.readString();
    this.receiptRejectedReason = in.readString();
    this.storeName = in.readString();
    this.mallName = in.readString();
    this.station = in.readString();
    this.receiptRejectedStatus = in.readString();
  }
}
