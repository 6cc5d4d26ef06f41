/*
 * Holds one postal address as exchanged in JSON through Gson, where each field maps to the key in
 * its SerializedName and Expose makes it eligible when Gson is built to require that mark. Only
 * address1, address2, addressType and postalCode have getters, so the other fields leave the
 * object only through serialization. Instances come from Gson, from the no-argument constructor
 * followed by setters, or from the fifteen-argument constructor, which leaves blockNo,
 * buildingName, floorNo, landmark, streetName, suburb and country null.
 */
package com.zalverio.app.capitastar.module.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    /**
     * Every field is a String and stays null unless set; Gson omits null fields from its output by
     * default, so unset parts of an address are left out of a serialized body.
     */
    @SerializedName("addressType")
    @Expose
    private String addressType;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("address3")
    @Expose
    private String address3;
    @SerializedName("address4")
    @Expose
    private String address4;
    /**
     * state and stateValue are separate keys, set independently, and nothing here keeps them
     * consistent with each other.
     */
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("stateValue")
    @Expose
    private String stateValue;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Each place level (city, district, subDistrict) pairs a name field with a code field, and
     * both are sent exactly as given.
     */
    @SerializedName("cityCode")
    @Expose
    private String cityCode;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("districtCode")
    @Expose
    private String districtCode;
    @SerializedName("subDistrict")
    @Expose
    private String subDistrict;
    @SerializedName("subDistrictCode")
    @Expose
    private String subDistrictCode;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    /**
     * These seven building and street fields are reachable only through setters or Gson, never
     * through the full constructor.
     */
    @SerializedName("blockNo")
    @Expose
    private String blockNo;
    @SerializedName("buildingName")
    @Expose
    private String buildingName;
    @SerializedName("floorNo")
    @Expose
    private String floorNo;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("streetName")
    @Expose
    private String streetName;
    @SerializedName("suburb")
    @Expose
    private String suburb;
    @SerializedName("country")
    @Expose
    private String country;

    /**
     * Used by callers that build an address step by step with setters; Gson can also use it to
     * create instances while parsing.
     */
    public Address() {
    }

    /**
     * Getters return the stored value as is, which is null when the JSON lacked the key or carried
     * null for it.
     */
    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Setters store the value without checks, so an empty string is kept and serialized, while
     * null is dropped by Gson's default settings.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    public void setSubDistrict(String subDistrict) {
        this.subDistrict = subDistrict;
    }

    public void setSubDistrictCode(String subDistrictCode) {
        this.subDistrictCode = subDistrictCode;
    }

    /**
     * Fills every field except the seven building and street fields, which stay null and so are
     * absent from default Gson output unless set afterwards.
     */
    public Address(String addressType, String address1, String address2, String address3, String address4, String state, String stateValue, String city, String cityCode, String district, String districtCode, String subDistrict, String subDistrictCode, String postalCode, String countryCode) {
        this.addressType = addressType;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.address4 = address4;
        this.state = state;
        this.stateValue = stateValue;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.districtCode = districtCode;
        this.subDistrict = subDistrict;
        this.subDistrictCode = subDistrictCode;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
    }
}
