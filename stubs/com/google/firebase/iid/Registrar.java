package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for firebase-iid's component registrar (Firebase's messaging server can't be had here):
 * registers the push token source that FirebaseMessaging.getToken() answers from. The instance id
 * and the token are made once per process; the token changes only when deleted (the next ask gets
 * a new one), so no new-token listener is ever called.
 */
public final class Registrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .factory(container -> new TokenSource()).build());
    }

    static final class TokenSource implements FirebaseInstanceIdInternal {
        private final String id = UUID.randomUUID().toString();
        private volatile String token = newToken();

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(token);
        }

        @Override
        public void deleteToken(String senderId, String scope) {
            token = newToken();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            // nothing here refreshes a token by itself
        }

        private static String newToken() {
            return "stand-in-" + UUID.randomUUID();
        }
    }
}
