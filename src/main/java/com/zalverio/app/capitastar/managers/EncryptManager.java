/*
 * Provides hash helpers, AES-GCM string encryption with keys derived from two strings, and a
 * device ID taken from an AndroidKeyStore alias, all on one lazily created shared instance.
 * initKeys should run first: it loads the IV and secret strings from shared preferences, creating
 * and saving them when absent, and fills the device ID in the background. encryptString and
 * decryptString use those cached strings and fall back to ApiKeyHelper's values while the strings
 * are empty. The WithDefaultKeys variants always use ApiKeyHelper's values. fetchDeviceId returns
 * the cached ID, or finds or creates the key alias off the main thread.
 */
package com.zalverio.app.capitastar.managers;

import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.encrypt.ApiKeyHelper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import rx.android.schedulers.AndroidSchedulers;
import app.logging.AppLogger;
import rx.Completable;
import rx.CompletableSubscriber;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class EncryptManager {
    private static EncryptManager instance;
    /**
     * Marks the aliases this class owns: an alias is this prefix plus a UUID with its hyphens
     * removed, that is, DeviceId followed by 32 hex characters.
     */
    private static final String keyAliasPrefix = "DeviceId";
    /**
     * Cached IV and secret strings set by initKeys; while they are empty, encryptString and
     * decryptString use ApiKeyHelper's values instead.
     */
    private String ivKey;
    private String secretKey;
    /**
     * The alias without its prefix; it stays empty until initKeys' background task or
     * fetchDeviceId sets it.
     */
    private String deviceId;

    public EncryptManager() {
    }

    public static EncryptManager getInstance() {
        if (instance == null) {
            instance = new EncryptManager();
        }
        return instance;
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 lowercase hex characters; any exception, including one
     * from a null message, is logged and yields an empty string.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(message.getBytes("UTF-8"));
            return toHexString(instance.digest());
        } catch (Exception ex) {
            AppLogger.errorWithException("EncryptUtils Error", ex);
            return "";
        }
    }

    /**
     * Works the same way with SHA-256, giving 64 hex characters.
     */
    public static String sha256Hex(String message) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(message.getBytes(StandardCharsets.UTF_8));
            return toHexString(instance.digest());
        } catch (Exception ex) {
            AppLogger.errorWithException("ERROR", ex);
            return "";
        }
    }

    /**
     * A null callback makes this a no-op. A cached non-empty ID is delivered at once on the
     * caller's thread; otherwise the alias lookup runs on the io scheduler and the callback runs
     * on the main thread. The lock covers only the check and the subscription, not the later
     * result.
     */
    public synchronized void fetchDeviceId(DeviceIdCallback callback) {
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.deviceId)) {
            callback.onSuccess(this.deviceId);
        } else {
            Single.create(new Single.OnSubscribe() {
                public void call(Object singleSubscriber) {
                    emitDeviceId((SingleSubscriber) singleSubscriber);
                }

                public void emitDeviceId(SingleSubscriber singleSubscriber) {
                    String deviceId = getKeyAliasId();
                    // An empty ID means the alias could be neither found nor created; it becomes
                    // onError and so callback.onFailure.
                    if (TextUtils.isEmpty(deviceId)) {
                        singleSubscriber.onError(new Throwable());
                    } else {
                        singleSubscriber.onSuccess(deviceId);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber() {
                public void onSuccess(Object value) {
                    storeAndNotify((String) value);
                }

                public void storeAndNotify(String deviceId) {
                    // Caching the ID lets later calls answer synchronously.
                    EncryptManager.this.deviceId = deviceId;
                    if (callback != null) {
                        callback.onSuccess(EncryptManager.this.deviceId);
                    }
                }

                public void onError(Throwable error) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    private String createAesKeyAlias() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Removing non-alphanumerics drops the four hyphens of the 36-character UUID, which leaves
        // 32 characters after the prefix.
        String keyAlias = keyAliasPrefix + UUID.randomUUID().toString().replaceAll("[^a-zA-Z0-9]", "");
        KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 is the keystore's encrypt flag (1) combined with its decrypt flag (2). Only
        // the alias name is read back later; the cipher methods below derive their own keys from
        // strings.
        instance.init(new android.security.keystore.KeyGenParameterSpec.Builder(keyAlias, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
        instance.generateKey();
        return keyAlias;
    }

    /**
     * Used below API 23, where KeyGenParameterSpec is not available. The self-signed RSA pair has
     * serial 1 and is valid from now for 31,536,000,000 ms, which is 365 days.
     */
    private String createRsaKeyAlias() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        String keyAlias = keyAliasPrefix + UUID.randomUUID().toString().replaceAll("[^a-zA-Z0-9]", "");
        KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        instance.initialize(
                new KeyPairGeneratorSpec.Builder(CapitaApplication.getInstance()).setAlias(keyAlias).setSubject(new X500Principal("CN=" + keyAlias)).setSerialNumber(BigInteger.ONE).setStartDate(new Date()).setEndDate(new Date(System.currentTimeMillis() + 31536000000L)).build());
        instance.generateKeyPair();
        return keyAlias;
    }

    /**
     * The key strings load synchronously, so encryption can use them as soon as this returns. The
     * device ID is filled later on the io scheduler, and the subscription passes no handlers.
     */
    public void initKeys() {
        try {
            loadSecretKey();
            loadIvKey();
            Completable.create(new Completable.OnSubscribe() {
                public void call(CompletableSubscriber completableSubscriber) {
                    prepareDeviceId(completableSubscriber);
                }

                public void prepareDeviceId(CompletableSubscriber completableSubscriber) {
                    EncryptManager.this.deviceId = getKeyAliasId();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        }
    }

    /**
     * Derives a 16-byte IV as the MD5 of ivKey and a 32-byte AES-256 key as the SHA-256 of
     * secretKey, both from the platform default charset bytes. The same strings always give the
     * same key, so if a stored string changes, older values stop decrypting.
     */
    private static byte[] decryptWithDerivedKeys(String ivKey, String secretKey, byte[] cipherData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        instance.update(ivKey.getBytes());
        byte[] iv = instance.digest();
        instance = MessageDigest.getInstance("SHA-256");
        instance.update(secretKey.getBytes());
        byte[] keyBytes = instance.digest();
        return decryptAesGcm(iv, keyBytes, cipherData);
    }

    /**
     * Expects the layout that encryptAesGcm writes: the nonce, then the ciphertext, then a 16-byte
     * tag. A 5-byte plaintext arrives as 33 bytes and is decrypted from offset 12 for 21 bytes. A
     * failure in the retry propagates to the caller.
     */
    private static byte[] decryptAesGcm(byte[] iv, byte[] keyBytes, byte[] cipherData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // AES-GCM takes a 12-byte nonce: the message's first 12 bytes, as encryptAesGcm writes it.
        GCMParameterSpec ivSpec = new GCMParameterSpec(128, cipherData, 0, 12);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
        try {
            return instance.doFinal(cipherData, 12, cipherData.length - 12);
        } catch (Exception ex) {
            // A value stored before the nonce was carried: its nonce is the first 12 bytes of the derived IV.
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, iv, 0, 12));
            return instance.doFinal(cipherData);
        }
    }

    /**
     * Uses the same key derivation as decryptWithDerivedKeys, so for the same pair of strings the
     * two methods are inverses.
     */
    private static byte[] encryptWithDerivedKeys(String ivKey, String secretKey, byte[] plainData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        instance.update(ivKey.getBytes());
        byte[] iv = instance.digest();
        instance = MessageDigest.getInstance("SHA-256");
        instance.update(secretKey.getBytes());
        byte[] keyBytes = instance.digest();
        return encryptAesGcm(iv, keyBytes, plainData);
    }

    /**
     * Because the nonce is random, encrypting the same text twice gives different bytes. The
     * output is 12 bytes, plus the content length, plus 16 bytes.
     */
    private static byte[] encryptAesGcm(byte[] iv, byte[] keyBytes, byte[] content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // AES-GCM takes a 12-byte nonce: a fresh random one for each message, written before it.
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        GCMParameterSpec ivSpec = new GCMParameterSpec(128, nonce);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
        byte[] sealed = instance.doFinal(content);
        // copyOf puts the nonce at the front and zero-fills the rest, which arraycopy then
        // overwrites with the sealed bytes and tag.
        byte[] message = Arrays.copyOf(nonce, 12 + sealed.length);
        System.arraycopy(sealed, 0, message, 12, sealed.length);
        return message;
    }

    /**
     * Flag 0 is Base64.DEFAULT. Any failure, including a bad tag or malformed input, is logged and
     * gives an empty string, which callers cannot tell apart from an empty plaintext.
     */
    public String decryptStringWithDefaultKeys(String encryptedBase64) {
        try {
            return new String(decryptWithDerivedKeys(ApiKeyHelper.getRandomIvStrKey(), ApiKeyHelper.getRandomStrKey(), Base64.decode(encryptedBase64, 0)), "UTF-8");
        } catch (Exception ex) {
            AppLogger.errorWithException("EncryptManager Error", ex);
            return "";
        }
    }

    /**
     * Picks its keys exactly as encryptString does, so values round-trip only while the cached
     * strings stay the same; the tag only labels the log line.
     */
    public String decryptString(String tag, String encryptedBase64) {
        try {
            String ivKey = TextUtils.isEmpty(this.ivKey) ? ApiKeyHelper.getRandomIvStrKey() : this.ivKey;
            String secretKey = TextUtils.isEmpty(this.secretKey) ? ApiKeyHelper.getRandomStrKey() : this.secretKey;
            byte[] decryptedBytes = decryptWithDerivedKeys(ivKey, secretKey, Base64.decode(encryptedBase64, 0));
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception ex) {
            AppLogger.info("EncryptManager Error" + tag + " " + ex.toString());
            return "";
        }
    }

    /**
     * Ignores the cached strings, so its output decrypts with decryptString only when those
     * strings equal ApiKeyHelper's values.
     */
    public String encryptStringWithDefaultKeys(String plainText) {
        try {
            return Base64.encodeToString(encryptWithDerivedKeys(ApiKeyHelper.getRandomIvStrKey(), ApiKeyHelper.getRandomStrKey(), plainText.getBytes()), 0);
        } catch (Exception ex) {
            AppLogger.errorWithException("EncryptManager Error", ex);
            return "";
        }
    }

    /**
     * A failure is logged at info level with the tag and yields an empty string.
     */
    public String encryptString(String tag, String plainText) {
        try {
            String ivKey = TextUtils.isEmpty(this.ivKey) ? ApiKeyHelper.getRandomIvStrKey() : this.ivKey;
            String secretKey = TextUtils.isEmpty(this.secretKey) ? ApiKeyHelper.getRandomStrKey() : this.secretKey;
            byte[] encryptedBytes = encryptWithDerivedKeys(ivKey, secretKey, plainText.getBytes());
            return Base64.encodeToString(encryptedBytes, 0);
        } catch (Exception ex) {
            AppLogger.info("EncryptManager Error" + tag + " " + ex.toString());
            return "";
        }
    }

    /**
     * Strips the 8-character prefix, so an alias of DeviceId plus 32 characters gives a
     * 32-character ID. Any failure returns an empty string, which fetchDeviceId treats as an
     * error.
     */
    private String getKeyAliasId() {
        String id = "";
        try {
            String keyAlias = getOrCreateKeyAlias();
            if (!TextUtils.isEmpty(keyAlias)) {
                id = keyAlias.substring(keyAliasPrefix.length());
            }
        } catch (Exception ex) {
            AppLogger.debug(ex.toString());
        }
        return id;
    }

    private String getOrCreateKeyAlias() {
        // Reusing a matching alias keeps the ID the same across launches; a new key is created
        // only when no alias matches.
        String keyAlias = findExistingKeyAlias();
        if (!TextUtils.isEmpty(keyAlias)) {
            return keyAlias;
        }
        try {
            // Returns null when creation fails, and getKeyAliasId turns that into an empty ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return createAesKeyAlias();
            }
            return createRsaKeyAlias();
        } catch (Exception ex) {
            AppLogger.debug(ex.toString());
            return null;
        }
    }

    /**
     * load(null) opens AndroidKeyStore. The first alias with the prefix in the keystore's
     * enumeration order wins, and null means none matched or the keystore failed.
     */
    private String findExistingKeyAlias() {
        try {
            KeyStore AndroidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            AndroidKeyStore.load(null);
            Enumeration<String> aliases = AndroidKeyStore.aliases();
            while (aliases.hasMoreElements()) {
                String nextElement = aliases.nextElement();
                AppLogger.debug("AndroidKeyStore alias: " + nextElement);
                if (nextElement.startsWith(keyAliasPrefix)) {
                    return nextElement;
                }
            }
        } catch (Exception ex) {
            AppLogger.debug(ex.toString());
        }
        return null;
    }

    /**
     * Each byte becomes two lowercase digits. For example, 0xAB reads as -85; masking with 255
     * gives 171, then 171 >>> 4 is 10 for a and 171 & 15 is 11 for b.
     */
    private static String toHexString(byte[] bytes) {
        char[] hexDigits = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[(bytes.length * 2)];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 255;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[(j * 2) + 1] = hexDigits[v & 15];
        }
        return new String(hexChars);
    }

    /**
     * A stored non-empty value wins; otherwise ApiKeyHelper's value is cached and saved under
     * key_cache_str so later launches reuse it.
     */
    private void loadSecretKey() {
        String strSecretKey = SharePreferenceUtils.getString(CapitaApplication.getInstance(), "key_cache_str");
        if (!TextUtils.isEmpty(strSecretKey)) {
            this.secretKey = strSecretKey;
            return;
        }
        this.secretKey = ApiKeyHelper.getRandomStrKey();
        SharePreferenceUtils.saveString(CapitaApplication.getInstance(), "key_cache_str", this.secretKey);
    }

    /**
     * Follows the same pattern for the IV string, stored under key_cache_iv_str.
     */
    private void loadIvKey() {
        String strIvKey = SharePreferenceUtils.getString(CapitaApplication.getInstance(), "key_cache_iv_str");
        if (!TextUtils.isEmpty(strIvKey)) {
            this.ivKey = strIvKey;
            return;
        }
        this.ivKey = ApiKeyHelper.getRandomIvStrKey();
        SharePreferenceUtils.saveString(CapitaApplication.getInstance(), "key_cache_iv_str", this.ivKey);
    }

    /**
     * onSuccess receives the non-empty device ID; onFailure is called when no alias could be found
     * or created.
     */
    public interface DeviceIdCallback {
        void onFailure();

        void onSuccess(String str);
    }
}
