package customtabs;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

import aidl.ICustomTabsCallback;
import aidl.ICustomTabsService;

/**
 * Class to be used for all interaction after the service is connected.
 */
public final class CustomTabsSession {

    private final Object lock = new Object();
    private final ICustomTabsService service;
    private final ICustomTabsCallback callback;
    private final ComponentName componentName;

    /**
     * Built only by CustomTabsClient.newSession, after the service has accepted the callback.
     */
    CustomTabsSession(ICustomTabsService service,
                      ICustomTabsCallback callback,
                      ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    IBinder getBinder() {
        // The callback's binder is what identifies this session to the service.
        return callback.asBinder();
    }

    /**
     * The component name of the connected Custom Tabs service.
     */
    ComponentName getComponentName() {
        return componentName;
    }

    /**
     * Hint to the browser to warm up the given URL for subsequent loads.
     *
     * @param url       The URL to warm up.
     * @param extras    Extra {@link Bundle} passed to the service.
     * @param otherLikelyBundles {@link List} of {@link Bundle} passed to the service.
     * @return false if the call to the service failed.
     */
    public boolean mayLaunchUrl(Uri url, Bundle extras,
                                List otherLikelyBundles) {
        try {
            // The session's callback is passed so the service ties the hint to this session. A
            // RemoteException is reported as false, the same as a refusal.
            return service.mayLaunchUrl(callback, url, extras, otherLikelyBundles);
        } catch (RemoteException e) {
            return false;
        }
    }

}
