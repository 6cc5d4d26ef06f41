/*
 * Drives the rate-the-app popup through to stored feedback: a member logs in, the review flag is
 * left in AuthManager's temp data, and the helper is run on a settings screen. The test then
 * clicks the rating dialog's first button, waits for the feedback form, types a comment and sends
 * it. Finally it polls the server state until a feedback entry appears and checks its comment and
 * member number.
 */
package com.zalverio.app.capitastar.managers;

import static com.zalverio.app.capitastar.module.Member.dialog;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import auth.AuthManager;

/** After a redemption the member is asked to rate the app, and "not really" sends feedback. */
@RunWith(AppTestRunner.class)
public class ReviewPopupHelperTest {

    /**
     * Copies the server state before each test and puts it back after, so the feedback sent here
     * does not carry into later tests.
     */
    @Rule
    public final TestRule session = Stand.session();

    @Test
    public void notReallyLeadsToFeedbackThatReachesTheServer() {
        Member.logIn("meiling.tan@example.com");
        // What the redemption result screen leaves for the next screen.
        AuthManager.getInstance().getTempData().put("ENABLE_REVIEW_POPUP", "{\"dealId\":\"D001\",\"title\":\"1-for-1 Kopi\"}");
        MoreSettingActivity activity = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // The helper is called directly on the set-up activity, and only after the temp entry is
        // in place.
        new ReviewPopupHelper(activity).checkReviewPopup();

        Dialog rate = dialog(activity);
        rate.findViewById(R.id.dialog_common_button_one).performClick();
        // dialog() returns any showing dialog, which may still be the rating one, so the wait is
        // on the review field being present.
        waitUntil("the feedback form", () -> dialog(activity).findViewById(R.id.edit_user_review) != null);
        Dialog feedback = dialog(activity);
        ((TextView) feedback.findViewById(R.id.edit_user_review)).setText("More vegetarian deals please");
        feedback.findViewById(R.id.dialog_common_button_two).performClick();

        JsonArray sent = new JsonArray();
        // The server handles the POST on its own thread, so the state is polled; a lambda cannot
        // assign a local, so the array is filled instead.
        waitUntil("the feedback on the server", () -> {
            if (!Member.state().has("feedback")) return false;
            sent.addAll(Member.state().getAsJsonArray("feedback"));
            return true;
        });
        // The newest entry is the one appended last.
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("More vegetarian deals please", last.get("comment").getAsString());
        assertEquals("8000000000000011", last.get("memberNumber").getAsString());
    }
}
