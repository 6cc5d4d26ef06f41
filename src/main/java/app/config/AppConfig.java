package app.config;

/**
 * The program's settings: the environment, the client and app ids, the session timing and the
 * base URLs of its servers. Every server (SSO, mobile backend, payment, merchant, analytics) is
 * reached under the one base URL that the setting {@code capitastar.backend.url} gives; the
 * servers tell their calls apart by path.
 */
public class AppConfig {

    /** Stored by position under KEY_ENV_NEW: 0 DEV, 1 UAT, 2 PROD, 3 QA. */
    public enum Environment {
        DEV, UAT, PROD, QA
    }

    public static Environment environment = Environment.PROD;

    public static void setEnvironment(Environment newEnvironment) {
        environment = newEnvironment;
    }

    public static String getBaseUrl() {
        String url = System.getProperty("capitastar.backend.url");
        if (url == null) {
            throw new IllegalStateException("capitastar.backend.url is not set");
        }
        return url;
    }

    public static String getSsoUrl() {
        return getBaseUrl();
    }

    public static String getMbsUrl() {
        return getBaseUrl();
    }

    public static String getPayengUrl() {
        return getBaseUrl();
    }

    public static String getMerchantAppUrl() {
        return getBaseUrl();
    }

    public static String getAnalyticsUrl() {
        return getBaseUrl();
    }

    /** Sent as the ApiKey of the access-token request. */
    public static String getClientId() {
        return "capitastar-android-client";
    }

    public static String getAppId() {
        return "com.capitamallsasia.capitastar";
    }

    public static String getMixpanelToken() {
        return "capitastar-android";
    }

    /** An access token is fetched again at the latest this long after it was last fetched. */
    public static long getRefreshIntervalMillis() {
        return 3600 * 1000L;
    }

    /** The access-token refresh runs again after this many seconds. */
    public static long getSessionLifetimeSeconds() {
        return 3600;
    }

    /** A logged-in member back after this many idle seconds starts again from home. */
    public static long getIdleTimeoutSeconds() {
        return 1800;
    }
}
