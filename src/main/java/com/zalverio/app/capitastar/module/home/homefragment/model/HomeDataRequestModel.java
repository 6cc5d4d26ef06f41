/*
 * Write-only request body for loading home data: customer number, country code, the user's
 * latitude and longitude, a star point count, a force-refresh flag and the last known checksum,
 * plus a request timestamp and a signature.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class HomeDataRequestModel {
    private String customerNumber;
    private String countryCode;
    /**
     * The coordinates are primitive doubles, so an unset location reads as 0.0, not null.
     */
    private double userLatitude;
    private double userLongitude;

    private long starPoint;
    /**
     * False unless set; lastChecksum stays null unless set.
     */
    private boolean forceRefresh;
    private String lastChecksum;
    private long requestTimestamp;
    private String signature;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setLastChecksum(String lastChecksum) {
        this.lastChecksum = lastChecksum;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStarPoint(long starPoint) {
        this.starPoint = starPoint;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }
}
