/*
 * Pins how UrlUtils fills link templates from the member held in memory by UserManager, sorts
 * links by scheme, takes token segments from deep-link paths, and opens a mail link as an intent.
 */
package com.zalverio.app.capitastar.utils.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.user.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.network.model.UserProfile2;

/** How the app reads the links of its content: templates, schemes and deep-link paths. */
@RunWith(AppTestRunner.class)
public class UrlUtilsTest {

    /**
     * UserManager is a single shared instance, so the profile changed by one test would otherwise
     * carry into the next.
     */
    @After
    public void forgetTheUserHeldInMemory() {
        UserManager.getInstance().clearCachedUser();
    }

    @Test
    public void templatesAreFilledWithTheMembersValues() {
        // The test writes into the profile that getCredentials returns; the template is then
        // filled from that same profile.
        UserProfile2 user = UserManager.getInstance().getCredentials();
        user.memberNo = "8000000000000011";
        user.firstName = "Mei Ling";
        assertEquals("https://shop.example/?m=8000000000000011&n=Mei Ling&c=SAVE10",
                UrlUtils.fillTemplateWith("https://shop.example/?m={MemberID}&n={FirstName}&c={PromoCode}", "SAVE10"));
        // A placeholder whose profile value is unset is removed, leaving the key with no value.
        assertEquals("https://shop.example/?e=", UrlUtils.fillTemplate("https://shop.example/?e={Email}"));
    }

    @Test
    public void schemesAndDeepLinkPaths() {
        assertTrue(UrlUtils.isAppLink("grab://open?code=1"));
        assertFalse(UrlUtils.isAppLink("https://shop.example/"));
        assertTrue(UrlUtils.isWebScheme("https://shop.example/"));
        assertFalse(UrlUtils.isWebScheme("tel:61234567"));
        // After a "dl" segment the next two segments are returned in order.
        assertArrayEquals(new String[]{"TOKEN", "EXT"}, UrlUtils.extractPathSegments("https://links.example/x/dl/TOKEN/EXT"));
        // After "ul" only one segment follows, so the second slot is filled with an empty string.
        assertArrayEquals(new String[]{"TOKEN", ""}, UrlUtils.extractPathSegments("https://links.example/ul/TOKEN"));
        // A path with neither marker gives two empty strings, never a shorter array.
        assertArrayEquals(new String[]{"", ""}, UrlUtils.extractPathSegments("https://links.example/page"));
    }

    @Test
    public void aMailLinkWithoutASubjectOpensTheMailApp() {
        // A plain Activity is enough, because openLink only starts an intent from it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openLink(screen, "mailto:help@shop.example");
        // Robolectric records the intent instead of launching a mail app, so the test can read its
        // action and its data.
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@shop.example", mail.getDataString());
    }
}
