package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for firebase-installations-interop's FirebaseInstallationsApi (not served by any
 * registry), which FirebaseMessaging requires: the app install's id. FirebaseInstallationsRegistrar
 * registers the one of this host.
 */
public interface FirebaseInstallationsApi {
    Task<String> getId();
}
