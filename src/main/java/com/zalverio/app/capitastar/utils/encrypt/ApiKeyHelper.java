package com.zalverio.app.capitastar.utils.encrypt;

/**
 * The app's default key material for the values it keeps on the device: the secret from which
 * EncryptManager derives the AES key, and the text from which it derives the IV. Both are fixed,
 * so a value written with the default keys reads back in every later run.
 */
public class ApiKeyHelper {

    public static String getRandomStrKey() {
        return "f617844a269d0f5bf3e60f7065679a3f";
    }

    public static String getRandomIvStrKey() {
        return "4195fe6604eb67fa";
    }
}
