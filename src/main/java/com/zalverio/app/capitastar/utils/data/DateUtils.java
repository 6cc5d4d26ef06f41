/*
 * Converts between date strings, Date, Calendar and epoch milliseconds with SimpleDateFormat,
 * built with Locale.ENGLISH or Locale.US so month and am/pm names do not follow the device
 * language. The ISO parsers parseToMillis, parseDate and convertDateFormat share one branching
 * scheme. A trailing Z becomes an explicit +00:00 offset, a string ending in an offset is read
 * with the zone pattern, and anything else is read as device-local time. The display formatters,
 * isNotBeforeDaysFromNow, isSameMonth and isSameYear inherit those rules. parseCalendar and
 * currentDateTimeString use a separate space-separated "yyyy-MM-dd HH:mm:ss" form. Most failures
 * are caught and turned into 0, null, an empty string or the current time, depending on the
 * method.
 */
package com.zalverio.app.capitastar.utils.data;

import android.text.TextUtils;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.logging.AppLogger;

public class DateUtils {

    /**
     * Parses startTime in parseCalendar's "yyyy-MM-dd HH:mm:ss" form and shifts it by the given
     * seconds; negative seconds move backwards. If parsing fails, the shift starts from the
     * current time, because parseCalendar then returns a calendar still set to now.
     */
    public static long addSecondsToMillis(String startTime, int seconds) {
        Calendar calendar = parseCalendar(startTime);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTimeInMillis();
    }

