/*
 * Runs the sign-in flow. It first checks whether the device is compromised, then shows a start
 * fragment, then steps through permission and settings prompts for Bluetooth and location, and
 * ends on the landing page, a login fragment or the home screen. onCreate starts attribution
 * tracking. Its conversion callback sets conversionDone and emits on conversionSubject, and
 * waitConversionThenProceed and proceedAfterLogin wait on that subject, with timeouts, before they
 * navigate. Deeplinks can arrive as intent extras, in attribution data or from network lookups,
 * and each ends up as the DEEPLINK_MODEL extra on this activity's intent, which openHomeActivity,
 * navigateAfterSso and onSignUpRequested read and remove. Callbacks from the hosted fragments swap
 * fragments in login_main_frame, and for a logged-in user onLoginCompleted resets per-member
 * preferences, identifies the member to the analytics SDKs and opens HomeActivity.
 */
package com.zalverio.app.capitastar.module.nativelogin.sso.view;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebStorage;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.VisitorID;
import com.appsflyer.AppsFlyerConversionListener;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.managers.AppsFlyerManager;
import com.zalverio.app.capitastar.managers.BrazeManager;
import com.zalverio.app.capitastar.managers.LocationAccessHandler;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.maintenance.view.MaintenanceNoticeActivity;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBConfirmFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPMobileNoFragment;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageFragment;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.nativelogin.resetpassword.view.ResetPasswordFragment;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CompleteProfileFragment;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CreateNewAccountFragment;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.version.view.VersionConfirmDialog;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogPermissionTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.KeyValueHolder;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.base.FragmentHostActivity;
import app.config.AppConfig;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import util.common.AppSession;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * Each implemented interface is the callback set of a hosted fragment, and the overrides below
 * turn those calls into fragment swaps in login_main_frame or into navigation out of this
 * activity.
 */
