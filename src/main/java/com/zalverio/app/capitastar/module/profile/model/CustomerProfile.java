/*
 * Holds a customer's profile as parsed by Gson from JSON: scalar details, lists of addresses,
 * phones, contact preferences and custom properties, and an untyped contact-persons list. It
 * offers getters but no setters, so outside Gson parsing the no-argument constructor yields a
 * profile whose fields are all null. preferredCountry has no getter and so is never read through
 * this class. Several getters return a raw List, leaving callers to cast the elements.
 */
package com.zalverio.app.capitastar.module.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerProfile {

    /**
     * The single preferredCountry and the preferredCountries list are separate JSON keys, and
     * nothing here keeps them in step.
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
    @SerializedName("referralLink")
    @Expose
    private String referralLink;
    /**
     * The JSON key is upper-case IC while the field is iC; the SerializedName, not the field name,
     * decides the key.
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
    /**
     * Typed as String, so the value is passed through as text rather than converted to a boolean.
     */
    @SerializedName("hasParkingReservation")
    @Expose
    private String hasParkingReservation;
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
    @SerializedName("referralCode")
    @Expose
    private String referralCode;
    @SerializedName("defaultAddressType")
    @Expose
    private String defaultAddressType;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("genderCode")
    @Expose
    private String genderCode;
    /**
     * Dates such as dob and joinDate are plain Strings; no format is parsed or checked here.
     */
    @SerializedName("joinDate")
    @Expose
    private String joinDate;

    /**
     * The explicit null matches Java's default; a list stays null when the JSON lacks its key, so
     * callers must check for null before iterating.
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
    /**
     * This key is capitalised, unlike the others, and elements are left as Object, so Gson fills
     * them with its generic map, list, number or string types.
     */
    @SerializedName("ContactPersons")
    @Expose
    private List<Object> contactPersons = null;

    public CustomerProfile() {
    }

    /**
     * The list getters return the field itself, not a copy, so any change a caller makes alters
     * this profile.
     */
    public List<Address> getAddresses() {
        return addresses;
    }

    /**
     * Raw List return, so callers get no element type and must cast what they read.
     */
    public List getContactPersons() {
        return contactPersons;
    }

    /**
     * The elements are CodeDisplayValue objects, though the raw return type hides that from
     * callers.
     */
    public List getContactPreferences() {
        return contactPreferences;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<CustomProperty> getCustomProperties() {
        return customProperties;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getDefaultAddressType() {
        return defaultAddressType;
    }

    public String getDob() {
        return dob;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getIdType() {
        return idType;
    }

    public String getTier() {
        return tier;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public String getHasParkingReservation() {
        return hasParkingReservation;
    }

    /**
     * Returns the value sent under the IC key.
     */
    public String getIC() {
        return iC;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    /**
     * Raw List return; the elements are the Strings parsed from preferredCountries.
     */
    public List getPreferredCountries() {
        return preferredCountries;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

}
