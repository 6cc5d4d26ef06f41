/*
 * Tests two checks on the UserManager singleton by setting fields directly on the profile that
 * getCredentials returns: when the access token counts as expired, and which pages a guest may
 * open. After each test, forgetTheUserHeldInMemory calls clearCachedUser, so the values one test
 * sets are not what the next test starts with.
 */
package com.zalverio.app.capitastar.module.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalverio.app.capitastar.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.config.AppConfig;
import app.network.model.UserProfile2;

/** When the app asks the server for a new access token, and which deep-linked pages a guest may open. */
@RunWith(AppTestRunner.class)
public class UserManagerTest {

    @After
    public void forgetTheUserHeldInMemory() {
        UserManager.getInstance().clearCachedUser();
    }

    @Test
    public void accessTokenExpiryRules() {
        UserProfile2 user = UserManager.getInstance().getCredentials();
        long now = System.currentTimeMillis();
        user.accessToken = "token";
        // The token expires one hour ahead (3600 * 1000L = 3,600,000 ms, and the L keeps the
        // product in long arithmetic), and it was just fetched, so nothing marks it as expired.
        user.accessTokenExpiredDate = now + 3600 * 1000L;
        user.accessTokenUpdatedDate = now;
        assertFalse(UserManager.getInstance().isAccessTokenExpired());

        // The expiry is still an hour away, but the fetch time is one second older than
        // AppConfig's refresh interval, and that alone must count as expired.
        user.accessTokenUpdatedDate = now - AppConfig.getRefreshIntervalMillis() - 1000;
        assertTrue("fetched longer ago than the refresh interval", UserManager.getInstance().isAccessTokenExpired());

        user.accessTokenUpdatedDate = now;
        user.accessToken = "";
        assertTrue("no token held", UserManager.getInstance().isAccessTokenExpired());

        user.accessToken = "token";
        // An update time of zero is the "never fetched" case, even with a token and a future
        // expiry still set.
        user.accessTokenUpdatedDate = 0;
        assertTrue("never fetched", UserManager.getInstance().isAccessTokenExpired());
    }

    @Test
    public void guestsOpenOnlyThePagesOpenToGuests() {
        UserProfile2 user = UserManager.getInstance().getCredentials();
        // An empty member number makes the user a guest, so only pages on the guest list pass, and
        // a null page name is refused rather than thrown on.
        user.memberNo = "";
        assertTrue(UserManager.getInstance().isPageAllowedForGuest("deal_detail"));
        assertFalse(UserManager.getInstance().isPageAllowedForGuest("my_profile"));
        assertFalse(UserManager.getInstance().isPageAllowedForGuest(null));

        // With member number, customer number, profile token and session token all set, the same
        // check lets through a page that a guest is refused.
        user.memberNo = "8000000000000011";
        user.customerNo = "C100000001";
        user.profileToken = "profile";
        user.fToken = "session";
        assertTrue(UserManager.getInstance().isPageAllowedForGuest("my_profile"));
    }
}
