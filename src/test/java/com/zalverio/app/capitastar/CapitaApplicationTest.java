package com.zalverio.app.capitastar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.encrypt.ApiKeyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import app.config.AppConfig;
import backend.BackendServer;

/** The start (CapitaApplication.onCreate) and the access-token keep-alive against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class CapitaApplicationTest {

    @Test
    public void startFetchesAnAccessTokenAndKeepsItInUserManager() throws Exception {
        String token = awaitAccessTokenOtherThan(null);
        JsonObject issued = BackendServer.startOnce().state().getAsJsonObject("accessTokens");
        assertTrue(issued.has(token));
        assertTrue(UserManager.getInstance().getCredentials().accessTokenExpiredDate > System.currentTimeMillis());
    }

    @Test
    public void anExpiredAccessTokenIsFetchedAgain() throws Exception {
        String first = awaitAccessTokenOtherThan(null);
        // Moves the update time one second past the refresh interval, so refreshAccessToken treats
        // the token as stale.
        UserManager.getInstance().getCredentials().accessTokenUpdatedDate =
                System.currentTimeMillis() - AppConfig.getRefreshIntervalMillis() - 1000;
        CapitaApplication.getInstance().refreshAccessToken();
        assertNotEquals(first, awaitAccessTokenOtherThan(first));
    }

    @Test
    public void storedValuesReadBackInALaterRunUnderASecretOfThisInstallOnly() {
        CapitaApplication app = CapitaApplication.getInstance();
        SharePreferenceUtils.saveString(app, "KEY_DEVICE_TOKEN", "token-of-this-device");
        String secret = ApiKeyHelper.getRandomStrKey();
        // The value saved before this call must still read back unchanged afterwards.
        EncryptManager.getInstance().initKeys(); // as a later run does
        assertEquals("token-of-this-device", SharePreferenceUtils.getString(app, "KEY_DEVICE_TOKEN"));
        app.deleteSharedPreferences("capi_key_pref"); // a new install starts without it
        // With the stored secret gone, a different one is made.
        assertNotEquals(secret, ApiKeyHelper.getRandomStrKey());
    }

    /**
     * Returns the first non-empty token that differs from old; a null old accepts any non-empty
     * token. It gives up after 100 tries, that is 10 s of looper time and at least 5 s of real
     * time.
     */
    static String awaitAccessTokenOtherThan(String old) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Looper time lets posted callbacks run, and the real sleep lets a reply from a
            // background thread arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String token = UserManager.getInstance().getCredentials().accessToken;
            if (!TextUtils.isEmpty(token) && !token.equals(old)) return token;
            Thread.sleep(50);
        }
        throw new AssertionError("no new access token");
    }
}
