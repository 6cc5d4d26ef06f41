package com.zalverio.app.capitastar.utils.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Reads amounts, balances and coordinates from text (stored values, the server's fields, what a
 * member types), and turns sizes from dp and sp into pixels.
 */
public class AmountParser {
    private static final Random RANDOM = new Random();

    /**
     * The number in an amount text: grouping commas, currency signs and spaces are ignored, so
     * "S$1,234.50" gives 1234.5. Empty or unreadable text gives 0.
     */
    public static double parseAmount(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String number = text.replaceAll("[^0-9.\\-]", "");
        try {
            return number.isEmpty() ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** A plain decimal number ("1.3521", "-0.5"); empty or unreadable text gives 0. */
    public static double toDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }

    public static double parse(String text) {
        return toDouble(text);
    }

    /** The exact decimal of the amount (as its shortest text), for sums and differences of money. */
    public static BigDecimal toDecimal(double amount) {
        return BigDecimal.valueOf(amount);
    }

    public static BigDecimal toBigDecimal(double amount) {
        return BigDecimal.valueOf(amount);
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float toPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /** A font size in sp, in pixels. */
    public static float parseSize(int sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** A random whole number from min to max, both included. */
    public static int randomBetween(int min, int max) {
        return max <= min ? min : min + RANDOM.nextInt(max - min + 1);
    }

    public static int randomInRange(int min, int max) {
        return randomBetween(min, max);
    }
}
