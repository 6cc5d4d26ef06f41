/*
 * Builds the JSON body for a profile update, with most of CustomerProfile's keys plus a type key,
 * and TYPE_EDIT_PROFILE as the one named value for it. Callers create it with the implicit
 * no-argument constructor and fill it through setters; it has getters only for email, first name,
 * last name and phones. Fields never set stay null and, under Gson's default settings, are left
 * out of the serialized body instead of being sent as null.
 */
package com.zalverio.app.capitastar.module.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileUpdateRequest {

    /**
     * Text sent under the type key when passed to setType; no other type value is defined in this
     * class.
     */
    public static final String TYPE_EDIT_PROFILE = "EDIT_PROFILE";

    /**
     * preferredCountry has no setter, so it stays null and is omitted from default Gson output
     * unless Gson itself fills it.
     */
    @SerializedName("preferredCountry")
    @Expose
    private String preferredCountry;
    @SerializedName("preferredCountries")
    @Expose
    private List<String> preferredCountries;
    @SerializedName("nationalityCode")
    @Expose
    private String nationalityCode;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("customerNumber")
    @Expose
    private String customerNumber;
    /**
     * Sent under the upper-case IC key, the same key CustomerProfile reads.
     */
    @SerializedName("IC")
    @Expose
    private String iC;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("defaultAddressType")
    @Expose
    private String defaultAddressType;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("genderCode")
    @Expose
    private String genderCode;
    @SerializedName("joinDate")
    @Expose
    private String joinDate;
    /**
     * Request-only key with no counterpart in CustomerProfile; it is filled through setType.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("memberId")
    @Expose
    private String memberId;
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;
    @SerializedName("idType")
    @Expose
    private String idType;
    @SerializedName("tier")
    @Expose
    private String tier;


    /**
     * Null until set; a null list is dropped from default Gson output, while an empty list is
     * written as an empty JSON array.
     */
    @SerializedName("addresses")
    @Expose
    private List<Address> addresses = null;
    @SerializedName("phones")
    @Expose
    private List<Phone> phones = null;
    @SerializedName("contactPreferences")
    @Expose
    private List<CodeDisplayValue> contactPreferences = null;
    @SerializedName("customProperties")
    @Expose
    private List<CustomProperty> customProperties = null;
    @SerializedName("ContactPersons")
    @Expose
    private List<Object> contactPersons = null;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Raw List return; the elements are whatever was passed to setPhones, since that raw setter
     * does no type check.
     */
    public List getPhones() {
        return phones;
    }

    /**
     * The list setters take a raw List and store the reference itself, so later changes to the
     * caller's list show up in this request, and elements of any type are accepted without a
     * check.
     */
    public void setAddresses(List addresses) {
        this.addresses = addresses;
    }

    public void setContactPersons(List contactPersons) {
        this.contactPersons = contactPersons;
    }

    public void setContactPreferences(List contactPreferences) {
        this.contactPreferences = contactPreferences;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomProperties(List customProperties) {
        this.customProperties = customProperties;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDefaultAddressType(String defaultAddressType) {
        this.defaultAddressType = defaultAddressType;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public void setIC(String iC) {
        this.iC = iC;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public void setPhones(List phones) {
        this.phones = phones;
    }

    public void setPreferredCountries(List preferredCountries) {
        this.preferredCountries = preferredCountries;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts any string; TYPE_EDIT_PROFILE is the only value defined here.
     */
    public void setType(String type) {
        this.type = type;
    }
}
