package com.google.firebase.iid.internal;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * Stand-in for firebase-iid-interop's FirebaseInstanceIdInternal (not served by any registry): the
 * token source that FirebaseMessaging asks for the device's push token whenever an instance-id
 * component is registered. {@link com.google.firebase.iid.Registrar} registers the one of this host.
 */
public interface FirebaseInstanceIdInternal {

    String getToken();

    Task<String> getTokenTask();

    void deleteToken(String senderId, String scope) throws IOException;

    void addNewTokenListener(NewTokenListener listener);

    interface NewTokenListener {
        void onNewToken(String token);
    }
}
