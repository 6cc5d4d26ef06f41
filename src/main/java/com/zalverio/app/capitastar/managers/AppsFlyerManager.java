/*
 * Wraps the AppsFlyer SDK in a lazily created shared instance. init sets debug logging from the
 * app's debug mode and uses the Mixpanel distinct ID as the customer user ID before initialising
 * the SDK. startAppsFlyer registers an internal conversion listener, which forwards success and
 * failure to an external listener supplied by the caller. The inBackground flag is set by the
 * foreground and background hooks and also by the conversion callbacks.
 */
package com.zalverio.app.capitastar.managers;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.utils.app.AppUtils;

import app.logging.AppLogger;

import java.util.Map;

public class AppsFlyerManager {

    private static AppsFlyerManager instance;

    private boolean inBackground = false;

    /**
     * The instance is created on first use with no locking, and the same object is returned on
     * every later call.
     */
    public static AppsFlyerManager getInstance() {
        if (instance == null) {
            instance = new AppsFlyerManager();
        }
        return instance;
    }

    public void init(Context context) {
        AppsFlyerLib.getInstance().setDebugLog(AppUtils.isDebugMode());
        // The Mixpanel distinct ID is passed as the customer user ID before the SDK is
        // initialised, so attribution is tied to the same identity that tracking uses.
        AppsFlyerLib.getInstance().setCustomerUserId(DataTrackingManager.getInstance(context).getMixpanel().getDistinctId());
        AppLogger.debug("MixpanelAPI DistinctId : " + DataTrackingManager.getInstance(context).getMixpanel().getDistinctId());
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, context);
        // The deep-link listener is subscribed here with an empty body, so deep-link results are
        // received but not acted on.
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {

            }
        });
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void onAppBackgrounded() {
        inBackground = true;
        AppLogger.debug("DataTrackingManager onCreate : App in background");
    }

    public void onAppForegrounded() {
        inBackground = false;
        AppLogger.debug("DataTrackingManager onCreate : App in onAppForegrounded");
    }

    private AppsFlyerConversionListener externalListener;

    /**
     * Replaces any earlier external listener. init is expected to have run first, since the
     * AppsFlyer SDK requires initialisation before start.
     */
    public void startAppsFlyer(Context context, AppsFlyerConversionListener listener) {
        this.externalListener = listener;
        AppsFlyerLib.getInstance().registerConversionListener(context, conversionListener);
        AppsFlyerLib.getInstance().start(context, "YOUR_APPSFLYER_DEV_KEY");
    }

    /**
     * Only the SDK registration is removed; externalListener keeps its last value until
     * startAppsFlyer is called again.
     */
    public void stopAppsFlyer() {
        AppsFlyerLib.getInstance().unregisterConversionListener();
    }

    /**
     * Built when the instance is constructed, so the same listener object is registered on every
     * start.
     */
    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {
            for (String attrName : conversionData.keySet()) {
                AppLogger.debug(" onAppOpenAttribution" + " attribute: " + attrName + " = " + conversionData.get(attrName));
            }
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            AppLogger.debug(" onAttributionFailure : " + errorMessage);
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            // Both conversion outcomes set inBackground to true before they forward to the
            // external listener, if one is set.
            inBackground = true;
            if (externalListener != null) {
                externalListener.onConversionDataFail(errorMessage);
            }
        }

        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            inBackground = true;
            if (externalListener != null) {
                externalListener.onConversionDataSuccess(conversionData);
            }
        }
    };
}