@Instrumented
public class SsoActivity extends FragmentHostActivity implements LogInFragment.LogInCallback, SsoFragment.ReloadListener, FPMobileNoFragment.OnFPMobileNoCallBackListener, FPEmailDoBFragment.OnFPEmailDoBCallBackListener,
        ResetPasswordFragment.HomeNavigationListener, FPEmailDoBConfirmFragment.OnFPEmailDoBCallBackListener {

    /**
     * Static, so it is shared by every instance: onCreate sets it to true and onDestroy sets it to
     * false.
     */
    public static boolean isActivityAlive;
    /**
     * Only the two fetch methods set this; when handleDeeplink stores a model directly it stays
     * false.
     */
    private boolean deeplinkFetching;
    private LocationAccessHandler locationManager;
    /**
     * Becomes true when conversion data succeeds or fails, when onCreate decides not to wait (an
     * SSO redirect, or AppsFlyerManager reporting it runs in the background), or in
     * navigateAfterSso. While it is false, the login paths wait on conversionSubject.
     */
    private boolean conversionDone;
    /**
     * initTrackingAttributes sets this as its first step.
     */
    private boolean trackingReady = false;
    /**
     * Set by fetchLocationAndProceed; until then a guest's version-update message is held in
     * pendingVersionMessage instead of being shown.
     */
    private boolean locationChecked = false;
    /**
     * Empty means nothing is pending; showPendingVersionDialog resets it to empty after showing,
     * so each message is shown once.
     */
    private String pendingVersionMessage = "";
    /**
     * Emits true once, when conversion data succeeds or fails. A PublishSubject does not replay,
     * so a subscriber that arrives after that emission never hears it, which is why callers check
     * conversionDone first and bound the wait with a timeout.
     */
    PublishSubject<Boolean> conversionSubject = PublishSubject.create();
    /**
     * Emits true when a deeplink lookup started with isLocationCallBack true finishes, releasing a
     * scheduleReload that is waiting on it.
     */
    PublishSubject<Boolean> locationSubject = PublishSubject.create();

    /**
     * Attribution callbacks passed to AppsFlyerManager in onCreate; only the two conversion
     * callbacks affect the flow, while the attribution ones only log.
     */
    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map conversionData) {
            try {
                for (String attrName : (Set<String>) ((Map<String, Object>) conversionData).keySet())
                    AppLogger.debug(" onInstallConversionDataLoaded login attribute: " + attrName + " = " + ((Map<String, Object>) conversionData).get(attrName));
                // Stores the first-launch flag in preferences as FIRST_INSTALLATION.
                if (conversionData.containsKey("is_first_launch") && ((boolean) conversionData.get("is_first_launch")))
                    SharePreferenceUtils.putBoolean(SsoActivity.this, "FIRST_INSTALLATION", true);
                // Only data with a campaign key is forwarded, and then the whole map, not just the
                // campaign, is serialised to JSON and stored as extra tracking properties.
                if (conversionData.containsKey("campaign")) {
                    Gson gson = new GsonBuilder().create();
                    String json = !Objects.nonNull(gson) ? gson.toJson(conversionData) : GsonInstrumentation.toJson(gson, conversionData);
                    AppLogger.debug("DataTrackingManager setCampaignConversion : " + conversionData);
                    DataTrackingManager.getInstance(SsoActivity.this).setExtraProperties(json);
                }

                // The deeplink of the first installation is applied only once
                if (SharePreferenceUtils.getBoolean(SsoActivity.this, "DEEPLINK_FOR_FIRST_INSTALLATION", true)) {
                    // Cleared before any parsing, so data without screen_type, or data whose
                    // parsing throws, still uses up the one-time chance.
                    SharePreferenceUtils.putBoolean(SsoActivity.this, "DEEPLINK_FOR_FIRST_INSTALLATION", false);
                    if (conversionData.containsKey("screen_type")) {
                        DeepLinkParams deepLinkParams = new DeepLinkParams();
                        // The parsed model goes into DEEPLINK_MODEL on this activity's intent,
                        // where navigateAfterSso and openHomeActivity pick it up.
                        deepLinkParams.parseAppsFlyerParams(conversionData);
                        getIntent().putExtra("DEEPLINK_MODEL", deepLinkParams);
                    }
                }
            } catch (Exception e) {
                // A failure in any step above is only logged, and the finally block still releases
                // the waiting flow.
                AppLogger.errorWithException("error", e);
            } finally {
                // Must run whenever 'conversionDone' is still false
                if (!conversionDone) {
                    // conversionDone is set before onNext, so a caller that checks it after the
                    // emission skips the wait instead of subscribing to a subject that will not
                    // emit again.
                    conversionDone = true;
                    conversionSubject.onNext(true);
                }
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            AppLogger.debug(" error getting conversion data: " + errorMessage);
            // Failure releases waiters exactly as success does, so navigation goes ahead whether
            // or not attribution succeeds.
            if (!conversionDone) {
                conversionDone = true;
                conversionSubject.onNext(true);
            }
        }

        @Override
        public void onAppOpenAttribution(Map attributionData) {
            for (String attrName : (Set<String>) ((Map<String, Object>) attributionData).keySet())
                AppLogger.debug(" onAppOpenAttribution attribute: " + attrName + " = " + ((Map<String, Object>) attributionData).get(attrName));
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            AppLogger.debug(" onAttributionFailure : " + errorMessage);

        }
    };


    /**
     * Entry to the permission chain. setupComplete is false on the first pass from scheduleReload
     * and true on re-entries from onRequestPermissionsResult, where it keeps BLUETOOTH_SCAN from
     * being asked again. Logged-in users skip every prompt and go straight to
     * fetchLocationAndProceed.
     */
    private void requestLocationPermissions(boolean setupComplete) {
        if (UserManager.getInstance().isLoggedIn()) {
            fetchLocationAndProceed();
        } else {
            // Default list for API levels below 29. The list only decides whether a prompt is due;
            // each request below names its own permissions.
            String[] perms = {
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                perms = new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                };
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                perms = new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                };
            }

            for (String perm : perms) {
                int result = PermissionUtils.getPermissionStatus(this, perm);
                // Only the first permission that is not granted triggers a
                // request, and the method then returns. onRequestPermissionsResult calls back in
                // here, so the prompts come one at a time. For example, on Android 12 with nothing
                // granted, BLUETOOTH_SCAN is asked first (code 33), then location (code 32), then
                // background location.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // On API 31 and above Bluetooth scan is asked first, but only on the first
                    // pass; on a re-entry a denied BLUETOOTH_SCAN falls through to the location
                    // checks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && PermissionUtils.getPermissionStatus(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                            && !setupComplete) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.BLUETOOTH_SCAN
                        }, 33);
                    } else if (!PermissionUtils.hasLocationPermission(this)) {
                        // On API 29 foreground and background location are requested together; on
                        // other levels only foreground location is requested here, and background
                        // location is handled later by requestBackgroundLocation.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            ActivityCompat.requestPermissions(this, new String[]{
                                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            }, 32);
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{
                                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                            }, 32);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && PermissionUtils.getPermissionStatus(this, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == 1) {
                        // Reached when foreground location is held and PermissionUtils reports
                        // status 1 for background location; an explanatory dialog comes before the
                        // system prompt.
                        requestBackgroundLocation();
                    } else {
                        // A permission is still missing but no case above applies, for example
                        // BLUETOOTH_SCAN denied on a re-entry once location is settled, so the
                        // flow moves on to the settings checks.
                        checkBluetoothAndLocation(false);
                    }
                    // Returning here leaves the rest of the flow to the permission result or to
                    // the dialog callbacks.
                    return;
                }
            }
            // Reached only when every permission in the list is granted.
            checkBluetoothAndLocation(false);
        }
    }

    /**
     * isAsked true skips the Bluetooth prompt, so Bluetooth is asked about at most once per pass.
     * A device with no Bluetooth adapter goes straight to the location-services check.
     */
    private void checkBluetoothAndLocation(boolean isAsked) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!isAsked && bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {

            CommonDialogs.showTwoButtonDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                @Override
                public void onSecondButtonClick() {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    // The result comes back to onActivityResult with code 1000.
                    startActivityForResult(intent, 1000);
                }

                @Override
                public void onFirstButtonClick() {
                    // Declining Bluetooth re-enters with isAsked true, which moves on to the
                    // location-services check.
                    checkBluetoothAndLocation(true);
                }
            }, getString(R.string.dialog_title_on_off_bluetooth), getString(R.string.dialog_perm_bluetooth_desc),
                    getString(R.string.dialog_button_no_thanks_access_location), getString(R.string.action_ok));
        } else {
            // Checks whether location services are switched on in system settings, which is
            // separate from the permission state checked earlier.
            if (!AppUtils.isLocationEnabled(this)) {
                CommonDialogs.showTwoButtonDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {

                    @Override
                    public void onSecondButtonClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1001);
                    }

                    @Override
                    public void onFirstButtonClick() {
                        // Declining still proceeds, so the flow does not depend on location being
                        // on.
                        fetchLocationAndProceed();
                    }
                }, getString(R.string.dialog_perm_background_location_title), getString(R.string.dialog_perm_background_location_desc),
                        getString(R.string.dialog_button_no_thanks_access_location), getString(R.string.dialog_button_goto_setting_access_location));
            } else {
                fetchLocationAndProceed();
            }
        }
    }

    /**
     * Consumes a DEEPLINK_DATA string extra once: it is removed before handling, so a second call
     * finds nothing. isSetupCompleted true records campaign properties, and isLocationCallBack
     * true lets a network lookup release scheduleReload.
     */
    private void handleDeeplinkExtra() {
        String deeplink = getIntent().getStringExtra("DEEPLINK_DATA");
        if (!TextUtils.isEmpty(deeplink)) {
            getIntent().removeExtra("DEEPLINK_DATA");
            handleDeeplink(deeplink, true, true);
        }
    }

    /**
     * Resolves a deeplink that carries an extend token through UrlUtils. Each callback stores
     * either nothing or a model with a non-empty screen_type, then clears deeplinkFetching.
     */
    private void fetchDeeplinkByToken(String token, String extendToken, boolean isLocationCallBack) {
        // Set before the request starts and cleared in both callbacks. scheduleReload
        // reads it to decide whether to wait on locationSubject.
        deeplinkFetching = true;
        UrlUtils.fetchLinkWithParams(token, extendToken, new UrlUtils.LinkDataCallback() {
            @Override
            public void onShowLoading() {

            }

            @Override
            public void onHideLoading() {

            }

            @Override
            public void onResponse(DeepLinkParams deepLinkModel) {
                // A response without screen_type is dropped, leaving any earlier DEEPLINK_MODEL in
                // place.
                if (!TextUtils.isEmpty(deepLinkModel.screen_type)) {
                    getIntent().putExtra("DEEPLINK_MODEL", deepLinkModel);
                }
                deeplinkFetching = false;
                // Only lookups started from handleDeeplinkExtra pass true; the SSO-redirect path
                // in onCreate passes false and emits nothing.
                if (isLocationCallBack) {
                    locationSubject.onNext(true);
                }
            }

            @Override
            public void onOpenInBrowser() {
                // Opening in a browser ends the lookup with no model stored, but a waiting reload
                // is still released.
                deeplinkFetching = false;
                if (isLocationCallBack) {
                    locationSubject.onNext(true);
                }

            }
        }, 10);
    }

    /**
     * Same contract as fetchDeeplinkByToken, but resolves from the raw deeplink URL, which
     * handleDeeplink uses when the parsed data has no screen_type.
     */
    private void fetchDeeplinkByUrl(String url, boolean isLocationCallBack) {
        deeplinkFetching = true;
        UrlUtils.fetchLinkWithPath(url, new UrlUtils.LinkDataCallback() {
            @Override
            public void onShowLoading() {

            }

            @Override
            public void onHideLoading() {

            }

            @Override
            public void onResponse(DeepLinkParams deepLinkModel) {
                if (!TextUtils.isEmpty(deepLinkModel.screen_type)) {
                    getIntent().putExtra("DEEPLINK_MODEL", deepLinkModel);
                }
                deeplinkFetching = false;
                if (isLocationCallBack) {
                    locationSubject.onNext(true);
                }
            }

            @Override
            public void onOpenInBrowser() {
                deeplinkFetching = false;
                if (isLocationCallBack) {
                    locationSubject.onNext(true);
                }
            }
        }, 10);
    }

    /**
     * Last step of the permission chain. The finally block runs whether or not the location call
     * throws, so the flow moves on either way: to onLoginCompleted for a logged-in user, otherwise
     * to waitConversionThenProceed.
     */
    private void fetchLocationAndProceed() {
        try {
            locationManager.checkLocationPermission(false);

        } catch (Exception e) {
            AppLogger.error("Location Exception getting lastknownlocation" + e);
        } finally {
            locationChecked = true;
            // A version message that arrived while the prompts were showing is shown now.
            showPendingVersionDialog();
            if (UserManager.getInstance().isLoggedIn()) {
                onLoginCompleted();
            } else {
                waitConversionThenProceed();
            }
        }
    }

    /**
     * Sets trackingReady first, then replaces the common and profile info set in onCreate with new
     * instances, adds member info, and runs the first-install check.
     */
    private void initTrackingAttributes() {
        trackingReady = true;
        CapitaApplication.setAppEventRegistry(DataTrackingManager.getInstance(this).newCommonInfo());
        CapitaApplication.setAppBeaconManager(DataTrackingManager.getInstance(this).newProfileInfo());
        CapitaApplication.setAppStateTracker(DataTrackingManager.getInstance(this).newMemberInfo());
        DataTrackingManager.getInstance(this).checkFirstInstall();
    }

    private boolean hasDeeplinkModel() {
        return getIntent() != null &&
                getIntent().hasExtra("DEEPLINK_MODEL");
    }

    private boolean isMaintenanceShowing() {
        // When AppSession reports the maintenance screen as the current activity, openHomeActivity
        // does nothing.
        return AppSession.getInstance().getCurrentActivity() instanceof MaintenanceNoticeActivity;
    }

    /**
     * Any SSO_REDIRECT_URL_KEY value counts here, but only for a guest; hasPendingLogin instead
     * requires the value SSO_REDIRECT_FROM_GUEST.
     */
    private boolean isSsoRedirect() {
        return getIntent() != null &&
                getIntent().hasExtra("SSO_REDIRECT_URL_KEY") && !UserManager.getInstance().isLoggedIn();
    }

    private void clearVersionCheck() {
        SharePreferenceUtils.putBoolean(this, "CHECK_VERSION", false);
    }

    /**
     * Handles only EVENT_APP_VERSION_UPDATE_SCREEN. For a logged-in user the message is saved
     * under LEVEL_CHECK_VERSION; for a guest it waits in pendingVersionMessage and is shown
     * straight away only if the location step has already finished.
     */
    private void onVersionUpdateEvent(KeyValueHolder version) {
        if ("EVENT_APP_VERSION_UPDATE_SCREEN".equals(version.getPrimary())) {
            if (UserManager.getInstance().isLoggedIn()) {
                SharePreferenceUtils.putString(this, "LEVEL_CHECK_VERSION", version.getSecondary());
            } else {
                pendingVersionMessage = version.getSecondary();
                if (locationChecked) {
                    showPendingVersionDialog();
                }
            }
        }
    }

    private void showPendingVersionDialog() {
        if (!TextUtils.isEmpty(pendingVersionMessage)) {
            VersionConfirmDialog dialog = new VersionConfirmDialog();
            dialog.setMessage(pendingVersionMessage);
            // Confirming the dialog writes CHECK_VERSION false.
            dialog.setOnConfirmListener(this::clearVersionCheck);
            CommonDialogs.showDialogFragmentDefault(getSupportFragmentManager(), dialog);
            // Cleared after showing, so a later call shows nothing until a new event sets a
            // message.
            pendingVersionMessage = "";
        }
    }

    /**
     * Target of the only button on the compromised-device dialog; it closes this activity.
     */
    private void exitOnRootedDevice(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public boolean hasPendingLogin() {
        // Matched case-insensitively; when true, onContinueAsGuest finishes back to the caller
        // instead of opening home.
        return getIntent() != null &&
                "SSO_REDIRECT_FROM_GUEST".equalsIgnoreCase(getIntent().getStringExtra("SSO_REDIRECT_URL_KEY"));
    }

    @Override
    public void onLoginSuccess(UserResponseModel userModel) {
        // Clears the incomplete-profile marker, which onCreate would otherwise treat as an
        // unfinished sign-up and answer with a logout on the next launch.
        SharePreferenceUtils.putBoolean(this, "KEY_NEED_COMPLETE_PROFILE", false);
        UserManager.getInstance().updateFromLogin(userModel);
        proceedAfterLogin();
    }

    @Override
    public void onLoginResult(UserResponseModel userModel, boolean isTourist) {
        UserManager.getInstance().updateFromLogin(userModel);

        // An incomplete profile sets KEY_NEED_COMPLETE_PROFILE and shows CompleteProfileFragment
        // instead of finishing the login; if the app starts again before the profile is completed,
        // onCreate sees the flag and logs the user out.
        if (userModel.isProfileIncomplete()) {
            SharePreferenceUtils.putBoolean(this, "KEY_NEED_COMPLETE_PROFILE", true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_USER_MODEL", userModel);
            bundle.putBoolean("KEY_IS_TOURIST", isTourist);
            showFragment(R.id.login_main_frame, CompleteProfileFragment.class, bundle);
        } else {
            proceedAfterLogin();
        }
    }

    @Override
    public void onContinueAsGuest() {
        // A guest who came from a guest SSO redirect returns to the previous screen; any other
        // guest gets ads enabled, tracking set up and the home screen.
        if (hasPendingLogin()) {
            finish();
        } else {
            SharePreferenceUtils.putBoolean(this, "SHOW_ADS", true);
            if (!trackingReady) {
                initTrackingAttributes();
            }
            openHomeActivity();
        }
    }

    @Override
    public void onForgotPassword() {
        showForgotPasswordMobile();
    }

    @Override
    public void onRestartRequested() {
        AppUtils.restartActivity(this);
    }

    @Override
    public void onVerifyRequested(String mobileNo, String email, String customerNo) {
        Bundle bundle = new Bundle();
        bundle.putString("MobileNo", mobileNo);
        bundle.putString("Email", email);
        bundle.putString("customer_no", customerNo);
        showFragment(R.id.login_main_frame, FPEmailDoBConfirmFragment.class, bundle);
    }

    @Override
    public void onEditRequested() {
        // Posted to the UI thread because navigateAfterSso also reaches this from Rx timeout
        // callbacks, which RxJava delivers on a scheduler thread.
        runOnUiThread(this::showLandingPage);
    }

    @Override
    public void onCloseClicked() {
        // Closing the confirmation screen shows the login fragment instead of popping the back
        // stack.
        onLoginRequested();
    }

    @Override
    public void onChangePasswordRequested(String oldPassword) {
        Bundle bundle = new Bundle();
        bundle.putString("OldPassword", oldPassword);
        showFragment(R.id.login_main_frame, ResetPasswordFragment.class, bundle);
    }

    @Override
    public void onRequestOtp(String mobileNo, FPEmailDoBConfirmFragment.OtpChannel requestType) {
        showLogInWithMobile(mobileNo, requestType);
    }

    public void waitConversionThenProceed() {
        // The 15 and the 10 in proceedAfterLogin are passed to conversionSubject with TimeUnit.SECONDS. Both
        // the result path and the error path call navigateAfterSso, so the flow continues whether
        // or not conversion data arrives.
        if (!this.conversionDone) {
            AppLogger.debug("mSubjectCheckingConversionDone still working");
            // The filter passes only true values, and every emission is true, so the first
            // emission ends the wait.
            conversionSubject.timeout(15, TimeUnit.SECONDS).filter((ready) -> {
                return ready;
            }).subscribe(new Subscriber<Boolean>() {
                public void onResult(Boolean ready) {
                    // Unsubscribing ensures that neither a later emission nor the timeout firing
                    // navigates a second time.
                    unsubscribe();
                    AppLogger.debug("mSubjectCheckingConversionDone subscribe onNext");
                    navigateAfterSso();
                }

                @Override
                public void onError(Throwable e) {
                    unsubscribe();
                    AppLogger.debug("mSubjectCheckingConversionDone subscribe onError");
                    navigateAfterSso();
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onNext(Boolean ready) {
                    onResult(ready);
                }
            });
        } else {
            navigateAfterSso();
        }
    }

    /**
     * Final step for a logged-in user, reached from fetchLocationAndProceed or after the
     * conversion wait in proceedAfterLogin. It clears the resend counters, saves the member number
     * under several keys, resets per-member state when the member has changed, identifies the
     * member to the push, crash, analytics and marketing SDKs, then opens HomeActivity.
     */
    @Override
    public void onLoginCompleted() {
        AppLogger.debug("login successfull -> go to home page");
        SharePreferenceUtils.remove(this, "KEY_SHARE_LAST_TIME_RESEND");
        SharePreferenceUtils.remove(this, "KEY_SHARE_NUM_OF_RESEND");
        String userId = UserManager.getInstance().getCredentials().memberNo;
        String previousMemberNo = SharePreferenceUtils.getString(this, "previous_member_no_tutorial");
        String previousMember = SharePreferenceUtils.getString(this, "previous_member_tutorial");
        SharePreferenceUtils.putString(this, "current_member_no_crop_receipt_tooltip", userId);
        SharePreferenceUtils.putString(this, "current_member_no", userId);
        SharePreferenceUtils.putString(this, "current_member_no_game", userId);
        SharePreferenceUtils.putString(this, "current_member_no_tutorial", userId);
        SharePreferenceUtils.putBoolean(this, "SHOW_ADS", true);
        // trackingReady makes initTrackingAttributes run at most once per activity instance,
        // whichever of login, login error or navigateAfterSso gets there first.
        if (!trackingReady) {
            initTrackingAttributes();
        }
        // A null or different stored value counts as a new member; for example, a stored "M1" with
        // a current "M2" saves "M2" and marks the tutorial as not shown.
        if (!userId.equalsIgnoreCase(previousMember)) {
            SharePreferenceUtils.putString(this, "previous_member_tutorial", userId);
            SharePreferenceUtils.putBoolean(this, "KEY_TUTORIAL_SHOWED", false);
        }

        // Uses a separate key from the tutorial check, so the two resets happen independently.
        // This reset clears cached cards, tooltip progress, seen stories, campaign counters,
        // stored transaction ids and all WebView web storage.
        if (!userId.equalsIgnoreCase(previousMemberNo)) {
            SharePreferenceUtils.putString(this, "previous_member_no_tutorial", userId);
            SharePreferenceUtils.putString(this, "STAR_PAY_CARD_MODEL_LIST", "");
            SharePreferenceUtils.putString(this, "sp_tooltip_capture_receipt", "");
            SharePreferenceUtils.putString(this, "sp_tooltip_album_capture_receipt", "");
            SharePreferenceUtils.putInt(this, "sp_tooltip_count_capture_receipt", 0);
            SharePreferenceUtils.putInt(this, "bottom_bar_tooltip_deal_voucher", -1);
            SharePreferenceUtils.putInt(this, "bottom_bar_tooltip_buy_ecv", -1);
            SharePreferenceUtils.putInt(this, "bottom_bar_tooltip_redeem_ecv", -1);
            SharePreferenceUtils.putInt(this, "bottom_bar_tooltip_accept_ecv", -1);
            SharePreferenceUtils.putString(this, "bottom_bar_tooltip_lastest", "");
            SharePreferenceUtils.clearKey(this, "KEY_STORIES_SEEN");
            SharePreferenceUtils.clearKey(this, "KEY_FIRST_TIME_ENTER_CAMPAIGN_DETAIL");
            SharePreferenceUtils.clearKey(this, "KEY_COUNTER_GAME_STAMP_CAMPAIGN");
            SharePreferenceUtils.remove(this, "KEY_LIST_PAYNOW_PAYMENT_TRANSACTION_ID");
            WebStorage.getInstance().deleteAllData();
        }

        NotificationRegistrar.getInstance().registerDevice(this);

        BrazeManager.getInstance().initialize();

        // Crashlytics keys are set only when Google Play services are available.
        if (NetworkErrorUtils.isGooglePlayServicesAvailable(this)) {
            //Add firebase attribute
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("DistinctId", DataTrackingManager.getInstance(this).getMixpanel().getDistinctId());
            crashlytics.setCustomKey("memberNumber", userId);
            crashlytics.setUserId(userId);
        }

        // The Mixpanel people profile is bound to the current distinct id before the member number
        // is set on it.
        DataTrackingManager.getInstance(this).getMixpanel().getPeople().identify(DataTrackingManager.getInstance(this).getMixpanel().getDistinctId());
        DataTrackingManager.getInstance(this).getMixpanel().getPeople().set("memberNumber", userId);
        NewRelic.setAttribute("memberNumber", userId);
        NewRelic.setAttribute("DistinctId", DataTrackingManager.getInstance(this).getMixpanel().getDistinctId());

        // Marks the Adobe visitor as authenticated under the member number.
        Identity.syncIdentifier("memberNumber", userId, VisitorID.AuthenticationState.AUTHENTICATED);
        openHomeActivity();
    }

    @Override
    public void proceedAfterLogin() {
        // Wait for conversionDone for up to 10s, then continue the flow
        if (!this.conversionDone) {
            AppLogger.debug("mSubjectCheckingConversionDone still working");
            // A shorter timeout than the 15 seconds in waitConversionThenProceed; both outcomes
            // lead to onLoginCompleted.
            conversionSubject.timeout(10, TimeUnit.SECONDS).filter((ready) -> ready).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                public void onResult(Boolean ready) {
                    unsubscribe();
                    AppLogger.debug("mSubjectCheckingConversionDone subscribe onNext");
                    onLoginCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    unsubscribe();
                    AppLogger.debug("mSubjectCheckingConversionDone subscribe onError");
                    onLoginCompleted();
                }

                @Override
                public void onNext(Boolean ready) {
                    onResult(ready);
                }
            });
        } else {
            onLoginCompleted();
        }
    }

    /**
     * Builds the HomeActivity intent from this activity's extras: a notification payload when a
     * type or Braze url extra is present, plus the pending deeplink model. While the maintenance
     * screen is current it returns without navigating.
     */
    public void openHomeActivity() {
        if (isMaintenanceShowing()) {
            return;
        }

        // Logs every extra, for debugging only.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                AppLogger.debug("Intent Key: " + key + " Value: " + value);
            }
        }

        Intent intent = new Intent(this, HomeActivity.class);

        //Add support click notification with Braze
        if (getIntent().hasExtra("url")) {
            // Giving Braze pushes a type makes the block below build a notification payload for
            // them.
            getIntent().putExtra("type", "BrazeMarketing");
        }
        if (getIntent().hasExtra("type")) {
            NotificationMessageModel data = new NotificationMessageModel();

            if (getIntent().hasExtra("url")) {
                String hyperlinkValue = getIntent().getStringExtra("url");
                boolean openInApp = getIntent().getBooleanExtra("ab_use_webview", false);
                if (!TextUtils.isEmpty(hyperlinkValue)) {
                    // Deeplink URLs always open in the app; other URLs follow the ab_use_webview
                    // extra, which defaults to false.
                    if (UrlUtils.isDeepLinkUrl(CapitaApplication.getInstance(), hyperlinkValue)) {
                        data.setOpenInApp(true);
                    } else {
                        data.setOpenInApp(openInApp);
                    }
                    data.setHyperlink(hyperlinkValue);
                    data.setDirectToHyperlink(true);
                }
            }

            Bundle extraBundle = getIntent().getBundleExtra("extra");
            if (extraBundle != null) {
                data.setNotificationExtras(extraBundle);
            }
            data.setType(getIntent().getStringExtra("type"));
            // The explicit hyperlink and openInApp extras are applied after the url handling, so
            // they override what it set.
            if (getIntent().hasExtra("hyperlink"))
                data.setHyperlink(getIntent().getStringExtra("hyperlink"));
            if (getIntent().hasExtra("openInApp"))
                data.setOpenInApp("true".equalsIgnoreCase(getIntent().getStringExtra("openInApp")));
            if (getIntent().hasExtra("directToHyperlink"))
                data.setDirectToHyperlink("true".equalsIgnoreCase(getIntent().getStringExtra("directToHyperlink")));
            if (getIntent().hasExtra("isClickable"))
                data.setClickable("true".equalsIgnoreCase(getIntent().getStringExtra("isClickable")));
            if (getIntent().hasExtra("rewardImage"))
                data.setRewardImage(getIntent().getStringExtra("rewardImage"));
            if (getIntent().hasExtra("campaignCode"))
                data.setCampaignCode(getIntent().getStringExtra("campaignCode"));
            if (getIntent().hasExtra("merchantCode"))
                data.setMerchantCode(getIntent().getStringExtra("merchantCode"));
            if (getIntent().hasExtra("cardType"))
                data.setCardType(getIntent().getStringExtra("cardType"));
            if (getIntent().hasExtra("body"))
                data.setMessage(getIntent().getStringExtra("body"));
            // Applied after body, so message wins when both extras are present.
            if (getIntent().hasExtra("message"))
                data.setMessage(getIntent().getStringExtra("message"));
            if (getIntent().hasExtra("title"))
                data.setTitle(getIntent().getStringExtra("title"));
            if (getIntent().hasExtra("durationFloatUp"))
                data.setDurationFloatUp(Integer.parseInt(getIntent().getStringExtra("durationFloatUp")));
            if (getIntent().hasExtra("durationStayOn"))
                data.setDurationStayOn(Integer.parseInt(getIntent().getStringExtra("durationStayOn")));
            if (getIntent().hasExtra("durationFadeAway"))
                data.setDurationFadeAway(Integer.parseInt(getIntent().getStringExtra("durationFadeAway")));
            if (getIntent().hasExtra("messageId"))
                data.setMessageId(getIntent().getStringExtra("messageId"));
            if (getIntent().hasExtra("voucherNumber"))
                data.setVoucherNumber(getIntent().getStringExtra("voucherNumber"));
            if (getIntent().hasExtra("voucherCode"))
                data.setVoucherCode(getIntent().getStringExtra("voucherCode"));
            if (getIntent().hasExtra("rewardNotificationType"))
                data.setRewardNotificationType(getIntent().getStringExtra("rewardNotificationType"));
            if (getIntent().hasExtra("messagePopup"))
                data.setMessagePopup(getIntent().getStringExtra("messagePopup"));
            if (getIntent().hasExtra("descriptionMessage"))
                data.setDescriptionMessage(getIntent().getStringExtra("descriptionMessage"));
            if (getIntent().hasExtra("buttonColourFill"))
                data.setButtonColourFill(getIntent().getStringExtra("buttonColourFill"));
            if (getIntent().hasExtra("buttonColourBorder"))
                data.setButtonColourBorder(getIntent().getStringExtra("buttonColourBorder"));
            if (getIntent().hasExtra("campaignName"))
                data.setCampaignName(getIntent().getStringExtra("campaignName"));
            if (getIntent().hasExtra("rewardValue"))
                data.setRewardValue(getIntent().getStringExtra("rewardValue"));
            if (getIntent().hasExtra("callToAction")) {
                data.setCallToAction(getIntent().getStringExtra("callToAction"));
            }
            if (getIntent().hasExtra("url")) {
                data.setUrl(getIntent().getStringExtra("url"));
            }
            if (getIntent().hasExtra("openUrlIn")) {
                data.setOpenUrlIn(getIntent().getStringExtra("openUrlIn"));
            }
            if (getIntent().hasExtra("androidApplicationId")) {
                data.setAndroidApplicationId(getIntent().getStringExtra("androidApplicationId"));
            }
            if (getIntent().hasExtra("screenType")) {
                data.setScreenType(getIntent().getStringExtra("screenType"));
            }
            if (getIntent().hasExtra("mall")) {
                data.setMall(getIntent().getStringExtra("mall"));
            }
            if (getIntent().hasExtra("brand")) {
                data.setBrand(getIntent().getStringExtra("brand"));
            }
            if (getIntent().hasExtra("category")) {
                data.setCategory(getIntent().getStringExtra("category"));
            }
            if (getIntent().hasExtra("buttonName")) {
                data.setButtonName(getIntent().getStringExtra("buttonName"));
            }
            if (getIntent().hasExtra("sectionTarget")) {
                data.setSectionTarget(getIntent().getStringExtra("sectionTarget"));
            }
            if (getIntent().hasExtra("filterBy")) {
                data.setFilterBy(getIntent().getStringExtra("filterBy"));
            }

            // The payload is attached only when a type extra was present.
            intent.putExtra("noti-data", data);
        }
        if (hasDeeplinkModel()) {
            DeepLinkParams deepLinkModel = (DeepLinkParams) getIntent().getSerializableExtra("DEEPLINK_MODEL");
            // A logged-in user arriving by a signup deeplink that has both rc and cc gets
            // KEY_SHOW_REFERRAL_PROGRAM set instead of the deeplink being forwarded; every other
            // model is passed on to HomeActivity.
            if (UserManager.getInstance().isLoggedIn() && deepLinkModel != null
                    && "signup".equalsIgnoreCase(deepLinkModel.screen_type)
                    && !TextUtils.isEmpty(deepLinkModel.rc)
                    && !TextUtils.isEmpty(deepLinkModel.cc)) {
                SharePreferenceUtils.putInt(this, "KEY_SHOW_REFERRAL_PROGRAM", 2);
            } else {
                intent.putExtra("DEEPLINK_MODEL", getIntent().getSerializableExtra("DEEPLINK_MODEL"));
            }

            // Removed so the deeplink is used only once even if this activity stays alive.
            getIntent().removeExtra("DEEPLINK_MODEL");
        }
        // NEW_TASK together with CLEAR_TASK makes HomeActivity the root of a fresh task, which
        // finishes this activity and everything beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showLandingPage() {
        showFragment(R.id.login_main_frame, LandingPageFragment.class, null);
    }

    /**
     * isSetupCompleted decides whether campaign properties are taken from the link's query, and
     * isLocationCallBack is forwarded so an asynchronous lookup can release scheduleReload. A
     * parsed screen_type without extendToken is stored at once, and one with extendToken is
     * resolved by token. With no screen_type the whole string is resolved as a URL, and a string
     * that is neither is ignored.
     */
    private void handleDeeplink(String jsonModel, boolean isSetupCompleted, boolean isLocationCallBack) {
        DeepLinkParams deepLinkModel = new DeepLinkParams();
        deepLinkModel.parseDeeplink(jsonModel);
        if (isSetupCompleted) {
            setCampaignFromDeeplink(jsonModel);
        }
        if (!TextUtils.isEmpty(deepLinkModel.screen_type)) {
            if (TextUtils.isEmpty(deepLinkModel.extendToken)) {
                getIntent().putExtra("DEEPLINK_MODEL", deepLinkModel);
            } else {
                fetchDeeplinkByToken(deepLinkModel.token, deepLinkModel.extendToken, isLocationCallBack);
            }
        } else {
            if (UrlUtils.isDeepLinkUrl(this, jsonModel)) {
                fetchDeeplinkByUrl(jsonModel, isLocationCallBack);
            }
        }
    }

    private void showEmailDobFragment(String mobileNo) {
        Bundle bundle = new Bundle();
        bundle.putString("MobileNo", mobileNo);

        showFragment(R.id.login_main_frame, FPEmailDoBFragment.class, bundle);
    }

    private void showForgotPasswordMobile() {
        showFragment(R.id.login_main_frame, FPMobileNoFragment.class, null);
    }

    private void navigateAfterSso() {
        // Marks conversion as handled, so any later waitConversionThenProceed or proceedAfterLogin call
        // proceeds without waiting.
        conversionDone = true;
        if (!trackingReady) {
            initTrackingAttributes();
        }

        if (hasDeeplinkModel()) {
            DeepLinkParams deepLinkModel = (DeepLinkParams) getIntent().getSerializableExtra("DEEPLINK_MODEL");

            // Disable deeplink for not login user from LandingPageFragment

            if (!UserManager.getInstance().isPageAllowedForGuest(deepLinkModel.screen_type)) {
                onEditRequested();
            } else {
                openHomeActivity();
            }
        } else {
            onEditRequested();
        }
    }

    private void showLogInFragment() {
        showFragment(R.id.login_main_frame, LogInFragment.class, null);
    }

    private void showLogInWithMobile(String mobileNo, FPEmailDoBConfirmFragment.OtpChannel requestType) {
        Bundle bundle = new Bundle();
        bundle.putString("MobileNo", mobileNo);
        bundle.putSerializable("key_request_type", requestType);
        // Opens the login fragment preset with the mobile number and the OTP channel, passing
        // LoginMode 3.
        bundle.putInt("LoginMode", 3);
        showFragment(R.id.login_main_frame, LogInFragment.class, bundle);
    }

    /**
     * Shows a two-step explanation before requesting only ACCESS_BACKGROUND_LOCATION with code 32;
     * declining goes straight to fetchLocationAndProceed.
     */
    private void requestBackgroundLocation() {
        CommonDialogs.showPermissionTwoButtonDialog(this,
                new CommonDialogPermissionTwoButtonFragmentV2.PermissionButtonListener() {
                    @Override
                    public void onSecondButtonClick() {
                        ActivityCompat.requestPermissions(SsoActivity.this,
                                new String[]{
                                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                }, 32);
                    }

                    @Override
                    public void onFirstButtonClick() {
                        fetchLocationAndProceed();
                    }
                }, getString(R.string.dialog_perm_background_location_title)
                , getString(R.string.dialog_perm_background_location_desc)
                , getString(R.string.dialog_button_no_thanks_access_location)
                , getString(R.string.action_ok)
                , R.drawable.ic_iphone_gps
                , getString(R.string.dialog_step_1_access_location)
                , R.drawable.ic_iphone_check
                , getString(R.string.dialog_step_2_access_location_background));
    }

    private void showSsoFragment() {
        showFragment(R.id.login_main_frame, SsoFragment.class, null);
    }

    /**
     * Reads the deeplink's query parameters and, as the attribution callback does, stores the
     * whole map as extra tracking properties only when it has a campaign key.
     */
    private void setCampaignFromDeeplink(String jsonModel) {
        Map conversionData = DeepLinkParams.parseQueryParams(jsonModel);
        if (conversionData.containsKey("campaign")) {
            Gson gson = new GsonBuilder().create();
            String json = !Objects.nonNull(gson) ? gson.toJson(conversionData) : GsonInstrumentation.toJson(gson, conversionData);
            AppLogger.debug("DataTrackingManager setCampaignConversion : " + json);
            DataTrackingManager.getInstance(this).setExtraProperties(json);
        }
    }

    @Override
    public void onMobileNoConfirmed(String mobileNo) {
        showEmailDobFragment(mobileNo);
    }

    /**
     * EventBus subscriber registered in onCreate. The default delivery thread is the poster's, so
     * handling moves to the UI thread before any dialog is shown.
     */
    @Subscribe
    public void handleEvents(KeyValueHolder event) {
        runOnUiThread(() -> onVersionUpdateEvent(event));
    }

    @Override
    public void onEditProfileRequested() {
        //Continue by deeplink
        DeepLinkParams deepLink = new DeepLinkParams();
        // A synthetic deeplink, so that once proceedAfterLogin completes the login, openHomeActivity sends
        // the user on to profile editing.
        deepLink.screen_type = "edit_profile";
        getIntent().putExtra("DEEPLINK_MODEL", deepLink);
        proceedAfterLogin();
    }

    @Override
    public void onOtpRequested(String email, String mobileNo, String countryCode, int loginMode) {
        Bundle bundle = new Bundle();

        // Only non-empty values are put, so the fragment finds missing keys rather than empty
        // strings.
        if (!TextUtils.isEmpty(email)) {
            bundle.putString("Email", email);
        }

        if (!TextUtils.isEmpty(mobileNo)) {
            bundle.putString("MobileNo", mobileNo);
        }

        if (!TextUtils.isEmpty(countryCode)) {
            bundle.putString("MobileCountryCode", countryCode);
        }

        bundle.putInt("LoginMode", loginMode);
        showFragment(R.id.login_main_frame, LogInFragment.class, bundle);
    }

    @Override
    public boolean isHomeRedirectEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 returns from Bluetooth settings: if Bluetooth is now on, the check restarts
        // and moves to location services; if it is still off, the location-services prompt is
        // skipped.
        if (requestCode == 1000) {
            if (AppUtils.isBluetoothEnabled()) {
                checkBluetoothAndLocation(false);
            } else {
                fetchLocationAndProceed();
            }
        }
        // Code 1001 returns from location settings and proceeds whatever the user chose there.
        if (requestCode == 1001) {
            fetchLocationAndProceed();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        // Back is ignored on the reset-password, complete-profile and create-account screens, and
        // it closes the activity on the landing and start screens.
        if (current instanceof ResetPasswordFragment
                || current instanceof CompleteProfileFragment
                || current instanceof CreateNewAccountFragment) {
            //Do not allow this fragment can go back
        } else if (current instanceof LandingPageFragment
                || current instanceof SsoFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActivityAlive = true;
        // A device flagged as compromised gets only a non-cancelable dialog whose button finishes
        // the activity; none of the setup below runs, so no fragment, tracking or EventBus
        // registration is started.
        if (AppUtils.isDeviceCompromised()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("For security reasons, " + getString(R.string.app_name) + " app is not available " +
                    "on rooted devices");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> exitOnRootedDevice(dialog, which));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            setContentView(R.layout.activity_login);
            NewRelic.withApplicationToken(
                    getString(R.string.newrelic_app_token)
            ).withLoggingEnabled(AppUtils.isDebugMode())
                    .withLogLevel(6)
                    .start(this.getApplicationContext());

            // A leftover flag means the last session stopped on CompleteProfileFragment, so the
            // half-registered user is logged out and login starts over.
            if (SharePreferenceUtils.getBoolean(this, "KEY_NEED_COMPLETE_PROFILE", false)) {
                SharePreferenceUtils.putBoolean(this, "KEY_NEED_COMPLETE_PROFILE", false);
                UserManager.getInstance().logout();
            }

            WindowUtils.setTransparentStatusBar(this);
            setSwipeLocked(false);
            AppConfig.setEnvironment(AppUtils.getEnvironment(this));

            // Early tracking info for the start screens; initTrackingAttributes later replaces
            // both of these.
            CapitaApplication.setAppEventRegistry(DataTrackingManager.getInstance(this).newCommonInfo());
            CapitaApplication.setAppBeaconManager(DataTrackingManager.getInstance(this).newProfileInfo());

            // Paired with the unregister call in onDestroy.
            EventBus.getDefault().register(this);

            locationManager = new LocationAccessHandler(this);

            CapitaApplication.getInstance().refreshAccessToken();

            ImpressionTrackingManager.getInstance().startLogging();

            // Resets the extra tracking properties before attribution can supply campaign data.
            DataTrackingManager.getInstance(this).setExtraProperties("");
            // Conversion callbacks may arrive at any time after this, even before any waiter
            // subscribes; conversionDone covers that case.
            AppsFlyerManager.getInstance().startAppsFlyer(this, conversionListener);

            // Runs before the redirect check, so a DEEPLINK_DATA extra is handled in both
            // branches.
            handleDeeplinkExtra();
            SharePreferenceUtils.putBoolean(this, "home_maintenance_banner", true);
            // An SSO redirect for a guest does not wait on attribution and goes straight to the
            // landing page. The previous URI is handled as a deeplink with no campaign tracking
            // and no location callback.
            if (isSsoRedirect()) {
                conversionDone = true;
                if (getIntent() != null &&
                        getIntent().hasExtra("SSO_PREV_URI_KEY")) {
                    String prevUri = getIntent().getStringExtra("SSO_PREV_URI_KEY");
                    getIntent().removeExtra("SSO_PREV_URI_KEY");
                    handleDeeplink(prevUri, false, false);
                }

                onEditRequested();
            } else {
                // Otherwise the wait is skipped only if AppsFlyerManager reports it is in the
                // background; the start fragment is shown, and scheduleReload starts the
                // permission chain.
                conversionDone = AppsFlyerManager.getInstance().isInBackground();
                AppLogger.debug("DataTrackingManager onCreate : " + conversionDone);
                showSsoFragment();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isActivityAlive = false;
        // Stops attribution and releases the location handler. The null check covers the
        // compromised-device path, where the handler is never created.
        AppsFlyerManager.getInstance().stopAppsFlyer();
        if (locationManager != null) {
            locationManager.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() keeps the original extras. Only the
        // login_with_email flag is read here: it clears the landing page's phone field and opens
        // LogInFragment with empty fields and LoginMode 2.
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null &&
                extras.getBoolean("login_with_email", false)
        ) {
            // showing with email
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof LandingPageFragment) {
                LandingPageFragment landingPageFragment = (LandingPageFragment) fragment;
                landingPageFragment.clearPhoneField();
            }
            onOtpRequested("", "", "", 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 32 with location now granted, and code 33 with any result, re-enter the chain with
        // setupComplete true so the next missing permission is asked; a denied location request or
        // any other code ends the prompts. For example, on Android 12 denying Bluetooth returns
        // 33, and the location prompt follows.
        if (requestCode == 32 && PermissionUtils.hasLocationPermission(this)) {
            requestLocationPermissions(true);
        } else if (requestCode == 33) {
            requestLocationPermissions(true);
        } else {
            fetchLocationAndProceed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLoginRequested() {
        showLogInFragment();
    }

    @Override
    public void onSignUpRequested(String mobileNo, String countryCode) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MOBILE_NO", mobileNo);
        bundle.putString("KEY_COUNTRY_CODE", countryCode);
        // A signup deeplink with both rc and cc passes them to account creation and is consumed;
        // any other deeplink is left for later navigation.
        if (hasDeeplinkModel()) {
            DeepLinkParams deepLinkModel = (DeepLinkParams) getIntent().getSerializableExtra("DEEPLINK_MODEL");
            if (deepLinkModel != null && "signup".equalsIgnoreCase(deepLinkModel.screen_type)
                    && !TextUtils.isEmpty(deepLinkModel.rc)
                    && !TextUtils.isEmpty(deepLinkModel.cc)) {
                bundle.putString("KEY_REFER_CODE", deepLinkModel.rc);
                bundle.putString("KEY_REFER_COUNTRY_CODE", deepLinkModel.cc);

                getIntent().removeExtra("DEEPLINK_MODEL");
            }
        }
        showFragment(R.id.login_main_frame, CreateNewAccountFragment.class, bundle);
    }

    @Override
    public void onEmailConfirmed() {
        popBackStackSafely();
    }

    @Override
    public void scheduleReload() {
        // While a deeplink is still being fetched, wait for it (up to 15s) before checking location
        if (this.deeplinkFetching) {
            // Whichever comes first, the lookup finishing or the 15-second timeout, starts the
            // permission chain, and unsubscribe keeps it to one start.
            locationSubject.timeout(15, TimeUnit.SECONDS).filter((ready) -> ready).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                public void onResult(Boolean ready) {
                    unsubscribe();
                    requestLocationPermissions(false);
                }

                @Override
                public void onError(Throwable e) {
                    unsubscribe();
                    requestLocationPermissions(false);
                }

                @Override
                public void onNext(Boolean ready) {
                    onResult(ready);
                }
            });
        } else {
            requestLocationPermissions(false);
        }
    }

    @Override
    public void onOtpRequested(String mobileNo) {
        // Fixes the OTP channel to MOBILE and otherwise behaves like onRequestOtp.
        showLogInWithMobile(mobileNo, FPEmailDoBConfirmFragment.OtpChannel.MOBILE);
    }
}
