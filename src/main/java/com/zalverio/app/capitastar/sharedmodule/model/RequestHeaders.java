/*
 * Mutable holder for the values attached to a request: country code, customer number, request
 * timestamp, type and signature. Each value is set through its own setter, and the class has no
 * getters.
 */
package com.zalverio.app.capitastar.sharedmodule.model;

public class RequestHeaders {
  private String countryCode;
  private String customerNumber;
  private long requestTimestamp;
  private String type;
  private String signature;

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setCustomerNumber(String customerNumber) {
    this.customerNumber = customerNumber;
  }

  public void setRequestTimestamp(long requestTimestamp) {
    this.requestTimestamp = requestTimestamp;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public void setType(String type) {
    this.type = type;
  }
}
