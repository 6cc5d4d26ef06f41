package com.zalverio.app.capitastar.module.scanreceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Shopper;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BottomBarView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.dialog.ReceiptSubmissionResultActivity;
import com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view.InputTotalAmountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.home.tabs.TabProvider;

/**
 * Scanning a receipt (M1) against the backend stand-in. The camera can't run and OpenCV's native
 * library can't load on the JVM, so the corner finding, cropping and quality check between the
 * capture and the total are not driven: the total's screen gets the picture as the review screen
 * hands it on (a file path).
 */
@RunWith(AppTestRunner.class)
public class ReceiptJobsTest {

    @After
    public void forget() {
        // ButterKnife's taps are shut for a moment after each tap, app-wide: let the last reopen.
        Member.waitUntil("the last tap settled", () -> true);
        Member.forget();
    }

    @Test
    public void aMemberScansAReceiptAndSubmitsItsTotal() {
        Member member = Shopper.signUpAndLogIn();
        Member.loadAppConfigs();
        HomeActivity home = Shopper.openHome();
        ((BottomBarView) home.findViewById(R.id.bottom_bar)).getTabView(TabProvider.Tab.SCAN_RECEIPT).performClick();
        Intent capture = Member.nextStarted(home);
        assertEquals(CaptureReceiptActivity.class.getName(), capture.getComponent().getClassName());
        CaptureReceiptActivity camera = Robolectric.buildActivity(CaptureReceiptActivity.class, capture).setup().get();
        camera.onIvGalleryClick(null);
        assertEquals(Intent.ACTION_PICK, shadowOf(camera).getNextStartedActivityForResult().intent.getAction());

        InputTotalAmountActivity total = totalScreen(Shopper.picture());
        enterTotal(total, "42.50");
        total.findViewById(R.id.input_total_btn_submit).performClick();

        Intent result = Member.nextStarted(total);
        assertEquals(ReceiptSubmissionResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("receipt_submission_result", -1));
        JsonObject receipt = lastReceipt();
        assertEquals(member.record.get("memberNumber").getAsString(), receipt.get("memberNumber").getAsString());
        assertEquals(42.5, receipt.get("amount").getAsDouble(), 0);
        assertEquals("pendingReceipt", receipt.get("status").getAsString());
    }

    @Test
    public void theSamePictureTwiceIsRefusedAndTheResultScreenSaysSo() {
        Shopper.signUpAndLogIn();
        File picture = Shopper.picture();
        InputTotalAmountActivity first = totalScreen(picture);
        enterTotal(first, "12");
        first.findViewById(R.id.input_total_btn_submit).performClick();
        assertEquals(0, Member.nextStarted(first).getIntExtra("receipt_submission_result", -1));
        int receipts = Member.state().getAsJsonArray("receipts").size();

        InputTotalAmountActivity again = totalScreen(picture);
        enterTotal(again, "12");
        again.findViewById(R.id.input_total_btn_submit).performClick();
        assertEquals(1, Member.nextStarted(again).getIntExtra("receipt_submission_result", -1));
        assertEquals(receipts, Member.state().getAsJsonArray("receipts").size());
    }

    @Test
    public void theTotalMustBeAboveZeroBeforeItIsSent() {
        Shopper.signUpAndLogIn();
        InputTotalAmountActivity total = totalScreen(Shopper.picture());
        int receipts = Member.state().getAsJsonArray("receipts").size();
        EditText field = total.findViewById(R.id.input_total_edt_total_amount);
        total.findViewById(R.id.input_total_btn_add_purchase_value).performClick();
        field.setText("00");
        assertEquals("0", field.getText().toString());
        total.findViewById(R.id.input_total_btn_submit).performClick();
        Member.waitUntil("the tap handled", () -> true);
        assertNull(shadowOf(total).getNextStartedActivity());
        assertEquals(receipts, Member.state().getAsJsonArray("receipts").size());

        total.findViewById(R.id.input_total_btn_add_purchase_value).performClick();
        field.setText("05");
        assertEquals("5", field.getText().toString());
        assertEquals(1f, total.findViewById(R.id.input_total_btn_submit_text_view).getAlpha(), 0);
    }

    // ---- the screens ------------------------------------------------------------------------

    /** The total's screen with the picture as the review screen hands it on, the app configs kept as home keeps them. */
    static InputTotalAmountActivity totalScreen(File picture) {
        Member.loadAppConfigs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputTotalAmountActivity.class)
                .putExtra("BitmapImage", picture.getAbsolutePath()).putExtra("ReceiptImageSource", true);
        return Robolectric.buildActivity(InputTotalAmountActivity.class, intent).setup().get();
    }

    static void enterTotal(InputTotalAmountActivity screen, String amount) {
        screen.findViewById(R.id.input_total_btn_add_purchase_value).performClick();
        ((EditText) screen.findViewById(R.id.input_total_edt_total_amount)).setText(amount);
        Member.waitUntil("the total taken", () -> screen.findViewById(R.id.input_total_btn_submit_text_view).getAlpha() == 1f);
    }

    static JsonObject lastReceipt() {
        JsonArray receipts = Member.state().getAsJsonArray("receipts");
        return receipts.get(receipts.size() - 1).getAsJsonObject();
    }
}
