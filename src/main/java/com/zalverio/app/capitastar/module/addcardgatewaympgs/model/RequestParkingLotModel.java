/*
 * Parcelable request that extends Request with a reservation ID, a payment amount and a
 * transaction number. No getter or setter here exposes these three; they are only carried through
 * the parcel.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestParkingLotModel extends Request implements Parcelable {

  private String reservationId;
  private double paymentAmount;
  private String transactionNo;

  /**
   * Only the member number is set; the added fields start as null or 0.0.
   */
  public RequestParkingLotModel(String memberNumber) {
    super(memberNumber);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // After the base fields it writes reservationId, paymentAmount as a double, then
    // transactionNo, and the Parcel constructor reads them in that order.
    super.writeToParcel(dest, flags);
    dest.writeString(this.reservationId);
    dest.writeDouble(this.paymentAmount);
    dest.writeString(this.transactionNo);
  }

  protected RequestParkingLotModel(Parcel in) {
    super(in);
    this.reservationId = in.readString();
    this.paymentAmount = in.readDouble();
    this.transactionNo = in.readString();
  }

  public static final Parcelable.Creator<RequestParkingLotModel> CREATOR = new Parcelable.Creator<RequestParkingLotModel>() {
    @Override
    public RequestParkingLotModel createFromParcel(Parcel source) {
      return new RequestParkingLotModel(source);
    }

    @Override
    public RequestParkingLotModel[] newArray(int size) {
      return new RequestParkingLotModel[size];
    }
  };
}
