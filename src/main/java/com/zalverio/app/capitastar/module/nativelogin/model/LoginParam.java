/*
 * Login credentials filled by setters: username, mobile number with country code, and password.
 * Only the password has a getter, so the other values are read only by reflective serialization.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class LoginParam {
    private String username, mobileNumber, password, countryCode;

    public String getPassword() {
        return password;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
