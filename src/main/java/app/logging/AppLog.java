/*
 * Sends info messages to FileLogger under the tag "SAMPLE_APP" while the static enabled flag is
 * true.
 */
package app.logging;

public class AppLog {
    private static Boolean enabled = true;

    public static void info(String message) {
        if(enabled)
            FileLogger.info("SAMPLE_APP", message);
    }
}
