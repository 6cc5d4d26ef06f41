/*
 * Drives the My Rewards screens against the test backend. Each test signs in a seed member and
 * sometimes edits the server's shared JSON state first. It then opens MyRewardActivity or
 * GiftStatusActivity through Robolectric and waits for an expected text before asserting on what
 * is shown, the intents started and the state the server keeps. openMyRewards is also used by
 * RewardScreensControlsTest. The session rule restores the state after each test, so the voucher
 * edits and gifts added here do not carry into other tests.
 */
package com.zalverio.app.capitastar.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientGiftDetailsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientSelectionActivity;
import com.zalverio.app.capitastar.module.evouchers.view.GiftStatusActivity;
import com.zalverio.app.capitastar.module.evouchers.view.MyRewardActivity;
import com.zalverio.app.capitastar.module.user.ExpiredDateCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** My rewards: the member's deal vouchers with the eCV wallet, the stamp cards, and the status of the eCVs given as gifts. */
@RunWith(AppTestRunner.class)
public class MyRewardsTest {

    /**
     * Snapshots the backend's shared state before each test and puts it back after, which undoes
     * the voucher edits and added gifts made by the tests below.
     */
    @Rule
    public final TestRule session = Rewards.session();

    /**
     * Besides forgetting the member, writes a fixed value back into ExpiredDateCache, so a value
     * cached by one test's screens is not seen by the next.
     */
    @After
    public void forget() {
        Member.forget();
        ExpiredDateCache.getInstance().setExpiredDate("ExpiredDate");
    }

