/*
 * Checks how the app starts and where it sends the user from there. It covers the launcher path
 * through the splash, links handled by DeeplinkActivity and carried through the splash and home,
 * the maintenance broadcast, and the update prompt. Tests that wait on the splash go through
 * runUntil, which advances the main looper in steps and answers each permission request with a
 * denial, so the splash never waits on one. Server behaviour such as app versions and short-link
 * keys is set beforehand by editing Member.state(). Member.logIn puts a member in place before a
 * start that should go home.
 */
package com.zalverio.app.capitastar.module.nativelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.deeplink.view.DeeplinkActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.maintenance.view.MaintenanceNoticeActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageFragment;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionActivity;
import com.zalverio.app.capitastar.module.verifycontact.view.VerifyContactActivity;
import com.zalverio.app.capitastar.module.version.view.VersionConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The app's start: the splash routes a new user to the landing and a member
 * home; a link opened through DeeplinkActivity lands on its screen; the maintenance notice holds
 * the app; a required update is prompted.
 */
@RunWith(AppTestRunner.class)
public class StartJobsTest {

    /**
     * The same session rule as the login tests, built by Login.session().
     */
    @Rule
    public final TestRule session = Login.session();

    /** The launcher as the app's icon starts it. */
    static SsoActivity launch() {
        // The intent comes from the package manager, so this starts the activity declared for
        // launch; setup() takes it through create, start and resume.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SsoActivity.class, intent).setup().get();
    }

