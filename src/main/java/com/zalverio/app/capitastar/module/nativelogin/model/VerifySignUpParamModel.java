/*
 * Holds NRIC, email, mobile number with country code, a signature and a timestamp; it is declared
 * Parcelable, and describeContents returns 0.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class VerifySignUpParamModel implements Parcelable {
    private String NRIC, email, mobileNumber, countryCode, signature;
    private long requestTimestamp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
