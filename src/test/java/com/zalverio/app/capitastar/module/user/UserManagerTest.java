package com.zalverio.app.capitastar.module.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalverio.app.capitastar.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.config.AppConfig;
import app.network.model.UserProfile2;

/** When the app asks the server for a new access token. */
@RunWith(AppTestRunner.class)
public class UserManagerTest {

    @Test
    public void accessTokenExpiryRules() {
        UserProfile2 user = UserManager.getInstance().getCredentials();
        long now = System.currentTimeMillis();
        user.accessToken = "token";
        user.accessTokenExpiredDate = now + 3600 * 1000L;
        user.accessTokenUpdatedDate = now;
        assertFalse(UserManager.getInstance().isAccessTokenExpired());

        user.accessTokenUpdatedDate = now - AppConfig.getRefreshIntervalMillis() - 1000;
        assertTrue("fetched longer ago than the refresh interval", UserManager.getInstance().isAccessTokenExpired());

        user.accessTokenUpdatedDate = now;
        user.accessToken = "";
        assertTrue("no token held", UserManager.getInstance().isAccessTokenExpired());

        user.accessToken = "token";
        user.accessTokenUpdatedDate = 0;
        assertTrue("never fetched", UserManager.getInstance().isAccessTokenExpired());
    }
}