    /**
     * Signs in before the app configs load and before the activity starts, so the screen's first
     * requests go out as that member. tab picks the page the pager opens on (0 for vouchers and 1
     * for stamp cards in the tests below). The call returns only once the shows text is on screen,
     * since the lists fill in from background calls.
     */
    static MyRewardActivity openMyRewards(String customerNumber, int tab, String shows) {
        Rewards.signIn(customerNumber);
        Member.loadAppConfigs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRewardActivity.class).putExtra("CurrentTab", tab);
        MyRewardActivity rewards = Rewards.start(MyRewardActivity.class, intent);
        Rewards.idleUntil("my rewards showing " + shows, () -> Rewards.texts(rewards).contains(shows));
        return rewards;
    }

    @Test
    public void aMemberSeesTheirDealVouchersAndEcvBalanceAndOpensAVoucher() {
        // Waiting for the car-park voucher means the voucher list has loaded; the other two
        // vouchers are then checked on the same screen.
        MyRewardActivity rewards = openMyRewards("C100000001", 0, "3 hours of free parking");
        String shown = Rewards.texts(rewards);
        assertTrue(shown, shown.contains("1-for-1 Kopi") && shown.contains("$10 off books"));
        // The eCV wallet section has its own wait before its balance is read, because it is not
        // yet shown when the list first appears.
        Rewards.idleUntil("the eCV wallet", () -> rewards.findViewById(R.id.e_vouchers_ecv_section).isShown());
        assertTrue(Rewards.texts(rewards), Rewards.texts(rewards).contains("50.00"));

        RecyclerView list = rewards.findViewById(R.id.e_vouchers_rlv_e_vouchers);
        // Clicking the first row's container opens the deal detail. Its intent carries the coupon
        // number as the deal id together with the coupon's code, which shows that the first row
        // here is CP00000001.
        list.getChildAt(0).findViewById(R.id.e_vouchers_item_container).performClick();
        Intent voucher = UseVoucherTest.next(DealDetailMainActivity.class);
        assertEquals("CP00000001", voucher.getStringExtra("extra_deal_id"));
        assertEquals("483920175566", voucher.getStringExtra("extra_coupon_code"));
    }

    @Test
    public void vouchersAreListedExpiringSoonestFirstOrMostRecentFirst() {
        // Edits the live voucher object in the server state before the screen loads, setting the
        // Kopi voucher's expiryDate so the two sort orders place it differently relative to the
        // car-park voucher.
        UseVoucherTest.voucher("CP00000001").addProperty("expiryDate", "2098-01-01T23:59:59");
        MyRewardActivity rewards = openMyRewards("C100000001", 0, "3 hours of free parking");
        // Only the list's texts are read, so text elsewhere on the screen cannot shift the indexOf
        // positions compared below.
        String expiringSoon = Rewards.texts(rewards.findViewById(R.id.e_vouchers_rlv_e_vouchers));
        assertTrue(expiringSoon, expiringSoon.indexOf("1-for-1 Kopi") < expiringSoon.indexOf("3 hours of free parking"));

        // The sort options open in a dialog. Picking most recent re-sorts the list after the
        // click, hence the wait for the new order rather than an immediate assert.
        rewards.findViewById(R.id.e_vouchers_sort_by_container).performClick();
        Member.dialog(rewards).findViewById(R.id.e_vouchers_sort_most_recent).performClick();
        Rewards.idleUntil("the most recent first", () -> {
            String recent = Rewards.texts(rewards.findViewById(R.id.e_vouchers_rlv_e_vouchers));
            return recent.contains("1-for-1 Kopi") && recent.indexOf("3 hours of free parking") < recent.indexOf("1-for-1 Kopi");
        });
        // After the change, the sort control's label reads the most-recent option.
        assertTrue(Rewards.texts(rewards).contains(rewards.getString(R.string.e_vouchers_sort_by_most_recent)));
    }

    @Test
    public void aMemberSeesTheirStampCardsByMerchantWithTheRunningCardsFirst() {
        // Tab 1 opens on the stamp cards; the wait is for Kopi lover 2, the card expected at the
        // top.
        MyRewardActivity rewards = openMyRewards("C100000001", 1, "Kopi lover 2");
        String shown = Rewards.texts(rewards);
        // Progress reads as stamps over stamps needed, for example 3 / 8 on one card and 8 / 8 on
        // another.
        assertTrue(shown, shown.contains("3 / 8") && shown.contains("8 / 8"));
        // The newline in Kopi lover\n keeps the second indexOf from matching inside Kopi lover 2.
        // Rewards.texts ends each text view with a newline, so only the plain title matches, and
        // Kopi lover 2 must come before it.
        assertTrue(shown, shown.indexOf("Kopi lover 2") < shown.indexOf("Kopi lover\n"));
        // One of the cards shows the expired label.
        assertTrue(shown, shown.contains(rewards.getString(R.string.text_expired)));
        // A running card's date reads under its label.
        assertTrue(shown, shown.matches("(?s).*\\n" + rewards.getString(R.string.text_expiring_on) + "\\n\\d{2} \\w{3} \\d{4}\\n.*"));
        ((RecyclerView) rewards.findViewById(R.id.recycler)).scrollToPosition(1);
        // Scrolling to position 1 brings the other merchant's card into view. The wait is needed
        // because the card's texts only count once it is shown, since Rewards.texts skips views
        // that are not shown.
        Rewards.idleUntil("the other merchant's card", () -> Rewards.texts(rewards).contains("Bookworm") && Rewards.texts(rewards).contains("1 / 5"));
    }

    @Test
    public void aMalaysianMemberHasOnlyTheVouchersPage() {
        // Copies the Kopi voucher rather than editing it, so the original stays with its member.
        // The copy gets a new coupon number, deal D007 and the second member's customer number,
        // and is appended to the server's vouchers.
        JsonObject voucher = UseVoucherTest.voucher("CP00000001").deepCopy();
        voucher.addProperty("couponNumber", "CP00000099");
        voucher.addProperty("dealId", "D007");
        voucher.addProperty("customerNumber", "C100000002");
        Rewards.state().getAsJsonArray("vouchers").add(voucher);
        // C100000002 is the member this test treats as Malaysian; the wait is on the copied
        // voucher's deal title.
        MyRewardActivity rewards = openMyRewards("C100000002", 0, "Free teh tarik");
        // The tab bar is hidden and the pager holds a single page. The first member's Kopi voucher
        // is absent, so the list holds only this member's vouchers.
        assertEquals(View.GONE, rewards.findViewById(R.id.toolbar_tablayout).getVisibility());
        assertEquals(1, ((ViewPager) rewards.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(!Rewards.texts(rewards).contains("1-for-1 Kopi"));
    }

    /** Gives the member an eCV bought for someone else. */
    static void gift(JsonObject member, String cardNumber, String receiver, String status, String expiry) {
        JsonObject gift = new JsonObject();
        gift.addProperty("cardNumber", cardNumber);
        gift.addProperty("amount", 20.0);
        gift.addProperty("expiry", expiry);
        gift.addProperty("buyMode", "FOR_OTHER");
        gift.addProperty("status", status);
        gift.addProperty("purchasedOn", "2025-02-01T10:00:00");
        gift.addProperty("receiverName", receiver);
        gift.addProperty("receiverContact", receiver.toLowerCase().replace(' ', '.') + "@example.com");
        gift.addProperty("receiverType", "email");
        member.getAsJsonArray("ecvs").add(gift);
    }

    @Test
    public void aMemberTracksTheirGiftsAndRemindsTheRecipientOfOneNotYetAccepted() {
        // signIn returns the member's live object in the server state, so gifts added to it are
        // seen by the screen opened afterwards.
        JsonObject member = Rewards.signIn("C100000001");
        gift(member, "7000000000000001", "Wei Jie", "toBeAccepted", "2099-12-31");
        gift(member, "7000000000000002", "Siti Aminah", "accepted", "2099-12-31");
        // The third gift still awaits acceptance but its expiry has passed, so it belongs on the
        // expired tab and not on the default one.
        gift(member, "7000000000000003", "Raj Kumar", "toBeAccepted", "2020-12-31");
        Member.loadAppConfigs();
        GiftStatusActivity status = Rewards.start(GiftStatusActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftStatusActivity.class));
        // The default tab lists only the unexpired gift that awaits acceptance; the accepted and
        // expired gifts are absent.
        Rewards.idleUntil("the gift to be accepted", () -> Rewards.texts(status).contains("Wei Jie"));
        assertTrue(!Rewards.texts(status).contains("Siti Aminah") && !Rewards.texts(status).contains("Raj Kumar"));

        RecyclerView list = status.findViewById(R.id.recycler_tobe_accepted);
        // Tapping the only row selects that gift, which the remind button then acts on.
        list.getChildAt(0).performClick();
        status.findViewById(R.id.btn_view_all_detail_buy_for_other_capita_remind).performClick();
        RecipientSelectionActivity recipient = UseVoucherTest.startNext(RecipientSelectionActivity.class);
        EditText name = recipient.findViewById(R.id.edt_receiver_name);
        EditText email = recipient.findViewById(R.id.edt_receiver_email);
        // Focus moves between the fields around each setText as a user's taps would. It ends on
        // the name field, so the email field has lost focus before Next.
        name.requestFocus();
        name.setText("Wei Jie");
        email.requestFocus();
        email.setText("weijie.lim@example.com");
        name.requestFocus();
        // Advances the main looper 600 ms so delayed work posted after the typing runs before Next
        // is tapped; the details screen below gets the same wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        recipient.findViewById(R.id.ecv_gifting_button_next).performClick();
        RecipientGiftDetailsActivity details = UseVoucherTest.startNext(RecipientGiftDetailsActivity.class);
        ((EditText) details.findViewById(R.id.edt_sender_name)).setText("Mei Ling");
        ((EditText) details.findViewById(R.id.edt_message_input)).setText("Your gift is waiting!");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        details.findViewById(R.id.ecv_gifting_button_next).performClick();
        // Confirms the remind dialog with its second button.
        Member.dialog(details).findViewById(R.id.dialog_common_button_two).performClick();
        Intent result = UseVoucherTest.next(ECVProcessingResultActivity.class);
        // The processing-result code checked is the one the assert's message calls reminded; the
        // -1 default makes a missing extra fail.
        assertEquals("reminded", 20, result.getIntExtra("processing result", -1));
        // The expected text is the remind-success title and then its description, each ending in a
        // newline.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_title_remind_success_title) + "\n"
                + RuntimeEnvironment.getApplication().getString(R.string.dialog_title_remind_success_description) + "\n", Member.result(result));
        // The three gifts were appended last, so size() - 3 is the first of them, the reminded
        // one. With n earlier eCVs, the gifts sit at n, n+1 and n+2, and size() is n+3.
        JsonObject reminded = member.getAsJsonArray("ecvs").get(member.getAsJsonArray("ecvs").size() - 3).getAsJsonObject();
        // The server counted one reminder and stored the email typed on the recipient screen as
        // the new contact.
        assertEquals(1, reminded.get("reminders").getAsInt());
        assertEquals("weijie.lim@example.com", reminded.get("receiverContact").getAsString());
    }

    @Test
    public void eachGiftStatusTabListsOnlyTheGiftsInThatState() {
        // The same three gifts as the test above: one awaiting acceptance, one accepted, and one
        // awaiting acceptance past its expiry.
        JsonObject member = Rewards.signIn("C100000001");
        gift(member, "7000000000000001", "Wei Jie", "toBeAccepted", "2099-12-31");
        gift(member, "7000000000000002", "Siti Aminah", "accepted", "2099-12-31");
        gift(member, "7000000000000003", "Raj Kumar", "toBeAccepted", "2020-12-31");
        Member.loadAppConfigs();
        // open_tab 2 opens the pager on the expired gifts.
        GiftStatusActivity status = Rewards.start(GiftStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftStatusActivity.class).putExtra("open_tab", 2));
        Rewards.idleUntil("the expired gift", () -> Rewards.texts(status).contains("Raj Kumar"));
        // Only the past-expiry gift is listed on this tab, and the remind button is not shown
        // there.
        assertTrue(!Rewards.texts(status).contains("Wei Jie") && !Rewards.texts(status).contains("Siti Aminah"));
        assertTrue(!status.findViewById(R.id.btn_view_all_detail_buy_for_other_capita_remind).isShown());

        ((ViewPager) status.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the pager lists the accepted gift.
        Rewards.idleUntil("the accepted gift", () -> Rewards.texts(status).contains("Siti Aminah"));
    }
}
