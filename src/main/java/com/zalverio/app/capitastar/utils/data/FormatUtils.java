/*
 * Static helpers for null-tolerant collection checks, US-style number formatting, Base64 text
 * conversion, pulling text out of simple HTML tags, and JSON serialization with a default Gson
 * instance.
 */
package com.zalverio.app.capitastar.utils.data;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String, number and collection helpers.
 */

public class FormatUtils {
    public static boolean isNullOrEmpty(Collection collection) {
        return (collection == null) || collection.isEmpty();
    }

    public static int sizeOf(List array) {
        return (array == null) ? 0 : array.size();
    }

    public static String formatAmount(double amount) {
        // Locale.US uses comma grouping and a dot decimal, so 1234567.5 becomes "1,234,567.5";
        // NumberFormat keeps at most three fraction digits by default.
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    public static String formatNumber(long number) {
        return NumberFormat.getNumberInstance(Locale.US).format(number);

    }

    public static String encodeBase64(String text) {
        // getBytes uses the platform default charset, which is UTF-8 on Android, matching
        // decodeBase64. Base64.DEFAULT output wraps long lines and ends with a newline.
        byte[] data = text.getBytes();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String decodeBase64(String text) {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    public static ArrayList extractTextContents(String htmlContent) {
        ArrayList matchList = new ArrayList<>();
        // Group 3 is the text between a tag and its closing tag of the same name, found through
        // the \1 back-reference, and dot does not cross line breaks. A self-closing tag matched by
        // the second branch adds null, except a literal <br/>, which is skipped. Example:
        // "<p>Hi</p><br/>" yields ["Hi"].
        String regX = "<(\\S+?)(.*?)>(.*?)</\\1>|<(\\S+?)/>";
        Pattern pattern = Pattern.compile(regX);
        Matcher matcher = pattern.matcher(htmlContent);
        while (matcher.find()) {
            if ("<br/>".equalsIgnoreCase(matcher.group(0))) continue;
            matchList.add(matcher.group(3));
        }
        return matchList;
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
