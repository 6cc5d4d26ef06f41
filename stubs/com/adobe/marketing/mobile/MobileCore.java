package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Adobe Experience Platform's MobileCore (not served by any registry here): keeps the
 * application, the log level and the app id it is configured with, and writes the lifecycle
 * events, actions and states that the app reports to the log instead of sending them.
 */
public final class MobileCore {
    private static final String TAG = "AdobeMobileCore";
    private static Application application;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static String appId;

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    /** Registers the extensions and then calls back, as the SDK does once they are ready. */
    public static void registerExtensions(List extensions, AdobeCallback callback) {
        log("registered " + extensions.size() + " extensions");
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void configureWithAppID(String id) {
        appId = id;
        log("configured with app id " + id);
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        log("lifecycle start");
    }

    public static void lifecyclePause() {
        log("lifecycle pause");
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        log("action " + action + " " + contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        log("state " + state + " " + contextData);
    }

    static void log(String message) {
        if (logLevel == LoggingMode.VERBOSE || logLevel == LoggingMode.DEBUG) {
            Log.d(TAG, message);
        }
    }
}
