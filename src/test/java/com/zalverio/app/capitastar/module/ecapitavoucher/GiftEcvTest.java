/*
 * Follows the gift flow from the hub's gift button through the amount, recipient and message
 * screens to the payment summary, then pays with STAR$ and inspects the sender's server record.
 * The summary helper is shared by the two payment tests. It waits for the STAR$ balance to be
 * cached, so each caller signs in before calling it. One test lowers the cached balance after
 * STAR$ was chosen and checks that the choice is cleared and the processing screen never starts.
 * Another recreates the amount screen, as a configuration change would, and expects its design
 * dialog to come back under its tag.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVTemplateDialogFragment;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftECVPaymentSummaryActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftingECVInputAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientGiftDetailsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientSelectionActivity;
import com.zalverio.app.capitastar.module.user.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import backend.HomeEndpoints;

/** Gifting an eCV, accepting a gift, and following the gifts sent. */
@RunWith(AppTestRunner.class)
public class GiftEcvTest {

    /**
     * CardPurchaseEcvTest also uses this member, as the one with a saved card; lookups throw if no
     * member record has this email.
     */
    static final String PRIYA = "priya.nair@example.com";

    @Rule
    public final TestRule session = Stand.session();

    @Test
    public void giftsAnEcvPaidWithStarDollars() {
        EcvScreens.member(PRIYA).addProperty("ecvTermsAccepted", true);
        JsonObject member = EcvScreens.logIn(PRIYA);
        JsonArray ecvs = member.getAsJsonArray("ecvs");
        int held = ecvs.size();
        // The balance is read before the gift so the later check is a difference and does not
        // depend on the starting amount.
        long stars = starDollars(member);
        GiftECVPaymentSummaryActivity summary = summaryOfAGiftToMeiLing();
        // Tapping the STAR$ container selects STAR$ as the payment before the send button is
        // pressed.
        summary.findViewById(R.id.container_star_dollar_payment).performClick();
        summary.findViewById(R.id.send_gift_button).performClick();
        ProcessingCapitaVoucherActivity processing = EcvScreens.next(summary, ProcessingCapitaVoucherActivity.class);
        Intent result = EcvScreens.started(processing, ECVProcessingResultActivity.class);
        assertEquals(7, result.getIntExtra("processing result", 0));
        String shown = Member.result(result);
        // 20,500 is the STAR$ charged: (20 + 0.50) × 1000 = 20500, shown with a thousands
        // separator.
        assertTrue(shown, shown.startsWith(RuntimeEnvironment.getApplication().getString(R.string.ecv_processing_result_success_title) + "\n")
                && shown.contains("20,500") && shown.contains("20.00") && shown.contains("Mei Ling - meiling.tan@example.com"));

        assertEquals("20 and the 0.50 fee, at 1000 STAR$ a dollar", stars - 20500, starDollars(member));
        assertEquals(held + 1, ecvs.size());
        // The gift is stored in the sender's own voucher array, marked for another person and
        // waiting to be accepted.
        JsonObject gift = ecvs.get(held).getAsJsonObject();
        assertEquals("FOR_OTHER", gift.get("buyMode").getAsString());
        assertEquals("meiling.tan@example.com", gift.get("receiverContact").getAsString());
        assertEquals("toBeAccepted", gift.get("status").getAsString());
    }

    @Test
    public void starPaymentIsLetGoWhenTheBalanceNoLongerCoversTheGift() {
        EcvScreens.member(PRIYA).addProperty("ecvTermsAccepted", true);
        EcvScreens.logIn(PRIYA);
        GiftECVPaymentSummaryActivity summary = summaryOfAGiftToMeiLing();
        RadioButton star = summary.findViewById(R.id.star_dollar_radio_button);
        summary.findViewById(R.id.container_star_dollar_payment).performClick();
        assertTrue(star.isChecked());
        // Drops the cached balance to 100 STAR$, far below the 20,500 the gift needs, after STAR$
        // has already been chosen.
        UserManager.getInstance().updateStarBalance(100);
        EcvScreens.idle(300);
        summary.findViewById(R.id.container_star_dollar_payment).performClick();
        summary.findViewById(R.id.send_gift_button).performClick();
        EcvScreens.idle(500);
        assertFalse(star.isChecked());
        // Drains every intent the summary started and asserts that none targets the processing
        // screen, since other screens or links out may also have been started.
        for (Intent started; (started = shadowOf(summary).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(summary, ProcessingCapitaVoucherActivity.class), started.getComponent());
        }
    }

