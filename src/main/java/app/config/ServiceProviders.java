/*
 * Builds the two device-service providers as anonymous classes. The push-token provider asks
 * Firebase Cloud Messaging for a token, stores it in shared preferences and then passes it to the
 * callback. The location provider wraps the platform LocationManager and picks the network
 * provider when it is enabled, else GPS. A last-known location is always answered on the main
 * executor. A current-location request keeps a cancellation signal, and each new request cancels
 * the previous one, so at most one is pending.
 */
package app.config;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.CancellationSignal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.notification.PushTokenProvider;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import geolocation.LocationProvider;

/** The device services the app's managers work through: push tokens and the location. */
public class ServiceProviders {

    /** Push tokens from Firebase Cloud Messaging; without a configured Firebase app there is none. */
    public static PushTokenProvider createNotificationService(Context context) {
        return new PushTokenProvider() {
            @Override
            public String getProviderId() {
                return "FCM";
            }

            @Override
            public void requestToken(Context context, NotificationRegistrar.TokenCallback callback) {
                // Without an initialized Firebase app this returns at once and the callback is
                // never called.
                if (FirebaseApp.getApps(context).isEmpty()) {
                    return;
                }
                // Only success is handled; the token is saved before the callback runs, so
                // getCachedToken already returns it inside the callback.
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                    SharePreferenceUtils.saveString(context, "KEY_FIREBASE_TOKEN_CACHE", token);
                    if (callback != null) {
                        callback.onTokenReceived(token);
                    }
                });
            }

            @Override
            public String getCachedToken(Context context) {
                // Returns what the last successful requestToken stored under this key.
                return SharePreferenceUtils.getStringValue(context, "KEY_FIREBASE_TOKEN_CACHE");
            }
        };
    }

    /** The location from the platform's LocationManager (network, else GPS). */
    public static LocationProvider createAppStorage(Context context) {
        // Looked up once and shared by every method of the provider built here.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return new LocationProvider() {
            private CancellationSignal signal;

            private String provider() {
                // Checked on each call, so switching the network provider on or off takes effect
                // on the next request.
                return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            }

            @Override
            public void fetchLastLocation(Callback callback) {
                Location location = null;
                try {
                    // May be null when the provider has no earlier fix.
                    location = locationManager.getLastKnownLocation(provider());
                } catch (SecurityException ex) {
                    // no location permission: no location
                }
                // Delivered later on the main thread, as a location request answers, so callers
                // can set up what the answer reaches after asking.
                Location found = location;
                ContextCompat.getMainExecutor(context).execute(() -> callback.onLocation(found));
            }

            @Override
            public void fetchCurrentLocation(Callback callback) {
                // Cancels any pending request first, so its callback never fires and only the
                // newest request answers.
                stop();
                signal = new CancellationSignal();
                try {
                    // The answer arrives on the main thread, and may be null when no location can
                    // be found.
                    LocationManagerCompat.getCurrentLocation(locationManager, provider(), signal,
                            ContextCompat.getMainExecutor(context), callback::onLocation);
                } catch (SecurityException ex) {
                    // Unlike the success path, this answer comes at once on the calling thread.
                    callback.onLocation(null);
                }
            }

            @Override
            public void stop() {
                // After the first call the signal is null, so calling stop again does nothing.
                if (signal != null) {
                    signal.cancel();
                    signal = null;
                }
            }
        };
    }
}
