/*
 * Connects app code to a MeasurementSdk instance for analytics events, user properties and
 * per-origin listeners. getInstance lazily creates one connector for the whole process. logEvent
 * and setUserProperty forward to the SDK only after their origin, name and bundle pass the b_2
 * checks. registerListener keeps at most one registration per origin in a concurrent map.
 */
package firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.l_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.firebase.f_2;

import events.EventSubscriber;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

import measurement.MeasurementSdk;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AnalyticsConnector instance;

    final MeasurementSdk measurement;

    /**
     * Raw map from an origin string to its registration object, read by hasListener.
     */
    final Map listeners;

    AnalyticsConnectorImpl(MeasurementSdk measurement) {
        l_2.k(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * Returns a new empty handle after storing a registration; it returns null when the origin
     * fails the check, already has a listener, or is not one of the supported origins, so a second
     * call for the same origin gets null.
     */
    @Override
    public AnalyticsConnector.AnalyticsConnectorHandle registerListener(String origin, AnalyticsConnector.AnalyticsConnectorListener listener)
    {
        l_2.k(listener);
        if (com.google.firebase.analytics.connector.internal.b_2.d(origin) && !hasListener(origin)) {
            MeasurementSdk sdk = this.measurement;
            Object registration;
            // Only the "fiam" and "clx" origins get a listener registration.
            if ("fiam".equals(origin)) {
                registration = new com.google.firebase.analytics.connector.internal.d_2(sdk, listener);
            } else if ("clx".equals(origin)) {
                registration = new com.google.firebase.analytics.connector.internal.f_2(sdk, listener);
            } else {
                registration = null;
            }
            if (registration != null) {
                listeners.put(origin, registration);
                return new AnalyticsConnector.AnalyticsConnectorHandle() {};
            }
        }
        return null;
    }



    @Override
    public void setUserProperty(String origin, String name, Object value)
    {
        // An origin or name that fails its check drops the property without any error.
        if (com.google.firebase.analytics.connector.internal.b_2.d(origin)
                && com.google.firebase.analytics.connector.internal.b_2.e(origin, name)) {
            measurement.setUserProperty(origin, name, value);
        }
    }

    /**
     * Only the first call's arguments build the instance; later calls still run the argument
     * checks but get the existing connector back.
     */
    public static AnalyticsConnector getInstance(f_2 firebaseApp, Context context, EventSubscriber subscriber) {
        l_2.k(firebaseApp);
        l_2.k(context);
        l_2.k(subscriber);
        l_2.k(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // Sized for the single flag; the bundle stays empty when firebaseApp.u() is
                    // false.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.u()) {
                        subscriber.subscribe(com.google.firebase.b_2.class, Runnable::run, event -> {
                            throw null;
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.t());
                    }
                    instance = new AnalyticsConnectorImpl(u3_2.s(context, null, null, null, bundle).p());
                }
            }
        }
        return instance;
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle becomes an empty one so the checks and the SDK always receive a Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (com.google.firebase.analytics.connector.internal.b_2.d(origin)
                && com.google.firebase.analytics.connector.internal.b_2.b(name, bundle)
                && com.google.firebase.analytics.connector.internal.b_2.a(origin, name, bundle)) {
            // Only the origin "clx" with the event name "_ae" gets "_r" set to 1 before
            // forwarding, and this changes the caller's bundle in place.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                bundle.putLong("_r", 1L);
            }
            measurement.logEvent(origin, name, bundle);
        }
    }

    private final boolean hasListener(String origin) {
        // An empty origin, a missing key or a key mapped to null all count as having no listener.
        return !origin.isEmpty()
                && listeners.containsKey(origin)
                && listeners.get(origin) != null;
    }
}
