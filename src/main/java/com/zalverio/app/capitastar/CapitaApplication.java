/*
 * Process entry point. In onCreate it sets up keys, environment, tracking and messaging SDKs,
 * broadcast receivers, a media cache and OpenCV, then starts token refresh and beacon scanning.
 * Ranging results go to onBeaconsRanged, which keeps beaconsInRegion as the shared record of
 * beacons inside a region. A beacon is reported IN when first seen, and OUT once it is missing
 * from two ranging passes in a row that get past the early checks. Region exit and logout also
 * send OUT for tracked beacons and remove them. A process lifecycle observer reports foreground
 * and background changes.
 */
package com.zalverio.app.capitastar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.LoggingMode;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.AppsFlyerManager;
import com.zalverio.app.capitastar.managers.BrazeManager;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.home.homefragment.model.BeaconModel;
import com.zalverio.app.capitastar.module.nativelogin.model.AccessTokenModel;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.BeaconUtils;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.FontUtils;
import com.google.gson.JsonObject;

import payload.DeviceInfoPayload;
import payload.TransactionResultPayload;
import payload.VoucherPurchaseRequest;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import app.analytics.AnalyticsTracker;
import app.config.AppConfig;
import app.lifecycle.ForegroundBroadcastReceiver;
import app.logging.AppLog;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.ui.base.FragmentHostActivity;

import maintenance.MaintenanceReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.common.AppSession;
import util.common.FragmentNameKey;
import util.common.FragmentVisibilityEvent;
import util.common.FragmentVisibilityState;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.android.OpenCVLoader;

public class CapitaApplication extends Application implements LifecycleObserver {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static CapitaApplication instance;

    /**
     * Added to the process lifecycle in onCreate, so onStart and onStop fire when the whole app
     * enters or leaves the foreground, not for each activity.
     */
    DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onStop(LifecycleOwner owner) {
            AppsFlyerManager.getInstance().onAppBackgrounded();
            // Both events carry userKey, the last fragment name received by UserEventHandler; it
            // is null if no FragmentNameKey has been posted yet.
            EventBus.getDefault().post(new FragmentVisibilityState(true, userKey));
            EventBus.getDefault().post(new FragmentVisibilityEvent(true, userKey));
        }

