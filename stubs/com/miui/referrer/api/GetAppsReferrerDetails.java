/*
 * Returns fixed nulls and zeros, unlike real referrer details.
 */
package com.miui.referrer.api;

/** Stand-in for Xiaomi's GetApps referrer details (see GetAppsReferrerClient); never handed out. */
public class GetAppsReferrerDetails {
    public String getInstallReferrer() {
        return null;
    }

    public String getInstallVersion() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0;
    }
}
