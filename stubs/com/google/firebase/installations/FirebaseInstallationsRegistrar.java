package com.google.firebase.installations;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for firebase-installations' component registrar (not served by any registry; Firebase's
 * installations server can't be had here): an install id made once per process.
 */
public final class FirebaseInstallationsRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        String id = UUID.randomUUID().toString();
        FirebaseInstallationsApi installations = () -> Tasks.forResult(id);
        return Collections.singletonList(Component.of(installations, FirebaseInstallationsApi.class));
    }
}
