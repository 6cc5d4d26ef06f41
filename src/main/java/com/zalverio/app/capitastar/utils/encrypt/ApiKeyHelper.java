package com.zalverio.app.capitastar.utils.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zalverio.app.capitastar.CapitaApplication;

import java.security.SecureRandom;

/**
 * The app's default key material for the values it keeps on the device: the secret from which
 * EncryptManager derives the AES key, and the text from which it derives the IV. Both are random,
 * made once for each install and kept in the app's private preferences, so a value written with
 * the default keys reads back in every later run of that install and in no other.
 */
public class ApiKeyHelper {

    public static String getRandomStrKey() {
        return getOrCreate("key_random_str", 32);
    }

    public static String getRandomIvStrKey() {
        return getOrCreate("key_random_iv_str", 16);
    }

    private static synchronized String getOrCreate(String name, int size) {
        SharedPreferences preferences = CapitaApplication.getInstance().getSharedPreferences("capi_key_pref", Context.MODE_PRIVATE);
        String value = preferences.getString(name, null);
        if (value == null) {
            byte[] random = new byte[size];
            new SecureRandom().nextBytes(random);
            value = Base64.encodeToString(random, Base64.NO_WRAP);
            preferences.edit().putString(name, value).commit();
        }
        return value;
    }
}