    /** Goes from the eCV hub through the amount, the recipient Mei Ling and the message to the payment summary. */
    private static GiftECVPaymentSummaryActivity summaryOfAGiftToMeiLing() {
        // The payment tests choose STAR$ on the summary, so the cached balance must be present
        // before the flow begins.
        Member.waitUntil("her STAR$ balance", () -> UserManager.getInstance().hasStarCache());

        BuyECapitaVoucherActivity hub = EcvScreens.start(BuyECapitaVoucherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyECapitaVoucherActivity.class));
        hub.findViewById(R.id.buy_ecv_btn_gift_someone).performClick();
        GiftingECVInputAmountActivity amount = EcvScreens.next(hub, GiftingECVInputAmountActivity.class);
        // The amount is left as the screen offers it; the later checks expect 20.00.
        amount.findViewById(R.id.ecv_gifting_button_next).performClick();
        RecipientSelectionActivity recipients = EcvScreens.next(amount, RecipientSelectionActivity.class);
        ((EditText) recipients.findViewById(R.id.edt_receiver_name)).setText("Mei Ling");
        ((EditText) recipients.findViewById(R.id.edt_receiver_email)).setText("meiling.tan@example.com");
        EcvScreens.idle(300);
        recipients.findViewById(R.id.btn_add_more).performClick();
        EcvScreens.idle(300);
        recipients.findViewById(R.id.ecv_gifting_button_next).performClick();
        RecipientGiftDetailsActivity details = EcvScreens.next(recipients, RecipientGiftDetailsActivity.class);
        ((EditText) details.findViewById(R.id.edt_sender_name)).setText("Priya");
        ((EditText) details.findViewById(R.id.edt_message_input)).setText("Happy birthday!");
        EcvScreens.idle(300);
        details.findViewById(R.id.ecv_gifting_button_next).performClick();
        return EcvScreens.next(details, GiftECVPaymentSummaryActivity.class);
    }

    @Test
    public void theDesignSheetOfTheGiftsAmountScreenOutlivesARotation() {
        EcvScreens.member(PRIYA).addProperty("ecvTermsAccepted", true);
        EcvScreens.logIn(PRIYA);
        BuyECapitaVoucherActivity hub = EcvScreens.start(BuyECapitaVoucherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyECapitaVoucherActivity.class));
        hub.findViewById(R.id.buy_ecv_btn_gift_someone).performClick();
        // Built with an ActivityController instead of EcvScreens.start so that recreate can be
        // called, which destroys the activity and builds a new instance as a configuration change
        // does.
        ActivityController<GiftingECVInputAmountActivity> amount = Robolectric.buildActivity(GiftingECVInputAmountActivity.class,
                EcvScreens.started(hub, GiftingECVInputAmountActivity.class)).setup();
        EcvScreens.idle(1500);
        amount.get().findViewById(R.id.container_thumbnail).performClick();
        EcvScreens.idle(1000);
        amount.recreate();
        EcvScreens.idle(1000);
        // Passes only if the new instance's fragment manager holds a dialog of that type under
        // that tag, that is, the dialog was restored rather than lost.
        assertTrue(amount.get().getSupportFragmentManager().findFragmentByTag("TAG_ECV_TEMPLATE_DESIGN_DIALOG") instanceof ECVTemplateDialogFragment);
    }

    private static long starDollars(JsonObject member) {
        return HomeEndpoints.class.getName().isEmpty() ? 0 : sum(member);
    }

    /**
     * Adds up the lots whose expiry date is today or later and leaves out those dated before
     * today; for example, lots of 500 expiring yesterday and 20000 expiring today give 20000.
     */
    private static long sum(JsonObject member) {
        long sum = 0;
        for (com.google.gson.JsonElement e : member.getAsJsonArray("starDollars")) {
            JsonObject lot = e.getAsJsonObject();
            if (!LocalDate.parse(lot.get("expiry").getAsString()).isBefore(LocalDate.now())) sum += lot.get("amount").getAsLong();
        }
        return sum;
    }
}
