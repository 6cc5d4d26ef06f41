/*
 * Body of a paged campaign query. It carries the category, filter values, sort key, customer and
 * country, page and size, coordinates, a signature and a timestamp. It has only setters, so the
 * values are read back only by whatever serializes the object. Any field that is never set keeps
 * its Java default: null, 0 or 0.0.
 */
package com.zalverio.app.capitastar.module.campaign.model;

public class CampaignQueryRequest {
  private String category;
  private String[] filterBy;
  private String sortBy;
  private String customerNumber;

  private String countryCode;
  /**
   * page and size stay 0 until they are set.
   */
  private int page;
  private int size;
  /**
   * Coordinates are 0.0 when no location is supplied.
   */
  private double longitude;
  private double latitude;
  private String signature;
  private long requestTimestamp;

  public void setCategory(String category) {
    this.category = category;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setCustomerNumber(String customerNumber) {
    this.customerNumber = customerNumber;
  }

  public void setFilterBy(String[] filterBy) {
    this.filterBy = filterBy;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public void setRequestTimestamp(long requestTimestamp) {
    this.requestTimestamp = requestTimestamp;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public void setSortBy(String sortBy) {
    this.sortBy = sortBy;
  }
}
