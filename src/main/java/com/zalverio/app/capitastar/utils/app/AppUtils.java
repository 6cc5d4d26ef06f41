/*
 * Static helpers for version bookkeeping, a server version check, keyboard, vibration, screen and
 * status-bar measurements, device and environment details, and checks for Bluetooth, location,
 * biometrics, root and installed packages. The class holds no state of its own; the helpers read
 * the application singleton, shared preferences or system services. isAppVersionUnchanged and
 * checkAppVersion both build on getVersionName, and showReviewPopupIfDue builds on
 * isReviewPopupDue, which in turn builds on isAppVersionUnchanged. checkAppVersion reports its
 * result through a preference flag and an EventBus post rather than a return value.
 */
package com.zalverio.app.capitastar.utils.app;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;

import androidx.fragment.app.FragmentActivity;

import com.zalverio.app.capitastar.managers.ReviewPopupHelper;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.biometric.BiometricManager;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.DeviceInfo;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.MediaScanner;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.config.AppConfig;
import app.logging.AppLogger;
import app.logging.FileLogger;
import app.model.version.AppVersionInfo;
import rx.schedulers.Schedulers;
import security.RootChecker;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;

public class AppUtils {

    /**
     * True only when the stored APP_VERSION equals the installed version name, ignoring case; a
     * never-saved value gives false, since equalsIgnoreCase of null is false.
     */
    public static boolean isAppVersionUnchanged() {
        CapitaApplication app = CapitaApplication.getInstance();
        String appPrevVersion = SharePreferenceUtils.getStringValue(app, "APP_VERSION");
        String appNewVersion = getVersionName(app);

        return appNewVersion.equalsIgnoreCase(appPrevVersion);
    }

    public static boolean isReviewPopupDue() {
        // Due only after a version change, when the DateUtils rule allows it and card settings are
        // on; evaluation stops at the first false term, so an unchanged version skips the date
        // check.
        return !isAppVersionUnchanged() && DateUtils.shouldShowReviewPopup() && AppConfigHelper.isCardSettingsOn();
    }

    public static void scanMediaFile(Context context, File file) {
        new MediaScanner(context, file);
    }

