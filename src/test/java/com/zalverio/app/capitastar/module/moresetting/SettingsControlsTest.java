/*
 * Checks the settings screen as laid out and wired: the toolbar title sits above the first row,
 * and the labelled rows start the screens or view intents they name. The privacy page is fetched
 * from the backend URL set as a system property. A second test removes network capabilities and
 * checks that ending the membership shows an offline dialog that can be dismissed. Taps go through
 * ContactUsTest.tap, so each label must have a tappable ancestor.
 */
package com.zalverio.app.capitastar.module.moresetting;

import static com.zalverio.app.capitastar.module.Member.dialog;
import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.moresetting.ContactUsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.moresetting.view.MarketingCommunicationActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The settings screen as a member sees it: a titled page whose labelled rows open what they name, and its back button. */
@RunWith(AppTestRunner.class)
public class SettingsControlsTest {

    @After
    public void forgetTheMember() {
        // This forgets the logged-in member so each test chooses its own login.
        Member.forget();
    }

    @Test
    public void theLabelledRowsOpenWhatTheyName() throws Exception {
        Member.logIn("meiling.tan@example.com");
        // The rows' links are expected to come from the app configs, so they load before the
        // screen is built.
        Member.loadAppConfigs();
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        View page = settings.getWindow().getDecorView();
        // A smaller window y means higher on screen, so the toolbar must start above the
        // promotions switch.
        assertTrue("the title heads the page", top(settings.findViewById(R.id.toolbar)) < top(settings.findViewById(R.id.more_setting_switch_promotions)));
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Promotions", ((TextView) settings.findViewById(R.id.more_setting_switch_promotions)).getText().toString());

        tap(page, "Marketing communications");
        assertEquals(MarketingCommunicationActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        tap(page, "Member benefits");
        // The action filter skips any other intent and takes the browser view intent.
        Intent benefits = nextStarted(settings, Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, benefits.getAction());
        assertEquals("https://www.rewards-app.example/member-benefits.html", benefits.getDataString());

        tap(page, "Terms and conditions");
        Intent terms = nextStarted(settings, Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // Only "terms" in the URL is checked, not the exact address.
        assertTrue(terms.getDataString(), terms.getDataString().contains("terms"));

        tap(page, "Privacy policy");
        Intent privacy = nextStarted(settings, Intent.ACTION_VIEW);
        // The privacy page must sit under the backend URL from the system property; fetching it
        // checks that it is served with its heading.
        assertEquals(System.getProperty("capitastar.backend.url") + "privacy-policy.html", privacy.getDataString());
        try (InputStream in = new URL(privacy.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy policy</h1>"));
        }

        // The back control is found by its label, and tapping it must finish the activity.
        tap(page, settings.getString(R.string.action_back));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withoutAConnectionEndingTheMembershipSaysSo() {
        // A different member logs in for this test.
        Member.logIn("weijie.lim@example.com");
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities on the active network make the connection look unusable to code that
        // checks capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);

        tap(settings.getWindow().getDecorView(), "Request to end membership");
        // The offline notice is expected as a dialog over the settings screen.
        Dialog offline = dialog(settings);
        String shown = texts(offline.getWindow().getDecorView());
        assertTrue(shown, shown.contains("No internet connection") && shown.contains("check your internet connection"));
        tap(offline.getWindow().getDecorView(), settings.getString(R.string.action_dismiss));
        // The dismissal runs through posted work, so the main looper is idled before the test
        // checks isShowing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.isShowing());
    }

    private static int top(View view) {
        // getLocationInWindow fills [x, y]; only y is returned, so a view at 0,120 gives 120.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
