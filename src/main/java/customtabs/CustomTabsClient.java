package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import aidl.ICustomTabsCallback;
import aidl.ICustomTabsService;

/**
 * Provides functionality to interact with the Custom Tabs service.
 */
public abstract class CustomTabsClient {

    private final ICustomTabsService service;
    private final ComponentName componentName;

    /**
     * Package-private: instances come from CustomTabsServiceConnection once the service binder has
     * connected.
     */
    CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /**
     * Binds to the Custom Tabs Service with the given package. If the package name is empty,
     * no package is set on the binding intent.
     *
     * @return true for success. Note that as the connection is done asynchronously, one should
     * wait for the {@link CustomTabsServiceConnection#onCustomTabsServiceConnected(ComponentName,
     * CustomTabsClient)} callback before making the first call to it.
     */
    public static boolean bindCustomTabsService(Context context,
                                                String packageName,
                                                CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);
        // BIND_AUTO_CREATE starts the service if it is not running. BIND_WAIVE_PRIORITY keeps this
        // binding from raising the provider process's priority. The result only says the bind
        // request was accepted; the client arrives later through the connection callback.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE
                | Context.BIND_WAIVE_PRIORITY);
    }

    /**
     * Binds to the Custom Tabs Service in the given package, warms it up and unbinds again.
     *
     * @param context     {@link Context} whose application context is used for binding.
     * @param packageName The package name of the Custom Tabs provider to be used.
     * @return false if the package name is null or the service could not be bound.
     */
    public static boolean connectAndInitialize(final Context context,
                                               String packageName) {
        if (packageName == null) return false;
        // The application context is used so the binding does not depend on the caller, e.g. an
        // Activity that finishes before the service connects.
        final Context appContext = context.getApplicationContext();

        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public final void onCustomTabsServiceConnected(ComponentName name,
                                                           CustomTabsClient client) {
                client.warmup(0L);
                // Unbinds right after warming up, so the connection lives for this one call only.
                // The warmup result is ignored.
                appContext.unbindService(this);
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };

        try {
            return bindCustomTabsService(appContext, packageName, connection);
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Creates a new {@link CustomTabsSession} that uses the specified callback.
     * Returns null if the service could not create the session.
     */
    public CustomTabsSession newSession(final CustomTabsCallback callback) {
        // Binder calls arrive on a binder thread. Each one is re-posted to the main looper, so
        // CustomTabsCallback always runs on the UI thread. With a null callback every event is
        // dropped.
        ICustomTabsCallback.Stub wrapper = new ICustomTabsCallback.Stub() {
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onNavigationEvent(final int navigationEvent, final Bundle extras) {
                if (callback == null) return;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNavigationEvent(navigationEvent, extras);
                    }
                });
            }

            @Override
            public void onPostMessage(final String message, final Bundle extras) {
                if (callback == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPostMessage(message, extras);
                    }
                });
            }

            @Override
            public void onMessageChannelReady(final Bundle extras) {
                if (callback == null) return;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMessageChannelReady(extras);
                    }
                });
            }

            @Override
            public void onRelationshipValidationResult(final int relation, final Uri originAsUri,
                    final boolean result, final Bundle extras) {
                if (callback == null) return;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRelationshipValidationResult(relation, originAsUri, result,
                                extras);
                    }
                });
            }

            @Override
            public void extraCallback(final String callbackName, final Bundle args) {
                if (callback == null) return;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.extraCallback(callbackName, args);
                    }
                });
            }
        };
        try {
            // A refusal from the service and a RemoteException both yield null, so callers must
            // handle a missing session.
            if (!service.newSession(wrapper)) return null;
        } catch (RemoteException e) {
            return null;
        }
        return new CustomTabsSession(service, wrapper, componentName);
    }

    /**
     * Asks the browser to warm up.
     *
     * @return the service's result, or false if the call to the service failed.
     */
    public boolean warmup(long flags) {
        try {
            // A RemoteException, e.g. when the provider process has died, is reported as false.
            return service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }

}