    /**
     * Finishes the activity and relaunches it with its own intent, so the same extras are
     * delivered again; a null activity is ignored.
     */
    public static void restartActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activity.startActivity(activity.getIntent());
        }
    }

    /**
     * Requests the keyboard with SHOW_IMPLICIT; a null activity or a missing input method service
     * does nothing.
     */
    public static void showKeyboard(EditText editText, Activity mActivity) {
        if (mActivity != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * Same as the Activity overload, for callers holding only a Context.
     */
    public static void showKeyboard(EditText editText, Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

    }


    /**
     * A 500 ms one-shot at default amplitude on Android O and later, the plain duration call
     * before that; no vibrator service means no vibration.
     */
    public static void vibrate(Context instance) {
        Vibrator v = (Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(500);
            }
        }
    }

    /**
     * Asks the version-check service about this Android version name and signals a required update
     * through the CHECK_VERSION flag and an EventBus event.
     */
    public static void checkAppVersion() {
        final Context context = CapitaApplication.getInstance().getBaseContext();
        // Reset before the request so that a true left from an earlier check does not survive a
        // failed or level-0 reply.
        SharePreferenceUtils.saveBoolean(context, "CHECK_VERSION", false);
        String version = getVersionName(context);
        // The request runs on the io scheduler, and the callbacks arrive on the main thread.
        ApiServices.getVersionCheckService()
                .checkVersion("Android", version)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs, which leaves CHECK_VERSION false.
                        AppLogger.errorWithThrowable("error", e);
                    }

                    @Override
                    public void onNext(Object versionInfo) {
                        handleVersionInfo((AppVersionInfo) versionInfo);
                    }

                    // Any level other than "0", including a null level, sets CHECK_VERSION and
                    // posts a KeyValueHolder keyed EVENT_APP_VERSION_UPDATE_SCREEN that carries
                    // the level as its secondary value; level "0" or a null response changes
                    // nothing.
                    public void handleVersionInfo(AppVersionInfo versionResponse) {
                        if (versionResponse != null) {
                            String level = versionResponse.getLevel();
                            if (!"0".equals(level)) {
                                SharePreferenceUtils.saveBoolean(context, "CHECK_VERSION", true);
                                KeyValueHolder holder = new KeyValueHolder("EVENT_APP_VERSION_UPDATE_SCREEN");
                                holder.setSecondary(level);
                                org.greenrobot.eventbus.EventBus.getDefault().post(holder);
                            }
                        }

                    }
                });
    }


    public static boolean isDebugMode() {

        return false;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Fills the screen width and height from Display.getSize. The time-zone offset in minutes is
     * set only when DateUtils returns something other than Integer.MIN_VALUE; otherwise that field
     * keeps its default.
     */
    public static DeviceInfo.BrowserDetails getScreenInfo(Context context) {
        DeviceInfo.BrowserDetails details = new DeviceInfo.BrowserDetails();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        details.setScreenWidth(size.x);
        details.setScreenHeight(size.y);

        int timeZoneOffset = com.zalverio.app.capitastar.utils.data.DateUtils.timezoneOffsetMinutes();
        if (timeZoneOffset != Integer.MIN_VALUE) {
            details.setTimeZone(timeZoneOffset);
        }

        return details;
    }


    public static AppConfig.Environment getEnvironment(Context context) {
        // The stored index maps to Environment by position. Any value outside 0..3 falls back to
        // PROD.
        int index = SharePreferenceUtils.getInt2(context, "KEY_ENV_NEW", AppConfig.environment.ordinal());
        // With no stored value, the ordinal of the current AppConfig.environment goes through this
        // same switch.
        switch (index) {
            case 0:
                return AppConfig.Environment.DEV;
            case 1:
                return AppConfig.Environment.UAT;
            case 2:
                return AppConfig.Environment.PROD;
            case 3:
                return AppConfig.Environment.QA;
            default:
                return AppConfig.Environment.PROD;

        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Joins the name and the code with a dot, so versionName 2.3 with versionCode 45 gives
     * "2.3.45"; any lookup failure is logged and yields an empty string.
     */
    public static String getVersionNameAndCode(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName + "." + pInfo.versionCode;
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
            return "";
        }
    }

    /**
     * Returns the int versionCode; a lookup failure gives 0.
     */
    public static int getVersionCode(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
            return 0;
        }
    }

    /**
     * When the model already starts with the manufacturer (case-sensitive), only the model is
     * capitalised, so manufacturer Acme with model Acme X1 avoids "Acme Acme X1". Otherwise the
     * result is the capitalised manufacturer, a space and the raw model, and any exception gives
     * an empty string.
     */
    public static String getDeviceName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                return ViewTextUtils.capitalize(model);
            } else {
                return ViewTextUtils.capitalize(manufacturer) + " " + model;
            }
        } catch (Exception ex) {
            AppLogger.errorWithException("ERROR", ex);
        }

        return "";
    }


    /**
     * Full display size from getRealSize; getScreenSize returns this same value.
     */
    public static Point getRealScreenSize(Context activity) {

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getRealSize(size);

        return size;
    }

    /**
     * Shared by isAppVersionUnchanged and checkAppVersion; a failed package lookup is logged and
     * returns an empty string.
     */
    public static String getVersionName(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
            return "";
        }
    }

    /**
     * Compares the raw display height, read by reflection through the hidden getRawHeight, with
     * getHeight: 1920 raw against 1794 usable gives 126 > 0, so true. When reflection fails the
     * raw height is 0, the difference is negative and the result is false.
     */
    private static boolean hasNavigationBar(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int realHeight = 0;
        try {

            Method getRawHeight = Display.class.getMethod("getRawHeight");
            realHeight = (Integer) getRawHeight.invoke(display);

        } catch (Exception e) {
            // the hidden method may be missing; the raw height then stays 0
        }
        int heightNoNav = display.getHeight();

        return (realHeight - heightNoNav) > 0;
    }

    /**
     * Returns 0 whenever hasNavigationBar reports a bar, and also when the system dimension is not
     * found; otherwise it returns that dimension's pixel size.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        if (hasNavigationBar(context)) {
            return statusBarHeight;
        }

        // read the height from the system dimension resource "status_bar_height"
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so only a positive id is looked up.
        if (statusBarHeightId > 0) {
            return context.getResources().getDimensionPixelSize(statusBarHeightId);
        }

        return statusBarHeight;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds a fresh WebView on every call just to read its default user-agent string; any
     * exception while doing so returns an empty string.
     */
    public static  String getUserAgent(Context context) {
        try {
            WebView webview = new WebView(context);
            return webview.getSettings().getUserAgentString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; the
     * number is appended to "tel:" as given.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(phoneIntent);
    }


    /**
     * Uses the window token of the currently focused view; with no activity or no focused view
     * nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * Hides the keyboard using the given view's window token, so any view attached to the same
     * window works.
     */
    public static void hideKeyboard(View parentView, Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
        }

    }

    /**
     * Same as the Activity variant, for callers without an Activity; the context must not be null.
     */
    public static void hideKeyboard(View parentView, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);

    }

    /**
     * False when the device has no Bluetooth adapter or when the adapter is switched off.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return (bluetoothAdapter != null) && bluetoothAdapter.isEnabled();
    }

    public static boolean isDeviceCompromised()
    {
        RootChecker rootChecker = new RootChecker(CapitaApplication.getInstance());
        return rootChecker.isRooted();
    }

    /**
     * Any exception from the lookup, such as an unknown package name, counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 1);
            return true;

        } catch (Exception e) {
            AppLogger.debug("app not install");
            return false;
        }
    }

    /**
     * A missing token reads as the empty default, so only a stored, non-empty token counts.
     */
    public static boolean hasDeviceToken() {
        String deviceToken = SharePreferenceUtils.getStringWithDefault(CapitaApplication.getInstance(),
        "KEY_DEVICE_TOKEN", "");
        return !TextUtils.isEmpty(deviceToken);
    }


    /**
     * Returns a boxed Boolean. Android P and later ask LocationManager, while earlier versions
     * read the secure LOCATION_MODE setting with OFF as the default, so any mode other than OFF
     * counts as enabled.
     */
    public static Boolean isLocationEnabled(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm.isLocationEnabled();

        } else {
            // This is Deprecated in API 28
            int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF);
            return (mode != Settings.Secure.LOCATION_MODE_OFF);
        }
    }


    /**
     * True only when canAuthenticate reports BIOMETRIC_SUCCESS for weak biometrics or the device
     * credential; every other status gives false.
     */
    public static boolean canUseBiometric(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK
                | BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS;

    }

    /**
     * Whole seconds elapsed, truncated by integer division: 89,999 ms gives 89 and 90,000 ms gives
     * 90, and the result is compared against the idle timeout with >=. An argument of 0 makes the
     * elapsed time huge, so the result is true; a time in the future goes negative and gives
     * false.
     */
    public static boolean shouldAutoRefresh(long lastAutoRefreshTime) {
        Calendar calendar = Calendar.getInstance();
        long timeInMillis = calendar.getTimeInMillis();
        long mNotifyInterval = (timeInMillis - lastAutoRefreshTime) / 1000;
        FileLogger.info("CHECK AUTO REFRESH", "wait time = " + mNotifyInterval);
        return mNotifyInterval >= AppConfig.getIdleTimeoutSeconds();

    }

    public static void requestBalanceRefresh(Context context) {
        VoucherBalanceUtils.requestBalanceRefresh();
    }

    public static Point getScreenSize(Context context) {
        return getRealScreenSize(context);
    }

    /** After a successful eCV purchase or gift: the in-app review prompt, when one is due. */
    public static void showReviewPopupIfDue(FragmentActivity activity) {
        // The helper is created only when every condition of isReviewPopupDue holds.
        if (isReviewPopupDue()) {
            new ReviewPopupHelper(activity).checkReviewPopup();
        }
    }
}
