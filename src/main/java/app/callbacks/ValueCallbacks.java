/*
 * Static holder whose dispatch method takes no action on the callback.
 */
package app.callbacks;

import com.braze.events.IValueCallback;

public abstract class ValueCallbacks {
    public static void dispatch(IValueCallback callback) {
    }
}
