package com.zalverio.app.capitastar.managers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import geolocation.LocationProvider;
import app.logging.AppLogger;
import app.config.ServiceProviders;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DateUtils;

/**
 * Handles location permission prompting and location fetching logic,
 * including the permission dialog and the "no detected location" dialog.
 * Callers observe events via {@link LocationCallback}.
 */
public class LocationAccessHandler {

    /**
     * Every callback below is guarded by a null check on the listener, so events are dropped
     * silently when no listener is set or after release().
     */
    public interface LocationCallback {
        /** Called with the received or the last stored location. */
        void onLocationFound(Location location);

        /** Called when the "no detected location" dialog is dismissed. */
        void onLocationError();

        /** Called when the permission dialog is closed or the permission request is denied. */
        void onPermissionDismissed();

        /** Called when no location is delivered and no dialog is shown. */
        void onPermissionNotGranted();
    }

    private final Context context;
    private LocationCallback listener;

    private LocationProvider locationProvider;

    public LocationAccessHandler(Context context) {
        this.context = context;
        locationProvider = ServiceProviders.createAppStorage(context);
    }

    /**
     * The context must be a FragmentActivity. Permission checks, analytics and the permission
     * dialog all go through this cast, and any other context throws ClassCastException.
     */
    private FragmentActivity requireActivity() {
        return (FragmentActivity) context;
    }

    /**
     * Requests the location and reports it via {@link LocationCallback#onLocationFound},
     * falling back to the stored location when none is received.
     */
    private void requestLocationUpdates(boolean showDialogError) {
        // Callers reach this only after a successful permission check or a granted request result.
        // This method does no permission check of its own.
        locationProvider.fetchLastLocation(location -> onLocationReceived(showDialogError, location));
    }

    /**
     * Requests a location and only stores it.
     * No {@link LocationCallback} is invoked.
     */
    public void requestLocation() {
        if (PermissionUtils.hasLocationPermission(context)) {
            // Only refreshes the stored coordinates through onLocationUpdate. A null fix is
            // ignored here rather than falling back to cached data.
            locationProvider.fetchCurrentLocation(location -> onLocationUpdate(location));
        }
    }

    // --- Callback handlers -----------------------------------------------

    private void onLocationReceived(boolean showDialogError, Location location) {
        if (location != null) {
            Location filtered = filterAndStoreLocation(location);
            if (listener != null) {
                listener.onLocationFound(filtered);
            }
        } else {
            // A null fix falls back to the stored coordinates, or to the error path when they are
            // not delivered.
            deliverCachedLocation(context, showDialogError);
        }
    }

    private void onLocationUpdate(Location location) {
        if (location != null) {
            filterAndStoreLocation(location);
        }
    }

    /**
     * Records the update time and saves the new coordinates when they are at least 10 m
     * away from the stored ones.
     *
     * @return the stored location if the new one is closer than 10 m, otherwise the new one
     */
    private Location filterAndStoreLocation(Location location) {
        // This is written before the distance check, so the update time advances even when the old
        // coordinates are kept.
        SharePreferenceUtils.saveString(context, "last_time_update_location", DateUtils.currentDateTimeString());

        double prefLatitude = AmountParser.toDouble(SharePreferenceUtils.getStringValue(context, "prefs_last_lat"));
        double prefLongitude = AmountParser.toDouble(SharePreferenceUtils.getStringValue(context, "prefs_last_lng"));

        float[] distanceMeasurement = new float[1];
        // results[0] receives the distance in meters between the stored point and the new fix.
        Location.distanceBetween(prefLatitude, prefLongitude, location.getLatitude(), location.getLongitude(), distanceMeasurement);

        // A fix 6 m from the stored point returns the stored coordinates and leaves the prefs
        // unchanged. A fix 25 m away is saved and returned as is.
        if (distanceMeasurement[0] < 10) {
            // The kept location has an empty provider and only latitude and longitude set.
            Location locationKeepOld = new Location("");
            locationKeepOld.setLatitude(prefLatitude);
            locationKeepOld.setLongitude(prefLongitude);
            AppLogger.debug("location is < 10m : keep old location " + locationKeepOld.toString());
            return locationKeepOld;
        }

        AppLogger.debug("receive new location : " + location.toString());

        SharePreferenceUtils.saveString(context, "prefs_last_lat", String.valueOf(location.getLatitude()));
        SharePreferenceUtils.saveString(context, "prefs_last_lng", String.valueOf(location.getLongitude()));
        return location;
    }

