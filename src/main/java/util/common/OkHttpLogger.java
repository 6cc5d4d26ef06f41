/*
 * Forwards OkHttp log messages to a file logger under the tag "okhttp", splitting long ones into
 * consecutive pieces.
 */
package util.common;

import okhttp3.logging.HttpLoggingInterceptor;
import app.logging.FileLogger;

public class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        // Log in chunks of 3900 characters
        for (int i = 0; i <= message.length() / 3900; i++) {
            int start = i * 3900;
            int end = (i + 1) * 3900;
            // For 8000 characters, the pieces are 0–3900, 3900–7800 and 7800–8000.
            end = end > message.length() ? message.length() : end;
            FileLogger.debug("okhttp", message.substring(start, end));
        }
    }
}
