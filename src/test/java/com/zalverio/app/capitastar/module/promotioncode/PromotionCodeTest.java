/*
 * Opens PromotionCodeActivity with a code in the "code" extra, taps apply, and compares the
 * member's STAR$ total on the server before and after. The first test expects a link's code to add
 * 100. The second redeems one code, then checks two refusals, each with its message and an
 * unchanged total: the same code applied again, and an ended code. starDollars sums the amount of
 * every lot in the record's starDollars array.
 */
package com.zalverio.app.capitastar.module.promotioncode;

import static com.zalverio.app.capitastar.module.Member.dialog;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonElement;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.promotioncode.view.PromotionCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Redeeming a reward code adds its STAR$ once. */
@RunWith(AppTestRunner.class)
public class PromotionCodeTest {

    @Rule
    public final TestRule session = Stand.session();

    /**
     * setup() runs the activity through create, start and resume, so the extra is read before the
     * test taps apply.
     */
    private static PromotionCodeActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionCodeActivity.class).putExtra("code", code);
        return Robolectric.buildActivity(PromotionCodeActivity.class, intent).setup().get();
    }

    private static long starDollars(Member member) {
        // An empty lot array sums to 0. Each amount is read as a long, so totals are compared in
        // whole STAR$.
        long sum = 0;
        for (JsonElement lot : member.record.getAsJsonArray("starDollars")) sum += lot.getAsJsonObject().get("amount").getAsLong();
        return sum;
    }

    @Test
    public void aRewardCodeFromALinkAddsItsStarDollars() {
        Member member = Member.logIn("meiling.tan@example.com");
        // Comparing against the total before the redemption keeps the test independent of the
        // member's starting balance.
        long before = starDollars(member);
        PromotionCodeActivity activity = open("welcome100");
        activity.findViewById(R.id.promotion_code_button_apply).performClick();

        String shown = texts(dialog(activity).getWindow().getDecorView());
        assertTrue(shown, shown.contains(activity.getString(R.string.promotion_code_dialog_success_title_v2)));
        // The redemption must add exactly 100 to the total.
        assertEquals(before + 100, starDollars(member));
    }

    @Test
    public void aCodeCountsOncePerMemberAndAnEndedCodeIsRefused() {
        Member member = Member.logIn("weijie.lim@example.com");
        PromotionCodeActivity first = open("FIRST1");
        first.findViewById(R.id.promotion_code_button_apply).performClick();
        // The success dialog is fetched only so that the first redemption has finished before its
        // total is read.
        dialog(first);
        // This total after the first redemption is the baseline that both refusals must leave
        // unchanged.
        long after = starDollars(member);

        PromotionCodeActivity again = open("FIRST1");
        again.findViewById(R.id.promotion_code_button_apply).performClick();
        TextView message = again.findViewById(R.id.promotion_code_invalid_result_message);
        // The refusal is written into the screen's message view, so the test waits until that view
        // has text.
        waitUntil("the refusal", () -> message.getText().length() > 0);
        assertEquals(again.getString(R.string.promotion_code_already_utilized), message.getText().toString());
        assertEquals(after, starDollars(member));

        PromotionCodeActivity ended = open("SPRING50");
        ended.findViewById(R.id.promotion_code_button_apply).performClick();
        TextView endedMessage = ended.findViewById(R.id.promotion_code_invalid_result_message);
        waitUntil("the refusal", () -> endedMessage.getText().length() > 0);
        // An ended code gets a different message from a code that was already used.
        assertEquals(ended.getString(R.string.promotion_code_already_ended), endedMessage.getText().toString());
        assertEquals(after, starDollars(member));
    }
}
