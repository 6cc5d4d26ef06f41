/*
 * Static checks on user-entered strings: password character classes, emoji code points, email
 * format, phone-number patterns, fixed-length digit strings and vehicle plates. The methods share
 * no state and may be called in any order. For null or empty input most checks return false, but
 * isAlphanumeric returns true, and the ten- and sixteen-digit checks call matches with no empty
 * check. validatePassword chains the character-class checks and returns a localized error string
 * or a fixed marker.
 */
package com.zalverio.app.capitastar.utils.data;

import android.content.Context;
import android.text.TextUtils;

import com.capitamallsasia.capitastar.R;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public class ValidationUtils {

    public static boolean hasLowercase(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        // String.matches must match the whole string, so the surrounding .* lets the letter sit
        // anywhere; "abC1" passes through its 'a'.
        return password.matches(".*[a-z]+.*");
    }

    public static boolean hasDigit(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return password.matches(".*[0-9]+.*");
    }

    public static boolean hasUppercase(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        return password.matches(".*[A-Z]+.*");
    }

    /**
     * Takes an int code point rather than a char, so emoji above 0xFFFF, which take two chars in a
     * Java string, are tested as one value. Variation selectors count as emoji here.
     */
    public static boolean isEmojiCodePoint(int codePoint) {
        return codePoint >= 0x1f600 && codePoint <= 0x1f64f // Emoticons
                || codePoint >= 0x1f300 && codePoint <= 0x1f5ff // Misc Symbols and Pictographs
                || codePoint >= 0x1f680 && codePoint <= 0x1f6ff // Transport and Map
                || codePoint >= 0x1f700 && codePoint <= 0x1f77f // Alchemical Symbols
                || codePoint >= 0x1f780 && codePoint <= 0x1f7ff // Geometric Shapes Extended
                || codePoint >= 0x1f800 && codePoint <= 0x1f8ff // Supplemental Arrows-C
                || codePoint >= 0x1f900 && codePoint <= 0x1f9ff // Supplemental Symbols and Pictographs
                || codePoint >= 0x1fa00 && codePoint <= 0x1fa6f // Chess Symbols
                || codePoint >= 0x1fa70 && codePoint <= 0x1faff // Symbols and Pictographs Extended-A
                || codePoint >= 0x2600 && codePoint <= 0x26ff   // Misc symbols
                || codePoint >= 0x2700 && codePoint <= 0x27bf   // Dingbats
                || codePoint >= 0xFE00 && codePoint <= 0xFE0F   // Variation Selectors
                || codePoint >= 0x1F900 && codePoint <= 0x1F9FF;// Supplemental Symbols and Pictographs
    }

    public static boolean isAlphanumeric(CharSequence str) {
        // Empty or null counts as alphanumeric, so an empty password passes validatePassword's
        // first check and is caught by the uppercase check instead.
        if (TextUtils.isEmpty(str)) return true;

        final String ALPHA_NUMERIC_STRING = "^[a-zA-Z0-9]*$";
        Pattern pattern = Pattern.compile(ALPHA_NUMERIC_STRING);
        return pattern.matcher(str).matches();
    }

    public static boolean mapContainsKey(LinkedHashMap map, String keyToCheck){
        // A null map yields false instead of throwing.
        return map != null && map.containsKey(keyToCheck);
    }

    public static boolean isSingaporePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // matches() requires the whole input to match, so both branches are fully anchored.
            // "+6591234567" passes as "+659" plus seven digits, and "91234567" passes the second
            // branch. "6591234" fails because only four digits follow the prefix.
            final String regex = "^(658|659|\\+658|\\+659)\\d{7}|^(8|9)\\d{7}$";
            return phone.matches(regex);
        }

        return false;
    }

    /**
     * Check for email.
     *
     * @param str          the str
     * @return true, if is email
     */
    public static boolean isEmail(String str) {
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        if (TextUtils.isEmpty(str)) return false;

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);

        return pattern.matcher(str).matches();
    }

    public static boolean isTenDigitNumber(String phoneNumber) {
        return phoneNumber.matches("\\d{10}");
    }

    public static boolean isMalaysiaMobile(String phoneNumber) {
        // "0123456789" passes as "01" plus eight digits, and "123456789" passes as "1" plus eight
        // digits.
        final String regex = "^(1)\\d{8,9}|(01)\\d{8,9}$";
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches(regex);
    }

    public static boolean isPhoneNumber(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Accepts any of the forms checked by isSingaporePhone and isMalaysiaMobile, plus
            // "601" or "+601" followed by 8–9 digits, such as "+60123456789".
            final String regex = "^(658|659|\\+658|\\+659)\\d{7}|(8|9)\\d{7}|(601|\\+601)\\d{8,9}|(01)\\d{8,9}|(1)\\d{8,9}$";
            return phone.matches(regex);
        }
        return false;
    }

    public static boolean isSixteenDigitNumber(String phoneNumber) {
        return phoneNumber.matches("\\d{16}");
    }

    /**
     * The order of the checks decides which message is shown. For example, "ab!" gets the
     * special-character message even though it is also too short. Returns the literal
     * "ValidPassword" only when every check passes.
     */
    public static String validatePassword(String password, Context context) {
        if (!ValidationUtils.isAlphanumeric(password)) {
            return context.getResources().getString(R.string.error_password_special_character);
        } else if (!ValidationUtils.hasUppercase(password)) {
            return context.getResources().getString(R.string.error_password);
        } else if (!ValidationUtils.hasLowercase(password)) {
            return context.getResources().getString(R.string.error_password);
        } else if (!ValidationUtils.hasDigit(password)) {
            return context.getResources().getString(R.string.error_password);
        } else if (password.length() < 8) {
            return context.getResources().getString(R.string.error_password_min_length);
        } else if (password.contains(" ")) {
            return context.getResources().getString(R.string.error_password_no_spaces);
        }
        return "ValidPassword";
    }


    public static boolean isSixDigitNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches("\\d{6}");
    }

    public static boolean isFiveDigitNumber(String data){
        return !TextUtils.isEmpty(data) && data.matches("\\d{5}");
    }

    public static boolean isSgMobile(String phoneNumber) {
        // Takes only the bare eight-digit form starting with 8 or 9; a country prefix fails here,
        // unlike in isSingaporePhone.
        final String regex = "^(8|9)\\d{7}$";
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches(regex);
    }

    public static boolean isVehiclePlate(String value){
        if (!TextUtils.isEmpty(value)) {
            // Accepts 1–3 letters, then 1–4 digits, then an optional letter, so "SBA1234A" passes
            // and "ABCD1" fails.
            final String regex = "^[A-Za-z]{1,3}[\\d]{1,4}[A-Za-z]{0,1}$";
            return value.matches(regex);
        }
        return false;
    }
}
