/*
 * Abstracts a push service: its id, an asynchronous token fetch through TokenCallback, and the
 * cached token.
 */
package com.zalverio.app.capitastar.notification;

import android.content.Context;

public interface PushTokenProvider {
    String getProviderId();

    void requestToken(Context context, NotificationRegistrar.TokenCallback callback);

    String getCachedToken(Context context);
}
