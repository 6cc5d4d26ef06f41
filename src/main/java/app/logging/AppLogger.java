/*
 * Writes debug-only logcat entries under the tag "SampleApp" at info, debug or error level, each
 * prefixed with the calling class, line and method. Every public method first checks
 * AppUtils.isDebugMode() and does nothing when it is false. All of them build their text through
 * buildLogMessage, which reads the caller's location from the current thread's stack trace.
 */
package app.logging;

import android.util.Log;

import com.zalverio.app.capitastar.utils.app.AppUtils;

public class AppLogger {

    /**
     * Takes the stack frame a fixed depth up, so it reports the right caller only when it is
     * invoked directly from one of the public methods below; adding a helper in between shifts the
     * reported location to the wrong frame.
     */
    private static String buildLogMessage(String message) {
        final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String fileNameWithDirectory = stackTraceElement.getClassName();
        // Keeps only the simple class name, so "app.ui.MainActivity" becomes "MainActivity".
        String fileName = fileNameWithDirectory.substring(fileNameWithDirectory.lastIndexOf(".") + 1);
        final String methodName = stackTraceElement.getMethodName();
        final int lineNumber = stackTraceElement.getLineNumber();
        final StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("(");
        logBuilder.append(fileName.split("\\$")[0]);
        logBuilder.append(".java:");
        logBuilder.append(lineNumber);
        logBuilder.append(") ");
        logBuilder.append(methodName);
        logBuilder.append("()");
        logBuilder.append(" ] _____ ");
        logBuilder.append(message);
        return logBuilder.toString();
    }

    public static void info(String message) {
        if (AppUtils.isDebugMode()) {
            Log.i("SampleApp", buildLogMessage(message));
        }
    }

    public static void debug(String message) {
        if (AppUtils.isDebugMode()) {
            Log.d("SampleApp", buildLogMessage(message));
        }
    }

    public static void error(String message) {
        if (AppUtils.isDebugMode()) {
            Log.e("SampleApp", buildLogMessage(message));
        }
    }

    public static void errorWithException(String message, Exception exception) {
        if (AppUtils.isDebugMode()) {
            Log.e("SampleApp", buildLogMessage(message), exception);
        }
    }

    public static void errorWithThrowable(String message, Throwable throwable) {
        if (AppUtils.isDebugMode()) {
            Log.e("SampleApp", buildLogMessage(message), throwable);
        }
    }

    /**
     * Gives the same level and output as debug; in the same way logInfo matches info and logError
     * matches errorWithException.
     */
    public static void log(String message) {
        if (AppUtils.isDebugMode()) {
            Log.d("SampleApp", buildLogMessage(message));
        }
    }

    public static void logInfo(String message) {
        if (AppUtils.isDebugMode()) {
            Log.i("SampleApp", buildLogMessage(message));
        }
    }

    public static void logError(String message, Exception exception) {
        if (AppUtils.isDebugMode()) {
            Log.e("SampleApp", buildLogMessage(message), exception);
        }
    }
}
