package com.zalverio.app.capitastar.managers;

import android.content.Context;

import app.config.AppConfig;
import hashing.HashUtils;
import app.logging.AppLogger;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.nativelogin.model.TimestampParam;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.FontUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeConfigManager {

    private static WelcomeConfigManager instance;

    private Subscription subscription;

    public static WelcomeConfigManager getInstance() {
        if (instance == null) {
            instance = new WelcomeConfigManager();
        }
        return instance;
    }

    /**
     * The previous request is unsubscribed first, so only the newest response is handled.
     */
    public void fetchWelcomeConfig() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        long timestamp = System.currentTimeMillis();
        String clientID = AppConfig.getClientId();
        // The client ID is cut to its first 20 characters. For example, a 32-character ID keeps
        // characters 0 to 19.
        if (clientID.length() > 20) {
            clientID = clientID.substring(0, 20);
        }
        // The signature covers the same timestamp that goes in the body, so both must come from
        // one clock read.
        String signature = HashUtils.hashWithKey(clientID, String.valueOf(timestamp));
        TimestampParam param = new TimestampParam(timestamp);
        subscription = ApiServices.getLoyaltyService()
                .getWelcomeConfig(signature, param)
                .timeout(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppConfigModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.errorWithThrowable("error", e);
                    }

                    @Override
                    public void onNext(AppConfigModel result) {
                        handleWelcomeConfig(result);
                    }
                });

    }

    private void handleWelcomeConfig(AppConfigModel result) {
        if (result != null) {
            Context context = CapitaApplication.getInstance().getBaseContext();
            AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
            // Only the earn-STAR$ flag is copied into the cached app configs, and only when they
            // already exist. The welcome config itself is always cached.
            if (appConfigs != null) {
                appConfigs.setShowEarnSTARDollars(result.isShowEarnSTARDollars());
                SharePreferenceUtils.saveObject(context, "App Configs Model", appConfigs);
            }
            SharePreferenceUtils.saveObject(context, "KEY_CACHE_WELCOME_CONFIGURATION", result);
            // initFontNames runs on every non-null result. registerStyles is skipped when the
            // master styles or their list is null.
            FontUtils.initFontNames();
            if (result.getMasterStyles() != null && result.getMasterStyles().getStyles() != null) {
                FontUtils.registerStyles(result.getMasterStyles().getStyles());
            }
        }
    }
}
