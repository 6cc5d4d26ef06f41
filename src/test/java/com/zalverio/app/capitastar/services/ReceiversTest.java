/*
 * Checks, from outside, the receivers the application registers when it starts. A connectivity
 * broadcast sent while the active network has no capabilities must show the no-network dialog over
 * the resumed screen. An in-package maintenance broadcast must start the maintenance notice with
 * the message from its JSON body. A maintenance object placed in the member's state must lead to
 * that notice after a screen opens. The session rule wraps each test, so the tests carry no setup
 * of their own.
 */
package com.zalverio.app.capitastar.services;

import static com.zalverio.app.capitastar.module.Member.dialog;
import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.maintenance.view.MaintenanceNoticeActivity;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The receivers the application registers as it starts: the connectivity watch and the maintenance notice, which a server under maintenance sends. */
@RunWith(AppTestRunner.class)
public class ReceiversTest {

    @Rule
    public final TestRule session = Stand.session();

    @Test
    public void losingTheNetworkShowsTheNoNetworkDialogOverTheOpenScreen() {
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network's capabilities makes the device look offline before the
        // CONNECTIVITY_ACTION broadcast is sent.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast and the dialog are handled on the main looper, so it is drained before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(dialog(screen).getWindow().getDecorView()).contains(screen.getString(R.string.add_card_title_error_network)));
    }

    @Test
    public void aMaintenanceNoticeOpensOverTheApp() {
        // setPackage confines the broadcast to this app, and the body is the JSON whose title and
        // message the notice displays.
        app().sendBroadcast(new Intent("com.broadcast.MAINTENANCE_NOTICE").setPackage(app().getPackageName())
                .putExtra("body", "{\"maintenanceScreenMessageTitle\":\"We'll be back soon\",\"maintenanceScreenMessage\":\"Upgrading until 6am\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver only starts the notice activity, so the activity is built from that intent
        // here to check what it shows.
        Intent notice = shadowOf(app()).getNextStartedActivity();
        assertEquals(MaintenanceNoticeActivity.class.getName(), notice.getComponent().getClassName());
        MaintenanceNoticeActivity screen = Robolectric.buildActivity(MaintenanceNoticeActivity.class, notice).setup().get();
        assertTrue(texts(screen).contains("Upgrading until 6am"));
    }

    @Test
    public void aMaintenanceAnswerFromTheServerOpensTheNoticeOverTheOpenScreen() {
        Member.logIn("meiling.tan@example.com");
        JsonObject maintenance = new JsonObject();
        maintenance.addProperty("maintenanceScreenMessageTitle", "Under maintenance");
        maintenance.addProperty("maintenanceScreenMessage", "Back at 6am");
        // Writes under the state's lock, the same lock the readers hold.
        synchronized (Member.state()) {
            Member.state().add("maintenance", maintenance);
        }
        // The screen itself is not kept; only the activities started after it opens are checked.
        Robolectric.buildActivity(MoreSettingActivity.class).setup();

        Intent[] notice = new Intent[1];
        // Each poll drains every started activity, because other screens may be started first, and
        // keeps the maintenance notice once one appears; the one-slot array lets the lambda hand
        // it out.
        waitUntil("the maintenance notice", () -> {
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (MaintenanceNoticeActivity.class.getName().equals(next.getComponent().getClassName())) notice[0] = next;
            }
            return notice[0] != null;
        });
        MaintenanceNoticeActivity screen = Robolectric.buildActivity(MaintenanceNoticeActivity.class, notice[0]).setup().get();
        // The screen's texts are passed as the failure message, so a mismatch shows what the
        // notice actually displayed.
        assertTrue(texts(screen), texts(screen).contains("Under maintenance") && texts(screen).contains("Back at 6am"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
