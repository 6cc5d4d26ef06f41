/*
 * Starts the splash against the test backend with its client id changed, so the access-token
 * request is refused, and checks the load-error dialog that follows.
 */
package com.zalverio.app.capitastar.module.nativelogin.sso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

/** A refused access-token request reaches the splash's error path (NetworkErrorUtils tells it from no network). */
@RunWith(AppTestRunner.class)
public class RefusedAccessTokenTest {

    @Test
    public void aRefusedTokenRequestShowsTheLoadError() throws Exception {
        // startOnce gives the shared backend; its clientId is saved so the finally block can
        // restore it for later tests.
        BackendServer server = BackendServer.startOnce();
        String clientId = server.state().get("clientId").getAsString();
        server.state().addProperty("clientId", "another-client");
        try {
            UserManager.getInstance().getCredentials().accessToken = "";
            SsoActivity activity = Robolectric.buildActivity(SsoActivity.class).setup().get();
            // Up to 40 rounds of 200 ms of looper time plus a 50 ms sleep, stopping as soon as any
            // dialog exists.
            for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_title);
            // The title must be the app's load-error text.
            assertEquals(activity.getString(R.string.deal_detail_get_deal_error), title.getText().toString());
        } finally {
            server.state().addProperty("clientId", clientId);
        }
    }
}