    /**
     * Any exception from building the formatter or formatting, such as an invalid pattern, yields
     * an empty string instead of reaching the caller.
     */
    public static String formatDate(Date date, String format) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            return sdf.format(date);
        }
        catch (Exception e) {
            return result;
        }
    }

    /**
     * Minutes are not wrapped into hours, and seconds are zero-padded. For 3725000 ms, second =
     * 3725 % 60 = 5 and minute = 3725000 / 60000 = 62, so the result is "62mins 05secs".
     */
    public static String formatDuration(long durationInMillis) {
        long second = (durationInMillis / 1000) % 60;
        long minute = durationInMillis / (1000 * 60);
        String secondString = second < 10 ? "0" + second : String.valueOf(second);
        return minute + "mins " + secondString + "secs";
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd'T'HH:mm:ss" string with an optional zone. Every
     * exception is caught, so a null input or a parse failure is logged and gives 0.
     */
    public static Long parseToMillis(String dateString) {
        try {
            SimpleDateFormat sdf16;

            // matches must cover the whole string, so this branch fires only when the last
            // character is Z or z. replaceFirst swaps it for an explicit zero offset, so the
            // offset pattern reads the time as UTC.
            if (dateString.matches("(.*)([Z]|[z])")) {
                dateString = dateString.replaceFirst("([Z]|[z])", "+00:00");
                sdf16 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

            } else if (dateString.matches("(.*)([-]|[+])([0-1][0-9]):([0-5][0-9])")) {
                // Reached for a trailing ±hh:mm offset whose hour is 00 to 19. Other offsets fall
                // through to the pattern without a zone.
                sdf16 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

            } else {

                // The pattern has no zone, so the formatter's default, the device time zone, is
                // applied.
                sdf16 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            }
            Date now = sdf16.parse(dateString);
            return now.getTime();
        } catch (Exception e) {
            AppLogger.error("error: " + e);
            return 0L;
        }

    }
    /**
     * format voucher date time from "yyyy-MM-dd'T'HH:mm:ss" to "dd MMM yyyy hh:mm a"
     */
    public static String formatDisplayDateTime(String isoDate) {
        // convertDateFormat returns an empty string for empty or unparsable input. The
        // replacements then lower-case the English marker, so an afternoon time ends in "pm"
        // rather than "PM".
        return convertDateFormat(isoDate, "dd MMM yyyy hh:mm a").replace("PM", "pm").replace("AM", "am");
    }

    /**
     * format voucher date time from "yyyy-MM-dd'T'HH:mm:ss" to "dd MMM hh:mm a"
     */
    public static String formatDisplayDateTimeShort(String isoDate) {
        // Same as formatDisplayDateTime but without the year. Because it goes through
        // convertDateFormat, colon-less ±hhmm offsets are accepted too.
        return convertDateFormat(isoDate, "dd MMM hh:mm a").replace("PM", "pm").replace("AM", "am");
    }

    /**
     * Parse date from 'yyyy-MM-dd'T'HH:mm:ss' format, support Z
     * @param isoDate string
     */
    public static Date parseDate(String isoDate) {
        // Null and empty strings return null before any parsing. Callers such as
        // isNotBeforeDaysFromNow and isSameMonth receive that null as well.
        if (TextUtils.isEmpty(isoDate)) {
            return null;
        }
        try {
            SimpleDateFormat formatter;

            // Same three branches as parseToMillis, so a trailing Z is read as UTC and a missing
            // offset as local time.
            if (isoDate.matches("(.*)([Z]|[z])")) {
                isoDate = isoDate.replaceFirst("([Z]|[z])", "+00:00");
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

            } else if (isoDate.matches("(.*)([-]|[+])([0-1][0-9]):([0-5][0-9])")) {
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

            } else {
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            }
            return formatter.parse(isoDate);

        } catch (ParseException e) {
            // Only ParseException is caught here, while parseToMillis catches every exception.
            AppLogger.error("error in convert time: " + e);
            return null;
        }
    }

    /**
     * No error handling: an invalid pattern makes the SimpleDateFormat constructor throw straight
     * to the caller.
     */
    public static String formatMillis(long timeMillis, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        return formatter.format(new Date(timeMillis));
    }

    /**
     * Parses an ISO timestamp and reformats it into toFormat. Besides ±hh:mm it also accepts a
     * colon-less ±hhmm offset, the form that toIsoDateTime and currentIsoDateTime produce, so
     * their output can be passed back in.
     */
    public static String convertDateFormat(String dateString, String toFormat) {
        try {
            // Null or empty input gives the same empty string as a parse failure, so callers
            // cannot tell the two apart.
            if (TextUtils.isEmpty(dateString)) {
                return "";
            }

            SimpleDateFormat formatter;

            if (dateString.matches("(.*)([Z]|[z])")) {
                dateString = dateString.replaceFirst("([Z]|[z])", "+00:00");
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

            } else if (dateString.matches("(.*)([-]|[+])([0-1][0-9]):([0-5][0-9])")
                    || dateString.matches("(.*)([-]|[+])([0-1][0-9])([0-5][0-9])")) {
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

            } else {
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            }

            Date date = formatter.parse(dateString);
            SimpleDateFormat toFormatter = new SimpleDateFormat(toFormat, Locale.ENGLISH);
            return toFormatter.format(date);

        } catch (ParseException e) {
            AppLogger.error("error in convert time: " + e);
            return "";
        }
    }

    /**
     * The Z pattern letter writes the device zone's offset without a colon, for example +0800.
     */
    public static String toIsoDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(date);
    }

    /**
     * Reads only the leading "yyyy-MM-dd" part: SimpleDateFormat.parse(String) stops after the
     * pattern and ignores the rest, so any time or offset after the date has no effect. dateString
     * must be non-null, since only ParseException is caught.
     */
    public static String convertDateOnly(String dateString, String toFormat) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            if (dateString.matches("(.*)([Z]|[z])")) {
                dateString = dateString.replaceFirst("([Z]|[z])", "+00:00");
            }
            Date date = formatter.parse(dateString);
            SimpleDateFormat toFormatter = new SimpleDateFormat(toFormat, Locale.ENGLISH);
            return toFormatter.format(date);

        } catch (ParseException e) {
            AppLogger.error("error in convert time: " + e);
            return "";
        }
    }

    /**
     * Produces day-month-year with dashes and an English three-letter month such as "Jan". Empty
     * output means the date could not be parsed.
     */
    public static String formatDashDate(String dateString) {
        return convertDateOnly(dateString, "dd-MMM-yyyy");
    }

    /**
     * On success the reformatted text is upper-cased, so a month "Jan" comes back as "JAN". On a
     * parse failure the stack trace is printed and the original input is returned, also
     * upper-cased.
     */
    public static String reformatDateUpper(String dateString, String fromFormat, String toFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromFormat, Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat(toFormat, Locale.ENGLISH);
        String result = dateString;
        try {
            result = sdf2.format(simpleDateFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result.toUpperCase();
    }

    /**
     * Expects the space-separated "yyyy-MM-dd HH:mm:ss" form produced by currentDateTimeString,
     * not the ISO 'T' form. On failure the returned calendar still holds the current time set by
     * getInstance.
     */
    public static Calendar parseCalendar(String date) {
        Calendar res = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date d = formatter.parse(date);
            res.setTime(d);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return res;
    }

    public static long currentTimeMillis() {
       return Calendar.getInstance().getTimeInMillis();
    }

    public static String currentDateTimeString() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return formatter.format(calendar.getTime());
    }

    /**
     * Gives the same output form as toIsoDateTime applied to the current instant, with the offset
     * written as ±hhmm.
     */
    public static String currentIsoDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new java.util.Date());
    }

    /**
     * Uses the default zone's offset at the current instant, so daylight saving is included; for
     * +08:00 this is 28800000 / 60000 = 480. Integer.MIN_VALUE is returned as a sentinel if
     * anything throws.
     */
    public static int timezoneOffsetMinutes() {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = calendar.getTimeZone();
            int offsetMillis = timeZone.getOffset(calendar.getTimeInMillis());
            return offsetMillis / 60000;
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * True when the date in jdeString falls on or before the day that is days from today,
     * comparing local calendar days truncated to 00:00:00. With days = 7, a date three days ahead
     * gives true and one ten days ahead gives false. Empty or unparsable input gives false.
     */
    public static boolean isNotBeforeDaysFromNow(int days, String jdeString) {
        if (TextUtils.isEmpty(jdeString)) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

        Date jdeDate = parseDate(jdeString);
        if (jdeDate == null) {
            return false;
        }
        Calendar jdeCalendar = Calendar.getInstance();
        jdeCalendar.setTime(jdeDate);
        jdeCalendar.set(jdeCalendar.get(Calendar.YEAR), jdeCalendar.get(Calendar.MONTH), jdeCalendar.get(Calendar.DATE), 0, 0, 0);
        return calendar.getTime().getTime() >= jdeCalendar.getTime().getTime();
    }

    /**
     * A stored value of 0 counts as never shown, so the popup is due at once. Otherwise the popup
     * is due once the period below has passed since the stored time.
     */
    public static boolean shouldShowReviewPopup() {
        long last = SharePreferenceUtils.getLong2(CapitaApplication.getInstance(), "REVIEW_POPUP_SHOWING_DATE");
        if (last == 0L) {
            return true;
        }
        long now = System.currentTimeMillis();
        // 121 days in milliseconds, compared as float
        return now >= last + 121 * 86400000F;
    }

    /**
     * Compares year and month in the device time zone, so two UTC timestamps near a month boundary
     * can compare differently in different zones. Both strings must parse, because parseDate's
     * null would be passed on to toCalendar.
     */
    public static boolean isSameMonth(String isoDate1, String isoDate2) {
        Calendar calendar1 = toCalendar(parseDate(isoDate1));
        Calendar calendar2 = toCalendar(parseDate(isoDate2));
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    /**
     * Year-only variant of isSameMonth, with the same requirement that both strings parse.
     */
    public static boolean isSameYear(String isoDate1, String isoDate2) {
        Calendar calendar1 = toCalendar(parseDate(isoDate1));
        Calendar calendar2 = toCalendar(parseDate(isoDate2));
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * Wraps date in a calendar using the default zone and locale. date must be non-null.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