    /**
     * Runs the looper and real time (up to 25 s: the splash waits up to 15 s for the install's
     * attribution) until the condition holds, declining each permission the screen asks for as a
     * user may.
     */
    static void runUntil(Activity activity, String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, while each round also moves the main looper's clock
        // by 200 ms, so work posted with a delay runs well before the 25 s run out.
        long until = System.currentTimeMillis() + 25000;
        // Holds the last request already answered, compared by identity, because
        // getLastRequestedPermission keeps returning the same request until a new one is made.
        ShadowActivity.PermissionsRequest answered = null;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                // One denial per permission asked: a request for two permissions is answered with
                // two PERMISSION_DENIED results.
                int[] denied = new int[asked.requestedPermissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
            }
            // The condition is checked after the looper has run and after any denial, so work
            // those trigger is seen in the same round.
            if (condition.getAsBoolean()) return;
            // The short real sleep lets background threads, such as network answers, make progress
            // between rounds.
            Thread.sleep(50);
        }
        // Once the deadline passes, the test fails with the name of what it was waiting for.
        throw new AssertionError("gave up waiting for " + what);
    }

    @Test
    public void aNewUserSeesTheSplashAndThenTheLanding() throws Exception {
        SsoActivity sso = launch();
        // The splash's logo is visible as soon as setup returns, before any waiting.
        assertTrue(sso.findViewById(R.id.sso_cs_logo).isShown());
        // The landing counts only once it is the current fragment and resumed, not merely added.
        runUntil(sso, "the landing", () -> Login.current(sso) instanceof LandingPageFragment && Login.current(sso).isResumed());
        assertTrue(Member.texts(sso).contains("Browse as guest"));
        // The landing is added over the splash and covers it: the splash's logo is not drawn under the welcome title.
        assertEquals(PixelFormat.OPAQUE, Login.current(sso).getView().getBackground().getOpacity());
    }

    @Test
    public void aMembersStartGoesHome() throws Exception {
        // A landing is built and the member logged in before launch, so the splash starts with a
        // member in place.
        Login.landing();
        Member.logIn("meiling.tan@example.com");
        SsoActivity sso = launch();
        runUntil(sso, "the home screen", () -> {
            // Drains every activity started since the last round, skipping intents without a
            // component, and succeeds as soon as one targets home; intents drained here are not
            // seen again.
            for (Intent next; (next = shadowOf(sso).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) return true;
            }
            return false;
        });
    }

    @Test
    public void aLinkOpensItsScreen() throws Exception {
        Login.landing();
        Member.logIn("meiling.tan@example.com");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("capitastar://open?screen_type=update_verify_contact_info"));
        // The link's package is set, so the resolution below picks the app's own handler.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest routes this link to DeeplinkActivity before that activity is
        // built by hand.
        assertEquals(DeeplinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        DeeplinkActivity opened = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();

        // The link goes through the splash first; the splash goes on to home, and home opens the
        // screen the link names.
        Intent sso = Member.nextStarted(opened);
        assertEquals(SsoActivity.class.getName(), sso.getComponent().getClassName());
        SsoActivity start = Robolectric.buildActivity(SsoActivity.class, sso).setup().get();
        Intent home = Login.home(start);
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent target = Member.nextStarted(screen);
        assertEquals(VerifyContactActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void theMaintenanceNoticeHoldsTheAppUntilItIsLeft() {
        JsonObject body = new JsonObject();
        body.addProperty("maintenanceScreenMessageTitle", "We'll be back soon");
        body.addProperty("maintenanceScreenMessage", "Scheduled maintenance until 6 am.");
        // The broadcast is limited to the app's package and carries the notice as JSON in its body
        // extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.broadcast.MAINTENANCE_NOTICE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("body", body.toString()));
        // Idling the main looper delivers the broadcast, and the notice is started from the
        // application.
        shadowOf(Looper.getMainLooper()).idle();

        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaintenanceNoticeActivity.class.getName(), notice.getComponent().getClassName());
        ActivityController<MaintenanceNoticeActivity> controller = Robolectric.buildActivity(MaintenanceNoticeActivity.class, notice).setup();
        MaintenanceNoticeActivity screen = controller.get();
        // Each text is shown with a trailing newline, so the expected strings include it.
        assertTrue(Member.texts(screen).contains("We'll be back soon\n"));
        assertTrue(Member.texts(screen).contains("Scheduled maintenance until 6 am.\n"));
        screen.onBackPressed();
        // Back does not finish the notice.
        assertFalse(screen.isFinishing());

        // Leaving and coming back, through pause, stop, restart and start, makes the notice start
        // the splash again.
        controller.pause().stop().restart().start();
        assertEquals(SsoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRequiredUpdateIsPromptedAndOpensTheStore() throws Exception {
        // Both minimum and latest are raised to 2.0 in the server's answer before launch; the test
        // expects this to be treated as a required update.
        JsonObject versions = Member.state().getAsJsonObject("appVersion");
        versions.addProperty("minimum", "2.0");
        versions.addProperty("latest", "2.0");
        SsoActivity sso = launch();
        // A one-element array lets the lambda keep the dialog it finds; only a dialog whose view
        // exists counts, because its buttons are read next.
        VersionConfirmDialog[] shown = new VersionConfirmDialog[1];
        runUntil(sso, "the update prompt", () -> {
            for (Fragment f : sso.getSupportFragmentManager().getFragments()) {
                if (f instanceof VersionConfirmDialog && f.getView() != null) shown[0] = (VersionConfirmDialog) f;
            }
            return shown[0] != null;
        });
        View prompt = shown[0].getView();
        // The second button, the one that puts the update off, is hidden, and the dialog can't be
        // cancelled.
        assertFalse("a required update can't be put off", prompt.findViewById(R.id.btn_button_two).isShown());
        assertFalse(shown[0].isCancelable());
        // The first button opens the store page for this package as a VIEW intent.
        prompt.findViewById(R.id.btn_button_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(sso).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + sso.getPackageName(), store.getDataString());
    }

    @Test
    public void aShortLinkIsResolvedByTheServerToItsScreen() {
        JsonObject screen = new JsonObject();
        screen.addProperty("screen_type", "settings");
        JsonObject links = new JsonObject();
        // The server maps the key SPRING24 to the settings screen; the link below carries that key
        // in its path.
        links.add("SPRING24", screen);
        Member.state().add("deeplinks", links);
        Login.landing();
        Member.logIn("meiling.tan@example.com");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example.com/dl/SPRING24/app"));
        DeeplinkActivity opened = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        // DeeplinkActivity hands the link to the splash, which goes home, and there the server's
        // answer for the key leads to settings.
        SsoActivity start = Robolectric.buildActivity(SsoActivity.class, Member.nextStarted(opened)).setup().get();
        Intent home = Login.home(start);
        HomeActivity shown = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(MoreSettingActivity.class.getName(), Member.nextStarted(shown).getComponent().getClassName());
    }

    @Test
    public void partnerLinksOpenTheirScreensDirectly() {
        // Partner links are sent to their screens directly from DeeplinkActivity, without the
        // splash and with no member logged in.
        Intent dbs = new Intent(Intent.ACTION_VIEW, Uri.parse("capitastar://dbs/redirect?status=success"));
        DeeplinkActivity opened = Robolectric.buildActivity(DeeplinkActivity.class, dbs).setup().get();
        assertEquals(OurPartnerDetailActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        // The link activity finishes once it has started the partner screen.
        assertTrue(opened.isFinishing());

        Intent uob = new Intent(Intent.ACTION_VIEW, Uri.parse("capitastar://uob/anything"));
        opened = Robolectric.buildActivity(DeeplinkActivity.class, uob).setup().get();
        assertEquals(UOBConversionActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAvailableUpdateCanBePutOff() throws Exception {
        // Only latest is raised and the minimum stays as the server state has it, so the prompt
        // offers putting the update off.
        Member.state().getAsJsonObject("appVersion").addProperty("latest", "1.1");
        SsoActivity sso = launch();
        VersionConfirmDialog[] shown = new VersionConfirmDialog[1];
        runUntil(sso, "the update prompt", () -> {
            for (Fragment f : sso.getSupportFragmentManager().getFragments()) {
                if (f instanceof VersionConfirmDialog && f.getView() != null) shown[0] = (VersionConfirmDialog) f;
            }
            return shown[0] != null;
        });
        // The second button is the put-off choice; it is shown here, unlike for a required update.
        View later = shown[0].getView().findViewById(R.id.btn_button_two);
        assertTrue(later.isShown());
        later.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click and an idle, the dialog is no longer added to the activity.
        assertFalse(shown[0].isAdded());
    }
}