        @Override
        public void onStart(LifecycleOwner owner) {
            AppsFlyerManager.getInstance().onAppForegrounded();
        }
    };

    /**
     * volatile because EventBus delivery threads write it and onStop reads it on another thread.
     */
    private volatile String userKey;

    /**
     * Non-static inner class so handleEvents can write the outer userKey; onCreate registers one
     * instance.
     */
    final class UserEventHandler {
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void handleEvents(FragmentNameKey event) {
            userKey = event.getFragmentName();
        }
    }


    public static CapitaApplication getInstance() {
        return instance;
    }

    /**
     * Created in initCache and null until onCreate reaches that step.
     */
    public SimpleCache cache;


    /**
     * Loads font names, then registers text styles from the saved app config only when the config,
     * its master styles and its text styles are all present.
     */
    private void setupUserTracking() {
        FontUtils.initFontNames();
        AppConfigModel appConfigModel = SharePreferenceUtils.getAppConfig(this);
        if(appConfigModel!= null && appConfigModel.getMasterStyles() != null
            && appConfigModel.getMasterStyles().getTextStyles() != null) {
            FontUtils.registerStyles(appConfigModel.getMasterStyles().getTextStyles());
        }
    }

    /**
     * Runs OpenCV loading on an io thread and handles the result on the main thread, where it is
     * only logged.
     */
    private static void initOpenCv() {
        io.reactivex.Maybe.create(emitter -> {
            emitter.onSuccess(OpenCVLoader.initDebug());
            emitter.onComplete();
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.MaybeObserver<Object>() {
            @Override
            public void onSuccess(@NonNull Object value) {
                // create emits the Boolean from initDebug, so this cast matches the emitted value.
                handleOpenCvResult((Boolean) value);
            }

            private void handleOpenCvResult(boolean isInitSuccess) {
                if (!isInitSuccess) {
                    Log.e("Scan", "OpenCVLoader.initDebug() = FALSE");
                    return;
                }
                Log.e("Scan", "OpenCVLoader.initDebug() = TRUE");
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {

            }
        });
    }

    private void initCache() {
        // Least-recently-used eviction caps the cache at 90 * 1024 * 1024 = 94,371,840 bytes.
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(90 * 1024 * 1024L);
        StandaloneDatabaseProvider contextWidget = new StandaloneDatabaseProvider(this);
        cache = new SimpleCache(this.getCacheDir(), evictor, contextWidget);
    }

    private BeaconManager beaconManager;

    public BeaconManager getBeaconManager() {
        return beaconManager;
    }
    /**
     * Raw map from "id1-id2-id3" keys to BeaconModel, so reads need casts. Ranging, the monitor
     * callbacks and logout all read and change it.
     */
    private HashMap beaconsInRegion = new HashMap<String, BeaconModel>();
    /**
     * Written by setLoggedIn and cleared in clearBeaconsOnLogout; onBeaconsRanged checks
     * UserManager, not this flag.
     */
    private boolean loggedIn;

    private void onBeaconsRanged(Collection<Beacon> beacons, Region region) {
        // An empty scan, no network, no login or no device token ends the pass early. Gone counts
        // then neither grow nor reset.
        if (beacons.size() == 0 || !NetworkErrorUtils.isNetworkAvailable()
                || !UserManager.getInstance().isLoggedIn()
                || !AppUtils.hasDeviceToken())
            return;

        ArrayList<String> detectedBeaconKeys = new ArrayList<>();
        for (Beacon beacon : beacons) {
            // For example, ids abc, 1 and 2 give "abc-1-2". The key keeps id1's case, while the
            // model stores the uuid in upper case.
            String key = beacon.getId1().toString() + "-" + beacon.getId2().toString() + "-" + beacon.getId3().toString();
            detectedBeaconKeys.add(key);

            // A first sighting starts tracking with gone count 0 and reports IN once. A beacon
            // already tracked has its count reset to 0, so only misses in a row lead to OUT.
            if(!beaconsInRegion.containsKey(key)) {
                // beacon not yet in region
                BeaconModel countable = new BeaconModel();
                countable.setUuid(beacon.getId1().toString().toUpperCase());
                countable.setMajor(beacon.getId2().toString());
                countable.setMinor(beacon.getId3().toString());
                countable.setGoneCount(0);

                beaconsInRegion.put(key, countable);

                AppLogger.debug("==>Beacon " + key + " enter the region " + region.getUniqueId());
                BeaconUtils.sendBeaconEvent("IN", countable);

                JsonObject params = new JsonObject();
                params.addProperty("beaconUUID", key);
                params.addProperty("message", "Beacon " + key + " enter the region");
                AnalyticsTracker.trackEvent(getInstance(), "Beacon",
                        "BeaconRegion",
                        "Beacon found in the region",
                        "Logging",
                        params);
            } else {
                ((BeaconModel)beaconsInRegion.get(key)).setGoneCount(0);
                AppLogger.debug("==>Beacon " + key + " still inside");
            }
        }

        // Second pass over all tracked beacons. Each one absent from this result goes from count 0
        // to 1 on its first miss; on the next miss the count is 1, so OUT is sent and the entry
        // removed.
        Iterator hmIterator = beaconsInRegion.entrySet().iterator();

        while (hmIterator.hasNext()) {
            Map.Entry mapElement = (Map.Entry)hmIterator.next();
            String key = (String) mapElement.getKey();
            if(!detectedBeaconKeys.contains(key)) {
                int count = ((BeaconModel)beaconsInRegion.get(key)).getGoneCount();
                if(count > 0) {
                    BeaconModel countable = (BeaconModel)beaconsInRegion.get(key);
                    BeaconUtils.sendBeaconEvent("OUT", countable);
                    AppLogger.debug("==>Beacon " + key + " exit the region " + region.getUniqueId());

                    JsonObject params = new JsonObject();
                    // The exit analytics use getBeaconKey() from the model, while the enter
                    // analytics used the map key.
                    params.addProperty("beaconUUID", countable.getBeaconKey());
                    params.addProperty("message", "Beacon " + countable.getBeaconKey() + " exit the region");
                    AnalyticsTracker.trackEvent(CapitaApplication.getInstance(), "Beacon",
                            "BeaconRegion",
                            "Beacon exit the region",
                            "Logging",
                            params);

                    hmIterator.remove(); // avoids a ConcurrentModificationException
                } else {
                    ((BeaconModel)beaconsInRegion.get(key)).setGoneCount(count + 1);
                    AppLogger.debug("==>Beacon " + key + " not found count " + (count + 1));
                }
            }
        }
    }


    private void registerConnectivityReceiver() {
        ForegroundBroadcastReceiver foregroundBroadcastReceiver = new ForegroundBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(foregroundBroadcastReceiver, filter);
    }

    private void registerMaintenanceReceiver() {
        MaintenanceReceiver mReceiver = new MaintenanceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.broadcast.MAINTENANCE_NOTICE");
        // From TIRAMISU on, the receiver is registered as not exported, so broadcasts from other
        // apps don't reach MaintenanceReceiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Static holders written only through the setters below; nothing in this class reads them.
     */
    private static DeviceInfoPayload appBeaconManager;
    private static VoucherPurchaseRequest appEventRegistry;
    private static TransactionResultPayload appStateTracker;

    public static void setAppBeaconManager(DeviceInfoPayload appBeaconManager) {
        CapitaApplication.appBeaconManager = appBeaconManager;
    }

    public static void setAppEventRegistry(VoucherPurchaseRequest appEventRegistry) {
        CapitaApplication.appEventRegistry = appEventRegistry;
    }

    public static void setAppStateTracker(TransactionResultPayload appStateTracker) {
        CapitaApplication.appStateTracker = appStateTracker;
    }

    /**
     * This setter and the next two forward to the ones above: setTrackingId to
     * setAppEventRegistry, setTrackingSessionId to setAppBeaconManager and setTrackingUserId to
     * setAppStateTracker.
     */
    public static void setTrackingId(VoucherPurchaseRequest trackingId) {
        setAppEventRegistry(trackingId);
    }

    public static void setTrackingSessionId(DeviceInfoPayload trackingSessionId) {
        setAppBeaconManager(trackingSessionId);
    }

    public static void setTrackingUserId(TransactionResultPayload trackingUserId) {
        setAppStateTracker(trackingUserId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for everything later in onCreate, including the analytics
        // calls that pass getInstance().
        CapitaApplication.instance = this;
        UserEventHandler globalEventHandler = new UserEventHandler();
        // The handler is new, so this check only guards against registering the same object twice.
        if (!EventBus.getDefault().isRegistered(globalEventHandler)) {
            EventBus.getDefault().register(globalEventHandler);
        }

        // Initialize keys
        EncryptManager.getInstance().initKeys();

        AppConfig.setEnvironment(AppUtils.getEnvironment(this));

        // Setup for Firebase
        com.google.firebase.FirebaseApp.initializeApp(this);

        // Configure Braze
        BrazeManager.configureBraze();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        AppsFlyerManager.getInstance().init(this);

        // Production only, once per install. The parent of the cache directory is passed to
        // MediaUtils.clearDirectory, then the flag is stored so later launches skip this.
        if(AppUtils.getEnvironment(instance) == AppConfig.Environment.PROD) {
            if(!SharePreferenceUtils.getBoolean(instance, "KEY_DELETE_OLD_V3", false)) {
                MediaUtils.clearDirectory(getCacheDir().getParentFile());
                SharePreferenceUtils.putBoolean(instance, "KEY_DELETE_OLD_V3", true);
            }
        }

        // refreshAccessToken queues its own follow-up, and the call below queues one more delayed
        // refresh.
        refreshAccessToken();
        scheduleTokenRefresh();

        AppSession.register(this);
        initOpenCv();

        registerConnectivityReceiver();

        // Register receiver for receiving maintenance notice
        registerMaintenanceReceiver();

        setupUserTracking();

        // The public cache field stays null until this step.
        initCache();

        if(AppUtils.isDebugMode()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Configuration and start Adobe mobile agent
        MobileCore.setApplication(this);
        // Verbose SDK logging only in debug builds.
        MobileCore.setLogLevel(AppUtils.isDebugMode() ? LoggingMode.VERBOSE : LoggingMode.ERROR);
        try {
            List extensions = Arrays.asList(
                    Analytics.EXTENSION,
                    UserProfile.EXTENSION,
                    Identity.EXTENSION,
                    Lifecycle.EXTENSION,
                    Signal.EXTENSION
            );

            // The app ID is applied only after extension registration calls back. If registration
            // throws, the error is logged and configuration is skipped.
            MobileCore.registerExtensions(extensions, new AdobeCallback() {
                @Override
                public void call(Object result) {
                    MobileCore.configureWithAppID(CapitaApplication.this.getString(R.string.app_id_adobe));
                }
            });
        } catch (Exception ex) {
            AppLogger.errorWithException("error", ex);
        }

        startBeaconScanning();

    }

    /**
     * Clears the shared BeaconManager's parsers and range notifiers before adding new ones, so
     * repeated calls don't stack them. Monitor notifiers are added, not replaced.
     */
    public void startBeaconScanning() {
        beaconManager = BeaconManager.getInstanceForApplication(this);
        BeaconManager.setDebug(AppUtils.isDebugMode());
        beaconManager.getBeaconParsers().clear();
        // AltBeacon layout syntax: one matcher field, three identifier fields and one power field.
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        beaconManager.setEnableScheduledScanJobs(true);
        // Scans run 20,000 ms, then pause 5,000 ms, in both background and foreground.
        beaconManager.setBackgroundBetweenScanPeriod(5000);
        beaconManager.setBackgroundScanPeriod(20000);
        beaconManager.setForegroundScanPeriod(20000);
        beaconManager.setForegroundBetweenScanPeriod(5000);
        beaconManager.removeAllRangeNotifiers();
        beaconManager.addRangeNotifier((Collection<Beacon> beacons, Region region) -> {
            onBeaconsRanged(beacons, region);
        });


        beaconManager.addMonitorNotifier(new MonitorNotifier() {
            // Removes each tracked beacon whose key starts with the region's unique id and reports
            // OUT for it.
            private void forceExitRegion(Region region) {
                Iterator hmIterator = beaconsInRegion.entrySet().iterator();
                while (hmIterator.hasNext()) {
                    Map.Entry mapElement = (Map.Entry) hmIterator.next();
                    String key = (String) mapElement.getKey();
                    if(key.startsWith(region.getUniqueId())) {
                        BeaconModel countable = (BeaconModel) mapElement.getValue();
                        BeaconUtils.sendBeaconEvent("OUT", countable);
                        AppLogger.debug("==>Beacon " + key + " exit the region " + region.getUniqueId() + " force");
                        hmIterator.remove(); // avoids a ConcurrentModificationException

                        JsonObject params = new JsonObject();
                        params.addProperty("beaconUUID", countable.getBeaconKey());
                        params.addProperty("message", "Beacon " + countable.getBeaconKey() + " force exit the region");
                        AnalyticsTracker.trackEvent(CapitaApplication.getInstance(), "Beacon",
                                "BeaconRegion",
                                "Beacon force exit the region",
                                "Logging",
                                params);

                    }
                }
            }

            @Override
            public void didEnterRegion(Region region) {
                // Entering a monitored region starts ranging there, which feeds onBeaconsRanged.
                beaconManager.startRangingBeacons(region);
                AppLogger.debug("==>Beacon enter " + region.getUniqueId());

                JsonObject params = new JsonObject();
                params.addProperty("region", region.getUniqueId());
                params.addProperty("message", "Enter region " + region.getUniqueId());
                AnalyticsTracker.trackEvent(CapitaApplication.getInstance(), "Beacon",
                        "BeaconRegion",
                        "Enter region event",
                        "Logging",
                        params);
            }

            @Override
            public void didDetermineStateForRegion(int state, Region region) {

            }

            @Override
            public void didExitRegion(Region region) {
                // With ranging stopped, beacons of this region get no further gone-count passes.
                beaconManager.stopRangingBeacons(region);

                AppLogger.debug("==>Beacon exit " + region.getUniqueId());

                // Beacons of this region that are still tracked are force-exited shortly after
                new Handler().postDelayed(() -> forceExitRegion(region), 1000);
            }
        });
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Schedules the next access token refresh.
     */
    public void scheduleTokenRefresh() {

        // The delay is the session lifetime in seconds times 1000; for example, 3600 s gives
        // 3,600,000 ms. new Handler() binds to the calling thread's looper, so the caller needs
        // one.
        new Handler().postDelayed(this::refreshAccessToken, AppConfig.getSessionLifetimeSeconds() * 1000);
    }

    /**
     * Stops monitoring and ranging for each monitored region, sends OUT for each tracked beacon,
     * then clears the map and the library's monitoring status. The first exception is logged and
     * the steps after it are skipped.
     */
    public void clearBeaconsOnLogout() {
        try {
            loggedIn = false;
            for (Region region : beaconManager.getMonitoredRegions()) {
                beaconManager.stopMonitoring(region);
                beaconManager.stopRangingBeacons(region);
            }
            // Only onBeaconsRanged puts entries in the map, each a BeaconModel, so the typed cast
            // matches.
            for (Map.Entry<String, BeaconModel> entry : ((Set<Map.Entry<String, BeaconModel>>) beaconsInRegion.entrySet())) {
                BeaconModel countable = entry.getValue();
                BeaconUtils.sendBeaconEvent("OUT", countable);
                JsonObject params = new JsonObject();
                params.addProperty("beaconUUID", countable.getBeaconKey());
                params.addProperty("message", "Beacon " + countable.getBeaconKey() + " logout force exit the region");
                AnalyticsTracker.trackEvent(CapitaApplication.getInstance(), "Beacon",
                        "BeaconRegion",
                        "Beacon logout force exit the region",
                        "Logging",
                        params);
            }
            beaconsInRegion.clear();
            org.altbeacon.beacon.service.MonitoringStatus.getInstanceForApplication(this).clear();
        } catch (Exception ex) {
            AppLogger.errorWithException("error", ex);
        }
    }

    /**
     * Requests a new token only when the stored one has expired. A valid token, a saved reply and
     * an error each schedule the next check.
     */
    public void refreshAccessToken() {
        if (UserManager.getInstance().isAccessTokenExpired()) {
            ApiServices.getUserService().requestAccessToken(AppConfig.getClientId())
                   .subscribeOn(rx.schedulers.Schedulers.io())
                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                   .subscribe(new rx.Subscriber() {

                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onNext(Object accessTokenModel) {
                           saveAccessToken((AccessTokenModel) accessTokenModel);
                       }

                       void saveAccessToken(AccessTokenModel accessTokenModel) {
                           // Writes the token, its expiry and the local update time onto the
                           // current user. Listeners are notified only when the current activity
                           // is a FragmentHostActivity.
                           UserManager.getInstance().getUser().accessToken = accessTokenModel.getAccessToken();
                           UserManager.getInstance().getUser().accessTokenExpiredDate = accessTokenModel.getExpiryDate();
                           UserManager.getInstance().getUser().accessTokenUpdatedDate = Calendar.getInstance().getTimeInMillis();
                           Activity activity = AppSession.getInstance().getCurrentActivity();
                           if (activity instanceof FragmentHostActivity) {
                               activity.runOnUiThread(() -> {
                                   UserManager.getInstance().notifyAccessTokenUpdated();
                               });
                           }
                           scheduleTokenRefresh();

                       }

                       @Override
                       public void onError(Throwable e) {
                           AppLog.info(e.getMessage());
                           // A failed request still schedules another attempt after the usual
                           // delay.
                           scheduleTokenRefresh();
                       }
                   });
        } else {
            AppLogger.debug("Access token is still valid");
            scheduleTokenRefresh();
        }

    }

}
