/*
 * Signs up a member, uploads a receipt, has ReceiptEndpoints review it, and then drives the home
 * Activity tab to that receipt. An approved receipt must show its picture and the STAR$ it earned.
 * A receipt rejected as "BLURRY" is appealed through the form, picking mall, shop, day and amount,
 * and the server's receipt entry is then checked. A "NOT_PARTICIPATING" rejection gets the rules
 * dialog and opens no screen. Robolectric does not launch started activities, so the helpers build
 * each started screen from its intent and hand the picker's result back by hand.
 */
package com.zalverio.app.capitastar.module.receiptdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Shopper;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view.DorroVioInputInformationFragment;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view.DorroVioSelectMallShopActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.receiptdetail.view.ReceiptDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.ReceiptEndpoints;

/** A submitted receipt's detail and the appeal of a rejected one, from the Activity tab, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class ReceiptDetailJobsTest {

    @After
    public void forget() {
        // ButterKnife's taps are shut for a moment after each tap, app-wide: let the last reopen.
        Member.waitUntil("the last tap settled", () -> true);
        // Clears the member before the next test.
        Member.forget();
    }

    @Test
    public void anApprovedReceiptShowsItsPictureAndTheStarDollarsItEarned() throws Exception {
        Shopper.signUpAndLogIn();
        // The review approves the receipt with no reason.
        ReceiptEndpoints.review(Shopper.uploadReceipt(42.5), true, null);
        HomeActivity home = Shopper.openHome();
        RecyclerView list = Shopper.activityList(home);
        Member.waitUntil("the receipt listed", () -> Shopper.listed(list).contains("Receipt submitted"));
        Shopper.row(list, "Receipt submitted").findViewById(R.id.item_activity_receipt_container).performClick();

        // The row tap only records an intent, so the detail screen is built from it here.
        ReceiptDetailActivity detail = Robolectric.buildActivity(ReceiptDetailActivity.class, Member.nextStarted(home, ReceiptDetailActivity.class)).setup().get();
        // The picture is loaded once it is visible and the central progress bar is gone.
        Member.waitUntil("the picture", () -> detail.findViewById(R.id.iv_receipt_image).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.receipt_detail_center_progress_bar).getVisibility() == View.GONE);
        String shown = Member.texts(detail);
        // A receipt of 42.5 must show "+42 STAR$".
        assertTrue(shown, shown.contains("Approved") && shown.contains("+42 STAR$"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_error_msg).getVisibility());
    }

    @Test
    public void aRejectedReceiptIsAppealedWithItsMallShopDayAndTotal() throws Exception {
        Shopper.signUpAndLogIn();
        String receiptNo = Shopper.uploadReceipt(20);
        // A "BLURRY" rejection still lets the member appeal, unlike the reason used in the third
        // test.
        ReceiptEndpoints.review(receiptNo, false, "BLURRY");
        ReceiptDetailActivity detail = appeal(Shopper.openHome());
        DorroVioInputInformationFragment form = form(detail);

        // Calls the form's request methods directly; each one starts the picker that pick() then
        // completes.
        form.onMallSelectRequested();
        pick(detail, "Riverside Plaza");
        form.onShopSelectRequested();
        pick(detail, "Sports Corner");
        form.getView().findViewById(R.id.edt_appeal_receipt_date).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Accepts the date picker with the day it opens on.
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.getView().findViewById(R.id.edt_appeal_amount)).setText("35.8");
        // Submitting waits until the detail screen reports its content as enabled.
        Member.waitUntil("the form ready", detail::isContentEnabled);
        String shown = Member.texts(form.getView());
        // When indexOf equals lastIndexOf, the amount is not shown twice on the form.
        assertEquals(shown, shown.indexOf("35.8"), shown.lastIndexOf("35.8"));
        form.getView().findViewById(R.id.rl_appeal_submit).performClick();

        JsonObject receipt = receipt(receiptNo);
        // Submitting is asynchronous, so the test polls the server's receipt until its status
        // becomes "pendingAppeal".
        Member.waitUntil("the appeal", () -> "pendingAppeal".equals(receipt.get("status").getAsString()));
        // The stored location code must be the one the server keeps for the picked mall and shop.
        assertEquals("RP-03-20", receipt.get("locationCode").getAsString());
        assertEquals(35.8, receipt.get("amount").getAsDouble(), 1e-9);
    }

    @Test
    public void aReceiptRejectedForAReasonNotOpenToAppealGetsTheAppealRules() throws Exception {
        Shopper.signUpAndLogIn();
        ReceiptEndpoints.review(Shopper.uploadReceipt(20), false, "NOT_PARTICIPATING");
        HomeActivity home = Shopper.openHome();
        RecyclerView list = Shopper.activityList(home);
        Member.waitUntil("the receipt listed", () -> Shopper.listed(list).contains("Receipt submitted"));
        // This test taps Appeal in the row directly, without the appeal() helper.
        Shopper.row(list, "Receipt submitted").findViewById(R.id.item_activity_receipt_button_appeal).performClick();

        String shown = Member.texts(Member.dialog(home).getWindow().getDecorView());
        assertTrue(shown, shown.contains(home.getString(R.string.star_dollar_activity_appeal_rules_failed_1)));
        // No screen may be started; the rules dialog is the only response.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---- the screens ------------------------------------------------------------------------

    /** Taps the rejected receipt's Appeal in the Activity tab; answers the detail screen it opens. */
    static ReceiptDetailActivity appeal(HomeActivity home) {
        // Waits for the receipt row before tapping its Appeal button.
        RecyclerView list = Shopper.activityList(home);
        Member.waitUntil("the receipt listed", () -> Shopper.listed(list).contains("Receipt submitted"));
        View row = Shopper.row(list, "Receipt submitted");
        row.findViewById(R.id.item_activity_receipt_button_appeal).performClick();
        Intent intent = Member.nextStarted(home, ReceiptDetailActivity.class);
        // The intent must mark the detail screen as opened for an appeal.
        assertTrue(intent.getBooleanExtra("APPEAL_RECEIPT", false));
        return Robolectric.buildActivity(ReceiptDetailActivity.class, intent).setup().get();
    }

    static DorroVioInputInformationFragment form(ReceiptDetailActivity detail) {
        // The appeal form fragment is added asynchronously, so the helper waits until it occupies
        // the container.
        Member.waitUntil("the appeal form", () -> detail.getSupportFragmentManager()
                .findFragmentById(R.id.receipt_detail_fl_appeal_information_container) instanceof DorroVioInputInformationFragment);
        return (DorroVioInputInformationFragment) detail.getSupportFragmentManager().findFragmentById(R.id.receipt_detail_fl_appeal_information_container);
    }

    /** Picks the named mall or shop in the picker the form started, and hands the pick back to the form. */
    static void pick(ReceiptDetailActivity detail, String name) {
        // Takes the picker intent that the form's request started.
        Intent request = Member.nextStarted(detail, DorroVioSelectMallShopActivity.class);
        DorroVioSelectMallShopActivity picker = Robolectric.buildActivity(DorroVioSelectMallShopActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.receipt_appeal_select_mall_rlv_malls);
        Member.waitUntil(name, () -> Shopper.listed(list).contains(name));
        View row = Shopper.row(list, name);
        assertNotNull(row);
        row.findViewById(R.id.mall_shop_ll_container).performClick();
        // Tapping a row must finish the picker, which leaves its result intent on the shadow.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the detail screen as if the picker had returned.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // An always-true condition still runs the looper once, so the delivered pick is processed
        // before the next step.
        Member.waitUntil("the pick taken", () -> true);
    }

    /**
     * Scans the server's receipts in order and returns the live JSON object, so later reads see
     * status changes; an unknown number throws with that number.
     */
    static JsonObject receipt(String receiptNo) {
        for (com.google.gson.JsonElement e : Member.state().getAsJsonArray("receipts")) {
            if (receiptNo.equals(e.getAsJsonObject().get("receiptNo").getAsString())) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(receiptNo);
    }
}
