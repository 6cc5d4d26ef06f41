/*
 * Exercises the home screen's Activity tab. Each test puts receipts, vouchers or eCVs into the
 * member's record or the shared state, opens home, picks one of the tab's lists by index, and
 * waits until its rows show the expected text. A tap on a row is checked through the intent it
 * starts; for eCVs, the detail screen is then built from that intent and read. Direct writes to
 * the shared state here are synchronized on it. Each test ends with forget, which clears what the
 * app holds in memory before the next sign-in.
 */
package com.zalverio.app.capitastar.module.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Shopper;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.module.history.adapter.ActivityAdapter;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.history.view.ECapitaVoucherAwardDetailActivity;
import com.zalverio.app.capitastar.module.history.view.ECapitaVoucherUsedDetailActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.receiptdetail.view.ReceiptDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import backend.ReceiptEndpoints;

/** Activity history from the home screen's Activity tab, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class HistoryJobsTest {

    @After
    public void forget() {
        // ButterKnife's taps are shut for a moment after each tap, app-wide: let the last reopen.
        Member.waitUntil("the last tap settled", () -> true);
        // Cleared only after the wait, so the next test starts signed out with its first tap open.
        Member.forget();
    }

    @Test
    public void theActivityTabListsTheMembersReceiptsAndOpensOne() throws Exception {
        Shopper.signUpAndLogIn();
        // The 42.5 receipt is reviewed with true and approved; the 18 one stays unreviewed, which
        // is why the list must show Pending.
        ReceiptEndpoints.review(Shopper.uploadReceipt(42.5), true, null);
        Shopper.uploadReceipt(18);

        HomeActivity home = Shopper.openHome();
        RecyclerView list = Shopper.activityList(home);
        // Added over the feed in the same container, its opaque background hides the feed.
        assertEquals(PixelFormat.OPAQUE, home.getSupportFragmentManager().findFragmentById(R.id.container).getView().getBackground().getOpacity());
        Member.waitUntil("the receipts listed", () -> Shopper.listed(list).contains("Pending"));
        // The approved receipt shows the STAR$ it earned: a dollar, a STAR$.
        View approved = Shopper.row(list, "42 STAR$\n");
        assertNotNull(Member.texts(list), approved);

        approved.findViewById(R.id.item_activity_receipt_container).performClick();
        // Only the class name is compared; the intent's extras are not checked.
        Intent detail = Member.nextStarted(home);
        assertEquals(ReceiptDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aUsedEcvOpensWhatItPaid() {
        Member member = Shopper.signUpAndLogIn();
        // Written straight into the member's record rather than bought through the app, marked
        // used with the amount and STAR$ it paid, which the detail screen is checked for.
        JsonObject ecv = new JsonObject();
        ecv.addProperty("cardNumber", "7000000000000042");
        ecv.addProperty("amount", 30.0);
        ecv.addProperty("expiry", LocalDate.now().plusMonths(6).toString());
        ecv.addProperty("buyMode", "SELF_USE");
        ecv.addProperty("status", "used");
        // Appending the member number keeps the transaction number distinct per member.
        ecv.addProperty("transactionNo", "TX" + member.record.get("memberNumber").getAsString());
        ecv.addProperty("usedAmount", 30.0);
        ecv.addProperty("usedStarDollars", 2000);
        // ISO local date-time without nanoseconds, one day in the past.
        ecv.addProperty("usedOn", LocalDateTime.now().withNano(0).minusDays(1).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        synchronized (Member.state()) {
            member.record.getAsJsonArray("ecvs").add(ecv);
        }
        HomeActivity home = Shopper.openHome();
        // The tab's lists are chosen by index: 0 is the STAR$ list, 1 vouchers, 2 eCVs and 3
        // purchases, as the waits in these tests show.
        RecyclerView list = Shopper.activityList(home, 2);
        Member.waitUntil("the eCV", () -> Shopper.listed(list).contains("eCapitaVoucher 30.00"));
        Shopper.row(list, "eCapitaVoucher 30.00").findViewById(R.id.item_activity_ecapitavoucher_container).performClick();

        Intent intent = Member.nextStarted(home);
        assertEquals(ECapitaVoucherUsedDetailActivity.class.getName(), intent.getComponent().getClassName());
        ECapitaVoucherUsedDetailActivity detail = Robolectric.buildActivity(ECapitaVoucherUsedDetailActivity.class, intent).setup().get();
        // The amounts arrive after the screen starts, so the STAR$ figure is waited for before the
        // eCV amount is checked.
        Member.waitUntil("what it paid", () -> Shopper.text(detail.getWindow().getDecorView(), R.id.tv_star_used).contains("2000"));
        assertTrue(Shopper.text(detail.getWindow().getDecorView(), R.id.tv_ecv_used).contains("30"));
    }

    @Test
    public void anAwardedEcvOpensItsAmountInTheMembersCurrency() {
        Member member = Shopper.signUpAndLogIn();
        JsonObject ecv = new JsonObject();
        // With no status or usage fields, this voucher's row opens the award detail instead of the
        // used one.
        ecv.addProperty("cardNumber", "7000000000000043");
        ecv.addProperty("amount", 10.0);
        ecv.addProperty("expiry", LocalDate.now().plusMonths(6).toString());
        ecv.addProperty("buyMode", "SELF_USE");
        synchronized (Member.state()) {
            member.record.getAsJsonArray("ecvs").add(ecv);
        }
        HomeActivity home = Shopper.openHome();
        RecyclerView list = Shopper.activityList(home, 2);
        Member.waitUntil("the eCV", () -> Shopper.listed(list).contains("eCapitaVoucher 10.00"));
        Shopper.row(list, "eCapitaVoucher 10.00").findViewById(R.id.item_activity_ecapitavoucher_container).performClick();

        Intent intent = Member.nextStarted(home);
        assertEquals(ECapitaVoucherAwardDetailActivity.class.getName(), intent.getComponent().getClassName());
        ECapitaVoucherAwardDetailActivity detail = Robolectric.buildActivity(ECapitaVoucherAwardDetailActivity.class, intent).setup().get();
        // The amount is prefixed with the member's currency code, and the card number follows on
        // the next line.
        assertTrue(Member.texts(detail), Member.texts(detail).contains("SGD10.00 eCapitaVoucher\n7000000000000043"));
    }

    @Test
    public void thePurchasesListShowsTheMembersCardPurchasesNewestFirst() {
        // An existing member is signed in by email instead of a new one, since the purchases
        // checked belong to that record.
        Member.logIn("priya.nair@example.com");
        RecyclerView list = Shopper.activityList(Shopper.openHome(), 3);
        Member.waitUntil("the purchases", () -> Shopper.listed(list).contains("Sports Corner"));
        String listed = Shopper.listed(list);
        // Newest first: the three merchants must appear in this order in the list's text.
        assertTrue(listed, listed.indexOf("Book Nook") < listed.indexOf("Kopi House") && listed.indexOf("Kopi House") < listed.indexOf("Sports Corner"));
        String kopi = Member.texts(Shopper.row(list, "Kopi House"));
        // The row carries the card's last digits, the amount and the transaction reference.
        assertTrue(kopi, kopi.contains("4242") && kopi.contains("12.80") && kopi.contains("SP2503010001"));
        assertTrue(Member.texts(Shopper.row(list, "Sports Corner")).contains("Voided"));
    }

    @Test
    public void eachListShowsItsOwnKindAndTheStarDollarListWhatRedeemingSpent() {
        Member member = Shopper.signUpAndLogIn();
        Shopper.uploadReceipt(15);
        JsonObject voucher = new JsonObject();
        voucher.addProperty("couponNumber", "CP" + member.record.get("memberNumber").getAsString());
        voucher.addProperty("couponCode", "123456789012");
        voucher.addProperty("dealId", "D001");
        voucher.addProperty("customerNumber", member.record.get("customerNumber").getAsString());
        voucher.addProperty("status", "ACTIVE");
        voucher.addProperty("redeemedOn", LocalDateTime.now().withNano(0).minusHours(1).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        // A date ahead by thirty days with a fixed end-of-day time.
        voucher.addProperty("expiryDate", LocalDate.now().plusDays(30) + "T23:59:59");
        synchronized (Member.state()) {
            // The vouchers array is created on first use, so this works whether or not the state
            // already has one.
            if (!Member.state().has("vouchers")) Member.state().add("vouchers", new com.google.gson.JsonArray());
            Member.state().getAsJsonArray("vouchers").add(voucher);
        }
        HomeActivity home = Shopper.openHome();
        RecyclerView stars = Shopper.activityList(home, 0);
        // The STAR$ list shows both the redeemed voucher and the pending receipt.
        Member.waitUntil("the STAR$ list", () -> Shopper.listed(stars).contains("1-for-1 Kopi") && Shopper.listed(stars).contains("Pending"));

        RecyclerView vouchers = Shopper.activityList(home, 1);
        Member.waitUntil("the vouchers list", () -> Shopper.listed(vouchers).contains("1-for-1 Kopi"));
        // The receipt's row must not appear in the vouchers list, so each list keeps to its own
        // kind.
        assertFalse(Shopper.listed(vouchers).contains("Receipt submitted"));
    }

    @Test
    public void theListLoadsTwentyAtATimeAndTheRestAsItIsScrolled() {
        Member member = Shopper.signUpAndLogIn();
        synchronized (Member.state()) {
            if (!Member.state().has("receipts")) Member.state().add("receipts", new com.google.gson.JsonArray());
            // 25 pending receipts with amounts 10 to 34, each a minute older than the one before,
            // and distinct numbers built from the member number and the index.
            for (int i = 0; i < 25; i++) {
                JsonObject receipt = new JsonObject();
                receipt.addProperty("receiptNo", "R" + member.record.get("memberNumber").getAsString() + i);
                receipt.addProperty("receiptImageName", "R" + i + ".jpg");
                receipt.addProperty("memberNumber", member.record.get("memberNumber").getAsString());
                receipt.addProperty("amount", 10 + i);
                receipt.addProperty("currency", "SGD");
                receipt.addProperty("status", "pendingReceipt");
                receipt.addProperty("createdDate", LocalDateTime.now().withNano(0).minusMinutes(i).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
                Member.state().getAsJsonArray("receipts").add(receipt);
            }
        }
        RecyclerView list = Shopper.activityList(Shopper.openHome());
        // The first page holds 20 of the 25 receipts; scrolling far past the end loads the other
        // 5, for a total of 25.
        Member.waitUntil("the first page", () -> receipts(list) == 20);
        list.scrollBy(0, 100000);
        Member.waitUntil("the rest", () -> receipts(list) == 25);
    }

    /**
     * Only receipt items are counted, so other row types in the adapter do not affect the totals.
     */
    static int receipts(RecyclerView list) {
        int count = 0;
        for (Object item : ((ActivityAdapter) list.getAdapter()).getItems()) {
            if (item instanceof HistoryReceiptModel) count++;
        }
        return count;
    }
}
