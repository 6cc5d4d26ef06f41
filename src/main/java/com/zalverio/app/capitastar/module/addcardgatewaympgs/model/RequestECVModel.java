/*
 * Parcelable request model that extends Request with a buy mode, currency, customer number,
 * amounts and fees, a message and sender name, a template, a star-dollar count, a request ID and a
 * list of receivers. Every value is set independently, and no field is derived from another in
 * this class. Its parcel starts with the base Request fields and ends with the receiver list, and
 * each receiver is written through RequestECVReceiverModel.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RequestECVModel extends Request implements Parcelable {

  private String buyMode;
  private String currency;
  private String customerNumber;
  /**
   * Money values are doubles held exactly as set; finalAmount is not computed from denomination,
   * processingFee or discountFee here.
   */
  private double denomination;
  private double finalAmount;
  private double processingFee;
  private double discountFee;
  private String message;
  private String senderName;
  private String templateID;
  private String templateTitle;
  /**
   * starDollar is a whole-number long, unlike the double amounts around it.
   */
  private long starDollar;
  private String requestId;

  private ArrayList<RequestECVReceiverModel> receivers;

  /**
   * The only public constructor: cardType and every field added here start as null or zero until
   * their setters are called.
   */
  public RequestECVModel(String memberNumber) {
    super(memberNumber);
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setProcessingFee(double processingFee) {
    this.processingFee = processingFee;
  }

  public void setReceivers(ArrayList receivers) {
    this.receivers = receivers;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  public void setStarDollar(long starDollar) {
    this.starDollar = starDollar;
  }

  public void setTemplateID(String templateID) {
    this.templateID = templateID;
  }

  public void setTemplateTitle(String templateTitle) {
    this.templateTitle = templateTitle;
  }

  public String getBuyMode() {
    return buyMode;
  }

  public String getCurrency() {
    return currency;
  }

  public String getCustomerNumber() {
    return customerNumber;
  }

  public double getDenomination() {
    return denomination;
  }

  public double getDiscountFee() {
    return discountFee;
  }

  public double getFinalAmount() {
    return finalAmount;
  }

  public String getMessage() {
    return message;
  }

  public double getProcessingFee() {
    return processingFee;
  }

  public ArrayList getReceivers() {
    return receivers;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getSenderName() {
    return senderName;
  }

  public long getStarDollar() {
    return starDollar;
  }

  public String getTemplateID() {
    return templateID;
  }

  public String getTemplateTitle() {
    return templateTitle;
  }

  public void setBuyMode(String buyMode) {
    this.buyMode = buyMode;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setCustomerNumber(String customerNumber) {
    this.customerNumber = customerNumber;
  }

  public void setDenomination(double denomination) {
    this.denomination = denomination;
  }

  public void setDiscountFee(double discountFee) {
    this.discountFee = discountFee;
  }

  public void setFinalAmount(double finalAmount) {
    this.finalAmount = finalAmount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Base fields go first, so the Parcel constructor's super(in) reads them back before any field
    // of this class.
    super.writeToParcel(dest, flags);
    dest.writeString(this.buyMode);
    dest.writeString(this.currency);
    dest.writeString(this.customerNumber);
    dest.writeDouble(this.denomination);
    dest.writeDouble(this.finalAmount);
    dest.writeString(this.message);
    dest.writeString(this.senderName);
    dest.writeString(this.templateID);
    dest.writeString(this.templateTitle);
    dest.writeLong(this.starDollar);
    dest.writeString(this.requestId);
    // processingFee and discountFee are written after requestId, not beside the other amounts. The
    // reader mirrors this order, so any new field must go at the same position on both sides.
    dest.writeDouble(this.processingFee);
    dest.writeDouble(this.discountFee);
    // writeTypedList writes the element count and then each receiver's own writeToParcel output; a
    // null list is recorded as a count of -1.
    dest.writeTypedList(receivers);
  }

  protected RequestECVModel(Parcel in) {
    super(in);
    this.buyMode = in.readString();
    this.currency = in.readString();
    this.customerNumber = in.readString();
    this.denomination = in.readDouble();
    this.finalAmount = in.readDouble();
    this.message = in.readString();
    this.senderName = in.readString();
    this.templateID = in.readString();
    this.templateTitle = in.readString();
    this.starDollar = in.readLong();
    this.requestId = in.readString();
    this.processingFee = in.readDouble();
    this.discountFee = in.readDouble();
    // createTypedArrayList rebuilds each element with the receiver CREATOR and returns null when
    // the count was -1, so an unset list stays null.
    this.receivers = in.createTypedArrayList(RequestECVReceiverModel.CREATOR);
  }

  public static final Parcelable.Creator<RequestECVModel> CREATOR = new Parcelable.Creator<RequestECVModel>() {
    @Override
    public RequestECVModel createFromParcel(Parcel source) {
      return new RequestECVModel(source);
    }

    @Override
    public RequestECVModel[] newArray(int size) {
      return new RequestECVModel[size];
    }
  };
}