    private void deliverCachedLocation(Context context, boolean showDialogError) {
        // When this is true, the stored coordinates are delivered even though no fresh fix
        // arrived. Otherwise the code either shows the dialog or calls onPermissionNotGranted,
        // never both.
        if (AppConfigHelper.isLocationUpdateDue()) {
            if (listener != null) {
                double latitude = AmountParser.toDouble(SharePreferenceUtils.getStringValue(context, "prefs_last_lat"));
                double longitude = AmountParser.toDouble(SharePreferenceUtils.getStringValue(context, "prefs_last_lng"));

                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);

                listener.onLocationFound(location);
            }
        } else {
            if (showDialogError) {
                showLocationDisabledDialog();
            } else if (listener != null) {
                listener.onPermissionNotGranted();
            }
        }
    }

    private void notifyLocationError() {
        if (listener != null) {
            listener.onLocationError();
        }
    }

    /**
     * Shows the dialog telling the user that no location was detected.
     */
    private void showLocationDisabledDialog() {
        // This cast requires an AppCompatActivity context. Dismissing the dialog reports
        // onLocationError.
        CommonDialogs.showGenericPopUp((AppCompatActivity) context,
                this::notifyLocationError,
                context.getString(R.string.dialog_no_detected_location_title),
                context.getString(R.string.dialog_no_detected_location_message),
                context.getResources().getString(R.string.action_dismiss),
                R.drawable.ic_phone_fail,
                R.style.Heading_3_Black);
    }

    /**
     * Shows the dialog asking the user to grant location permission.
     */
    private void showLocationPermissionDialog() {
        AnalyticsTracker.trackScreenViewNamed(requireActivity(), "AllowAccessLocationPopUp", "Allow Access Location PopUp", "View PopUp");
        CommonDialogs.showTwoButtonDialogWithIcon(requireActivity(), new CommonDialogTwoButtonFragmentV2.DialogButtonListener() {
                    @Override
                    public void onFirstButtonClick() {
                        AnalyticsTracker.trackButtonTap(requireActivity(), "AllowAccessLocationPopUp", "NoThanksButton", "Allow Access Location PopUp", "Tap on No, Thanks Button");
                        if (listener != null) {
                            listener.onPermissionDismissed();
                        }
                    }

                    @Override
                    public void onSecondButtonClick() {
                        AnalyticsTracker.trackButtonTap(requireActivity(), "AllowAccessLocationPopUp", "GoToSettingsButton", "Allow Access Location PopUp", "Tap on Go To Settings Button");
                        // Both buttons report onPermissionDismissed. Here the listener is told
                        // before the settings screen opens.
                        if (listener != null) {
                            listener.onPermissionDismissed();
                        }
                        // The "package" URI opens this app's own details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", CapitaApplication.getInstance().getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, context.getString(R.string.dialog_title_access_location),
                context.getString(R.string.dialog_desc_access_location),
                context.getString(R.string.dialog_button_no_thanks_access_location),
                context.getString(R.string.dialog_button_goto_setting_access_location),
                R.drawable.img_guide_location_setting);
    }

    // --- Configuration ---------------------------------------------------

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    /**
     * Stops the provider and drops the listener, so a result that arrives later reaches no caller.
     */
    public void release() {
        locationProvider.stop();
        listener = null;
    }

    // --- Public API ------------------------------------------------------

    /**
     * Checks location permission and initiates location updates.
     *
     * @param isPostLogin whether dialogs are shown instead of reporting through the callbacks
     * @return {@code false} if the permission is missing and {@code isPostLogin} is set,
     * so the caller should request the permission first; {@code true} otherwise.
     */
    public boolean checkLocationPermission(boolean isPostLogin) {
        if (isFineLocationGranted()) {
            if (isPostLogin) {
                showLocationPermissionDialog();
            } else if (listener != null) {
                listener.onPermissionNotGranted();
            }
            return true;
        }

        // When permission is missing outside post-login, this is reported through
        // onPermissionNotGranted and the method still returns true.
        if (!PermissionUtils.hasLocationPermission(context)) {
            if (isPostLogin) {
                return false;
            }
            if (listener != null) {
                listener.onPermissionNotGranted();
            }
        } else {
            // The post-login flag doubles as showDialogError. Only post-login flows show the "no
            // detected location" dialog when no fix arrives and no stored location is delivered.
            requestLocationUpdates(isPostLogin);
        }

        return true;
    }

    public boolean isFineLocationGranted() {
        return PermissionUtils.getPermissionStatus(requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == 2;
    }

    /**
     * Handles the grant results of the location permission request.
     */
    public void onPermissionResult(int[] grantResults) {
        // An empty result array, as Android delivers when the request is cancelled, counts as a
        // denial. Only the first result is inspected.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AnalyticsTracker.trackButtonTap(requireActivity(), "AllowAccessLocationPopUp", "GoToSettingsButton", "Allow Access Location PopUp", "Tap on Go To Settings Button");
            // After a fresh grant, the error dialog is always allowed if no location arrives.
            requestLocationUpdates(true);
        } else {
            AnalyticsTracker.trackButtonTap(requireActivity(), "AllowAccessLocationPopUp", "NoThanksButton", "Allow Access Location PopUp", "Tap on No, Thanks Button");
            if (listener != null) {
                listener.onPermissionDismissed();
            }
        }
    }
}
