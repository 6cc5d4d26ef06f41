package geolocation;

import android.location.Location;

/** Where the device is: its last known fix, or a fresh one; a null location means none. */
public interface LocationProvider {

    interface Callback {
        void onLocation(Location location);
    }

    void fetchLastLocation(Callback callback);

    void fetchCurrentLocation(Callback callback);

    /** Cancels a fix still being sought; its callback is not called. */
    void stop();
}
