/*
 * Request holding member and customer numbers, a country code and the user's coordinates; every
 * field has a setter and none has a getter.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

public class CustomerLocationRequest {

    private String memberNumber;

    private String customerNumber;

    private String countryCode;

    /**
     * Latitude and longitude are plain doubles defaulting to 0.0, so an unset position cannot be
     * told apart from the point at 0, 0.
     */
    private double userLatitude;

    private double userLongitude;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }
}
