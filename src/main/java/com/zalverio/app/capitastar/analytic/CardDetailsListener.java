/*
 * A single shared instance answers synchronously on the caller's thread. It uses the value stored
 * under CURRENT_ADVERTISING_ID and falls back to ANDROID_ID.
 */
package com.zalverio.app.capitastar.analytic;

import android.provider.Settings;
import android.text.TextUtils;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

/**
 * Hands the device's advertising id to the trackers: the one already stored, else the device's
 * resettable id (Settings.Secure.ANDROID_ID).
 */
public class CardDetailsListener {
    private static CardDetailsListener instance;

    public interface AdvertisingIdCallback {
        void onAdvertisingId(String advertisingId);
    }

    public static synchronized CardDetailsListener getInstance() {
        if (instance == null) {
            instance = new CardDetailsListener();
        }
        return instance;
    }

    public void fetchAdvertisingId(AdvertisingIdCallback callback) {
        CapitaApplication app = CapitaApplication.getInstance();
        String advertisingId = SharePreferenceUtils.getString(app, "CURRENT_ADVERTISING_ID");
        // A stored value that is missing or empty falls through to ANDROID_ID.
        if (TextUtils.isEmpty(advertisingId)) {
            advertisingId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // callback must be non-null. A null ANDROID_ID is passed on as "", so the callback never
        // receives null.
        callback.onAdvertisingId(advertisingId == null ? "" : advertisingId);
    }
}
