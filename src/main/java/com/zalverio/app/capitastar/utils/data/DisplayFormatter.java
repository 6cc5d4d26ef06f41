package com.zalverio.app.capitastar.utils.data;

import android.content.Context;
import android.text.TextUtils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.logging.AppLogger;

import org.json.JSONArray;

public class DisplayFormatter {

    public static String buildContactEmailBody(Context context) {
        return context.getString(R.string.contact_us_email_body_format,
                "Android",
                AppUtils.getVersionName(context),
                AppUtils.getDeviceName(),
                AppUtils.getOsVersion(),
                UserManager.getInstance().getCredentials().memberNo);
    }

    public static String formatPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // A number already starting with 60 or 65 is read as carrying its country code, so
            // "6591234567" becomes "+65 91234567".
            if (phoneNumber.startsWith("60") || phoneNumber.startsWith("65")) {
                phoneNumber = "+".concat(phoneNumber.substring(0, 2).concat(" ").concat(phoneNumber.substring(2)));
            } else {
                if ("0".equals(Character.toString(phoneNumber.charAt(0))))
                    phoneNumber = phoneNumber.substring(1);
                boolean isPhoneNumberSG = ValidationUtils.isSgMobile(phoneNumber);
                phoneNumber = isPhoneNumberSG ? "+65 " + phoneNumber : "+60 " + phoneNumber;
            }
        }
        return phoneNumber;
    }

    public static JSONArray toJsonArray(String[] strings) {
        JSONArray jsonArray = new JSONArray();
        if (strings.length > 0)
            for (String string : strings) {
                jsonArray.put(string);
            }
        return jsonArray;
    }

    public static JsonArray toGsonArray(String[] strings) {
        JsonArray jsonArray = new JsonArray();
        if (strings.length > 0) {
            for (String string : strings) {
                jsonArray.add(string);
            }
        }
        return jsonArray;
    }

    public static String formatWithCommas(long number) {
        // Uses the default locale's grouping separator.
        return String.format("%,d", number);
    }

    public static String extractFourDigitCode(String input) {
        if (TextUtils.isEmpty(input)) return "";
        // If several codes appear, the greedy prefix keeps the last one. Input without a match is
        // returned unchanged.
        return input.replaceAll(".*<(\\d{4})>.*", "$1");
    }

    public static String formatAmount(String amount, char separator) {
        try {
            double db = AmountParser.parseAmount(amount);

            // Rounds half-even to two places and always keeps the ',' grouping separator, so
            // 1234.5 with ',' gives "1,234,50". On a parse failure the input is returned as is.
            DecimalFormat df = new DecimalFormat("#,##0.00");
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            decimalFormatSymbols.setDecimalSeparator(separator);
            df.setDecimalFormatSymbols(decimalFormatSymbols);

            return df.format(db);
        } catch (Exception e) {
            AppLogger.error("error", e);
        }
        return amount;
    }

    public static String formatAmountWithoutCents(double amount) {
        String amountString = formatAmount(String.valueOf(amount), '.');
        if (amountString.endsWith(".00")) amountString = amountString.substring(0, amountString.length() - 3);
        return amountString;
    }


    public static String formatAmountExact(String amount, char separator) {
        try {
            double db = AmountParser.parseAmount(amount);

            DecimalFormat df = new DecimalFormat("#,##0.00");
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            decimalFormatSymbols.setDecimalSeparator(separator);
            df.setDecimalFormatSymbols(decimalFormatSymbols);
            // With UNNECESSARY, a value needing more than two decimals throws. The catch then
            // returns the input unchanged.
            df.setRoundingMode(RoundingMode.UNNECESSARY);

            return df.format(db);
        } catch (Exception e) {
            AppLogger.error("error", e);
        }
        return amount;
    }

    public static String formatWithPattern(String amount, String pattern) {
        try {
            double db = AmountParser.parseAmount(amount);

            DecimalFormat df = new DecimalFormat(pattern);
            df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));

            return df.format(db);
        } catch (Exception e) {
            AppLogger.error("error", e);
        }
        return amount;
    }

    public static String formatShortAmount(long amount) {
        // Millions only start at 100,000,000, so smaller amounts fall through to formatNumber.
        // Float division gives 250000000 as "250.00 mil".
        if (amount >= 1_000_000_000) {
            // format bil
            return formatAmount(String.valueOf(amount / 1_000_000_000f), '.') + " bil";
        } else if (amount >= 100_000_000){
            // format mil
            return formatAmount(String.valueOf(amount / 1_000_000f), '.') + " mil";
        }

        return FormatUtils.formatNumber(amount);
    }

    public static String formatLargeAmount(double amount, boolean includeCents) {
        // Built from the string form so the decimal digits of the double are used, not its binary
        // expansion.
        BigDecimal bigDecimalValue = new BigDecimal(String.valueOf(amount));
        BigDecimal billions = new BigDecimal(String.valueOf(1000000000));
        String res;

        if (bigDecimalValue.doubleValue() >= 1000000000) {
            // Truncates to two places before formatting, so 1999999999 shows as "1.99 bil", never
            // rounded up to "2.00 bil".
            res = formatAmountExact(String.valueOf(bigDecimalValue.divide(billions, 2, RoundingMode.DOWN)), '.') + " bil";
        } else {
            res = formatAmountExact(String.valueOf(bigDecimalValue.setScale(2, RoundingMode.DOWN)), '.');
        }
        // remove .00 if need
        if (!includeCents && res.endsWith(".00")) {
            res = res.substring(0, res.length() - 3);
        }

        return res;
    }

    public static String formatCurrency(String value, String currencyCode) {
        if (TextUtils.isEmpty(value)) return "";
        String append;

        // Pads to two decimals before "$" is stripped: "12." gets "00", "12.5" gets "0", "12.50"
        // nothing, "12" gets ".00". Any code other than "MY" gets the "S$" prefix.
        if (value.matches("(.*)(\\d)\\.")) {
            append = "00";

        } else if (value.matches(".*\\d\\.\\d")) {
            append = "0";
        } else if (value.matches("(.*)\\d\\.\\d\\d(.*)")) {
            append = "";
        } else {
            append = ".00";
        }
        if (value.contains("$")) {
            value = value.replace("$", "");
        }
        return "MY".equals(currencyCode) ? "MYR " + value+append :
                "S$" + value + append;
    }

    public static String normalizeAmountSuffix(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }

        String normalizedAmount = amount;
        String suffix;
        if (normalizedAmount.matches("(.*)(\\d)\\.")) {
            suffix = "00";
        } else if (normalizedAmount.matches(".*\\d\\.\\d")) {
            suffix = "0";
        } else if (normalizedAmount.matches("(.*)\\d\\.\\d\\d(.*)")) {
            suffix = "";
        } else {
            suffix = ".00";
        }

        if (normalizedAmount.contains("$")) {
            normalizedAmount = normalizedAmount.replace("$", "");
        }

        return normalizedAmount + suffix;
    }

    public static String formatWholeNumber(String amount) {
        try {
            double db = AmountParser.parseAmount(amount);

            // No fraction digits and half-even rounding, so 2.5 gives "2" and 3.5 gives "4".
            DecimalFormat df = new DecimalFormat("####");
            df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));

            return df.format(db);
        } catch (Exception e) {
            AppLogger.error("error", e);
        }
        return amount;
    }

    public static String formatPoints(double amount, String pointName) {
        // Only this point name drops a ".00" ending. Grouping commas are removed for every name,
        // so 1234.0 gives "1234" or "1234.00".
        String formatted = pointName.equalsIgnoreCase("DBS Points") ? formatAmountWithoutCents(amount) : formatAmount(String.valueOf(amount), '.');
        return formatted.replaceAll(",", "");
    }

    public static String formatHashTag(String tag) {
        if (tag == null || tag.length() == 0) {
            return "";
        }

        // Substring tag: #151-Story......
        if (tag.contains("-")) {
            String[] parts = tag.split("-");
            // Only the segment after the first "-" is kept, so "#1-a-b" gives "#a". A trailing "-"
            // leaves the tag whole.
            tag = parts.length > 1 ? parts[1] : tag;
        }

        return !tag.contains("#") ? "#" + tag : tag;
    }

    public static String takeLastChars(String input, int numChars) {
        try {
            if (!TextUtils.isEmpty(input)) {
                // A negative count puts the index past the end, and the caught exception returns
                // "".
                int index = input.length() - numChars;
                return index >= 0 ? input.substring(index) : input;
            }
        } catch (Exception e) {
            AppLogger.log(e.toString());
        }
        return "";
    }

    public static String maskNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        boolean isStartsWithCountryCode = false;
        String countryCode = "";
        // A leading "+" is taken as a three-character country code, so "+60123456789" becomes "+60
        // 12 345 6789". The nine- and ten-digit masks apply only after such a prefix.
        if (input.startsWith("+") && input.length() > 3) {
            isStartsWithCountryCode = true;
            countryCode = input.substring(0, 3) + " ";
            input = input.substring(3);
        }
        input = input.replaceAll(" ", "");

        String mask = "**** **** **** ****";
        if (isStartsWithCountryCode) {
            if (input.length() == 9) {
                mask = "** *** ****";
            } else if (input.length() == 10) {
                mask = "** **** ****";
            }
        }

        StringBuilder formatted = new StringBuilder();

        int inputLength = input.length() - 1;

        // Walks the mask from the right, filling each '*' with the next digit from the end of the
        // input. Mask spaces are copied without using a digit, and the loop stops once digits run
        // out, so "123456789" with the default mask gives "1 2345 6789".
        for (int i = mask.length() - 1; i >= 0 && inputLength >= 0; i--) {
            String s = String.valueOf(mask.charAt(i));
            s = "*".equalsIgnoreCase(s) ? String.valueOf(input.charAt(inputLength)) : s;
            formatted.insert(0, s);
            if (!" ".equalsIgnoreCase(s)) {
                inputLength--;
            }
        }

        return countryCode + formatted.toString().trim();
    }

    public static String formatMaskedPhone(String countryCode, String phoneNumber) {
        // phoneNumber must be non-empty. The country code is not passed on, so the default
        // 16-digit mask is used.
        if ("0".equals(Character.toString(phoneNumber.charAt(0)))) {
            phoneNumber = phoneNumber.substring(1);
        }
        phoneNumber = maskNumber(phoneNumber);
        String cc = "MY".equalsIgnoreCase(countryCode)
                ? "+60"
                : "+65";

        return cc + " " + phoneNumber;
    }

    public static boolean hasSurroundingSpaces(String name){
        // Null or empty counts as having surrounding spaces.
        if(TextUtils.isEmpty(name))
            return true;
        return name.charAt(0) == ' ' || name.charAt(name.length()-1) == ' ';
    }

    public static String reverseString(String str) {
        if (!TextUtils.isEmpty(str)) {
            return new StringBuilder(str).reverse().toString();
        }
        return "";
    }
}
