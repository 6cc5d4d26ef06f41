package com.google.android.gms.cloudmessaging;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/**
 * Stand-in for Play services' cloud-messaging Rpc (not served by any registry), which
 * FirebaseMessaging builds to ask Google Play services for tokens: there are no Play services on
 * this device, so a request fails as the real one does then. Tokens come from the instance-id
 * stand-in (com.google.firebase.iid.Registrar) instead.
 */
public class Rpc {

    public Rpc(Context context) {
    }

    public Task<Bundle> send(Bundle data) {
        return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
