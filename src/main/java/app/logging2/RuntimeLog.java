/*
 * Writes Android log messages under tags built from a fixed prefix plus a caller key. Each message
 * is written only when Log.isLoggable allows that tag at the level used. Every public method
 * builds its tag through buildTag, which shortens tags on older platform versions. Messages are
 * formatted only after the level check passes, so disabled levels cost no formatting.
 */
package app.logging2;

import android.os.Build;
import android.util.Log;

/**
 * Helper class to do runtime log with predefined tag. It adds the <code>TRuntime.</code> prefix
 * to the given tag.
 *
 */
public final class RuntimeLog {

    /**
     * Hide default constructor.
     */
    private RuntimeLog() {
        // Nothing to do.
    }

    private static String truncateTag(String prefix, String tag) {
        String tagStr = prefix + tag;
        // Example: the 9-character prefix plus a 20-character key gives 29 characters, cut to the
        // first 23, so the key's last six characters are lost.
        if (tagStr.length() > 23) {
            tagStr = tagStr.substring(0, 23);
        }
        return tagStr;
    }

    public static void debug(String key, String format, Object value) {
        String debugTag = buildTag(key);
        if (Log.isLoggable(debugTag, Log.DEBUG)) {
            // A single value fills only the first format specifier; debugVarargs handles formats
            // with several.
            Log.d(debugTag, String.format(format, value));
        }
    }

    // Overload for varargs
    public static void debugVarargs(String key, String format, Object... value) {
        String debugTag = buildTag(key);
        if (Log.isLoggable(debugTag, Log.DEBUG)) {
            Log.d(debugTag, String.format(format, value));
        }
    }

    public static void error(String key, String message, Throwable value) {
        String debugTag = buildTag(key);
        if (Log.isLoggable(debugTag, Log.ERROR)) {
            // The throwable goes to Log.e unformatted, so its stack trace is logged with the
            // message.
            Log.e(debugTag, message, value);
        }
    }

    // Before API 26 log tags are limited to 23 characters.
    private static String buildTag(String key) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? truncateTag("TRuntime.", key) : "TRuntime." + key;
    }

    public static void info(String key, String format, Object value) {
        String debugTag = buildTag(key);
        if (Log.isLoggable(debugTag, Log.INFO)) {
            Log.i(debugTag, String.format(format, value));
        }
    }

    public static void warn(String key, String format, Object value) {
        String debugTag = buildTag(key);
        if (Log.isLoggable(debugTag, Log.WARN)) {
            Log.w(debugTag, String.format(format, value));
        }
    }
}
