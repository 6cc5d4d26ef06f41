package hashing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.zalverio.app.capitastar.managers.EncryptManager;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request signatures, device keys and encodings that the presenters and stores share. A
 * signature is the SHA-256 hex of the concatenated request fields.
 */
public class HashUtils {

    public static String hash(String message) {
        return EncryptManager.sha256Hex(message);
    }

    public static String sha256Hex(String message) {
        return EncryptManager.sha256Hex(message);
    }

    public static String sign(String message) {
        return EncryptManager.sha256Hex(message);
    }

    public static String createSignature(String message) {
        return EncryptManager.sha256Hex(message);
    }

    /** HMAC-SHA256 of the message under the key, as lower-case hex. */
    public static String hashWithKey(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /** Two decimal digits: the sum of the characters modulo 100, e.g. "AB" (65 + 66) gives "31". */
    public static String checksum(String data) {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            sum += data.charAt(i);
        }
        return String.format("%02d", sum % 100);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceKey(Context context) {
        return getDeviceId(context);
    }

    public static String getSalt(Context context) {
        return getDeviceId(context);
    }

    /** Keeps the first two characters of the name, e.g. "john@mail.com" becomes "jo**@mail.com". */
    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email) || email.indexOf('@') < 0) {
            return email;
        }
        int at = email.indexOf('@');
        int keep = Math.min(2, at);
        StringBuilder masked = new StringBuilder(email.substring(0, keep));
        for (int i = keep; i < at; i++) {
            masked.append('*');
        }
        return masked.append(email.substring(at)).toString();
    }

    public static String encode(String content) {
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /** Values stored under the old MD5 keys were Base64 text. */
    public static String decodeLegacy(String value) {
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            return "";
        }
    }

    /** The JSON claims of a JWT (its middle, Base64url part). */
    public static String decodePayload(String jwt) {
        String[] parts = jwt.split("\\.");
        return new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
