package com.miui.referrer.api;

import android.content.Context;

/**
 * Stand-in for Xiaomi's GetApps install-referrer client (not served by any registry), which the
 * AppsFlyer SDK links against: there is no Xiaomi app store on this device, so a connection
 * attempt reports the service unavailable and no referrer is ever ready.
 */
public class GetAppsReferrerClient {
    public static final Companion Companion = new Companion();

    /** The response code for a store service that is not on the device. */
    public static final int SERVICE_UNAVAILABLE = 1;

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected");
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
