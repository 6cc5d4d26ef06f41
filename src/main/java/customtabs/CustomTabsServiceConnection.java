package customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import aidl.ICustomTabsService;

/**
 * An abstract class wrapping the ServiceConnection interface.
 * Instances of subclasses of this are passed to
 * {@link CustomTabsClient#bindCustomTabsService} to let the caller know when a
 * connection to the ICustomTabsService is established.
 */
public abstract class CustomTabsServiceConnection implements ServiceConnection {

    /**
     * Called when the service is connected.
     * @param name      Identifier of the service that has been connected.
     * @param service   The binder of the connected service.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // CustomTabsClient is abstract with a package-private constructor, so an empty anonymous
        // subclass is built here. asInterface turns the raw binder into the service proxy.
        // onServiceDisconnected is left to subclasses.
        onCustomTabsServiceConnected(name, new CustomTabsClient(
                ICustomTabsService.Stub.asInterface(service), name) {
        });
    }

    public abstract void onCustomTabsServiceConnected(ComponentName name,
                                                      CustomTabsClient client);
}
