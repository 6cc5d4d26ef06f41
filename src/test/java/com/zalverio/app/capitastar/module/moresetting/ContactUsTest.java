/*
 * Opens Contact Us from home's side-menu link and follows both of its entries: the hotline must
 * start a dial intent with the configured number, and the feedback entry must start the in-app
 * browser. The browser's target URL is then fetched over HTTP to show the server really serves the
 * form. The static tap() helper, which clicks the nearest tappable view around a piece of text, is
 * shared with SettingsControlsTest.
 */
package com.zalverio.app.capitastar.module.moresetting;

import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.notifications.NotificationsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Contact us from the side menu: the hotline opens the dialer, the feedback form (a page of the app's server) the in-app browser. */
@RunWith(AppTestRunner.class)
public class ContactUsTest {

    /**
     * This clears the logged-in member so the next test starts without it.
     */
    @After
    public void forgetTheMember() {
        Member.forget();
    }

    @Test
    public void contactUsOffersTheHotlineAndTheFeedbackForm() throws Exception {
        HomeActivity home = NotificationsTest.openHome(NotificationsTest.newMember());
        // The side-menu source tag goes with the link, as the side menu would send it.
        home.navigateTo("contact_us", null, "FROM_SIDE_MENU");
        Intent opened = nextStarted(home);
        assertEquals(ContactUsActivity.class.getName(), opened.getComponent().getClassName());
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class, opened).setup().get();
        assertTrue(texts(screen), texts(screen).contains(screen.getString(R.string.contact_us_title)));

        tap(screen.getWindow().getDecorView(), "Call our hotline");
        // Passing the action makes nextStarted pick the dial intent rather than just the next one
        // started.
        Intent dial = nextStarted(screen, Intent.ACTION_DIAL);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data must be "tel:" followed by the number string from resources.
        assertEquals("tel:" + screen.getString(R.string.contact_us_phone_number_call), dial.getDataString());

        tap(screen.getWindow().getDecorView(), "Send us your feedback");
        Intent form = nextStarted(screen);
        assertEquals(BrowserActivity.class.getName(), form.getComponent().getClassName());
        // The feedback URL travels in the KEY_URL_IN_APP extra; fetching it directly checks that
        // the page answers 200 and holds the form.
        HttpURLConnection page = (HttpURLConnection) new URL(form.getStringExtra("KEY_URL_IN_APP")).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Send us your feedback"));
        }
    }

    /** Taps the shown text as a finger would: the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        // The climb assumes some ancestor of the found view has a click listener; each step moves
        // one parent up.
        View view = Stand.find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }
}
