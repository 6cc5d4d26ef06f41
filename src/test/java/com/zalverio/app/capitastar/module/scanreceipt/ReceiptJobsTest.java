/*
 * Drives the receipt scan through Robolectric one screen at a time. Each step builds the next
 * activity from the intent the previous one started, taps its buttons, then checks the screens and
 * the receipts array read from Member.state(). The full run picks a generated gallery picture,
 * crops and reviews it, enters a total and checks the stored receipt. The other tests cover a
 * gallery file that is not an image, the same picture submitted twice, and a zero total. The
 * static helpers skip straight to the total screen, type a total, draw the picture and read back
 * the newest receipt.
 */
package com.zalverio.app.capitastar.module.scanreceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view.CropReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.dialog.ReceiptSubmissionResultActivity;
import com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view.InputTotalAmountActivity;
import com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view.ReviewReceiptActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import app.home.tabs.TabProvider;

/**
 * Scanning a receipt against the backend stand-in: from the Scan Receipt tab through a gallery
 * picture, its crop and review, to the total and the result screen. The camera can't run on the JVM;
 * OpenCV's corner finding, cropping and quality check run on the host's build of OpenCV (pom.xml).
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
    public void aMemberScansAReceiptFromTheGalleryAndSubmitsItsTotal() {
        // The signed-up member is kept so its memberNumber can be compared with the stored receipt
        // at the end.
        Member member = Shopper.signUpAndLogIn();
        HomeActivity home = Shopper.openHome();
        ((BottomBarView) home.findViewById(R.id.bottom_bar)).getTabView(TabProvider.Tab.SCAN_RECEIPT).performClick();
        Intent capture = Member.nextStarted(home);
        assertEquals(CaptureReceiptActivity.class.getName(), capture.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be clicked at once.
        CaptureReceiptActivity camera = Robolectric.buildActivity(CaptureReceiptActivity.class, capture).setup().get();
        camera.findViewById(R.id.capture_receipt_iv_gallery).performClick();
        // The gallery button starts a pick intent, which is kept to be answered later with the
        // generated picture.
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        while (shadowOf(camera).getNextStartedActivity() != null) {
            // the camera permission's prompt, left unanswered: the picture comes from the gallery
        }
        // Answering the kept pick intent with RESULT_OK and a file URI to the generated PNG hands
        // the picture to the capture screen as a gallery choice.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt())));

        // The corners found on the picture frame the crop; done crops the picture to them.
        CropReceiptActivity crop = Robolectric.buildActivity(CropReceiptActivity.class, Member.nextStarted(camera)).setup().get();
        // The crop frame is added to the cover layout after the screen starts, so the test waits
        // until that layout has a child before measuring anything.
        Member.waitUntil("the crop frame", () -> ((ViewGroup) crop.findViewById(R.id.image_captured_receipt_cover)).getChildCount() > 0);
        // Running the main looper's pending tasks lets layout finish, so the photo and the frame
        // report real sizes.
        shadowOf(Looper.getMainLooper()).idle();
        // The photo fills the screen's body and the frame lies over it at its size, where the corners can be moved.
        View photo = crop.findViewById(R.id.image_captured_receipt), frame = ((ViewGroup) crop.findViewById(R.id.image_captured_receipt_cover)).getChildAt(0);
        // More than half the window's height means the photo fills the body rather than a small
        // strip of it.
        assertTrue(photo.getHeight() > crop.getWindow().getDecorView().getHeight() / 2);
        // Comparing the sizes as one WxH string puts both sizes in the failure message.
        assertEquals(photo.getWidth() + "x" + photo.getHeight(), frame.getWidth() + "x" + frame.getHeight());
        crop.findViewById(R.id.crop_receipt_btn_done).performClick();
        // The cropped receipt passes the review's check (enough lines of text) and goes on to its total.
        ReviewReceiptActivity review = Robolectric.buildActivity(ReviewReceiptActivity.class, Member.nextStarted(crop)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The member reviews the cropped photo at the body's size.
        assertTrue(review.findViewById(R.id.review_receipt_iv_preview).getHeight() > review.getWindow().getDecorView().getHeight() / 2);
        // Done on the review leads to the total entry screen, which is checked by class name
        // below.
        review.findViewById(R.id.review_receipt_btn_done).performClick();
        Intent next = Member.nextStarted(review);
        assertEquals(InputTotalAmountActivity.class.getName(), next.getComponent().getClassName());
        InputTotalAmountActivity total = Robolectric.buildActivity(InputTotalAmountActivity.class, next).setup().get();
        // enterTotal returns only once the submit label is fully opaque, so the tap below comes
        // after the screen shows the total as taken.
        enterTotal(total, "42.50");
        total.findViewById(R.id.input_total_btn_submit).performClick();

        ReceiptSubmissionResultActivity result = Robolectric.buildActivity(ReceiptSubmissionResultActivity.class, Member.nextStarted(total)).setup().get();
        View screen = result.getWindow().getDecorView();
        // Both the title and the description of the result screen must be the success strings.
        assertEquals(result.getString(R.string.receipt_submission_successful_title), Shopper.text(screen, R.id.tv_result_title));
        assertEquals(result.getString(R.string.receipt_submission_successful_message), Shopper.text(screen, R.id.tv_result_description));
        // lastReceipt reads the newest entry of the receipts array, which is the one this
        // submission added.
        JsonObject receipt = lastReceipt();
        assertEquals(member.record.get("memberNumber").getAsString(), receipt.get("memberNumber").getAsString());
        // The typed 42.50 is stored as the number 42.5; a delta of 0 demands an exact match.
        assertEquals(42.5, receipt.get("amount").getAsDouble(), 0);
        // A freshly submitted receipt is stored with the status pendingReceipt.
        assertEquals("pendingReceipt", receipt.get("status").getAsString());
    }

    @Test
    public void aGalleryFileThatIsNoPictureIsReportedAndTheLoadingEnds() throws IOException {
        Shopper.signUpAndLogIn();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: bytes that are no picture decode to nothing
        // Built directly without an intent, since only its gallery handling is under test here.
        CaptureReceiptActivity camera = Robolectric.buildActivity(CaptureReceiptActivity.class).setup().get();
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // Plain text bytes under a .txt name, so decoding them as a bitmap yields nothing.
        java.nio.file.Files.write(notAPicture.toPath(), "shopping list".getBytes());
        camera.findViewById(R.id.capture_receipt_iv_gallery).performClick();
        // Member.nextStarted with ACTION_PICK gives the pick intent to answer, so the result goes
        // to the gallery branch.
        shadowOf(camera).receiveResult(Member.nextStarted(camera, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));

        // A failure dialog reports the unreadable file; it is found by the generic fail title
        // among the dialog's texts.
        assertTrue(Member.texts(Member.dialog(camera).getWindow().getDecorView()).contains(camera.getString(R.string.generic_dialog_fail_title)));
        // The loading overlay must be GONE afterwards, so the failure does not leave the screen
        // blocked behind it.
        assertEquals(View.GONE, camera.findViewById(R.id.capture_receipt_rl_loading).getVisibility());
    }

    @Test
    public void theSamePictureTwiceIsRefusedAndTheResultScreenSaysSo() {
        Shopper.signUpAndLogIn();
        // Both submissions use this one file, so the second sends the same image again.
        File picture = Shopper.picture();
        InputTotalAmountActivity first = totalScreen(picture);
        enterTotal(first, "12");
        first.findViewById(R.id.input_total_btn_submit).performClick();
        // A result extra of 0 marks the accepted submission; -1 is the default, which shows up if
        // the extra is missing.
        assertEquals(0, Member.nextStarted(first).getIntExtra("receipt_submission_result", -1));
        // The receipt count after the first submission is the baseline for the refused one.
        int receipts = Member.state().getAsJsonArray("receipts").size();

        InputTotalAmountActivity again = totalScreen(picture);
        enterTotal(again, "12");
        again.findViewById(R.id.input_total_btn_submit).performClick();
        Intent refused = Member.nextStarted(again);
        // 1 marks the refused submission.
        assertEquals(1, refused.getIntExtra("receipt_submission_result", -1));
        Context app = RuntimeEnvironment.getApplication();
        // Member.result is expected to give the failed title and the failed message, each followed
        // by a newline.
        assertEquals(app.getString(R.string.receipt_submission_failed_title) + "\n" + app.getString(R.string.receipt_submission_failed_message) + "\n",
                Member.result(refused));
        // The refusal adds no receipt, so the count stays at the baseline.
        assertEquals(receipts, Member.state().getAsJsonArray("receipts").size());
    }

    @Test
    public void theTotalMustBeAboveZeroBeforeItIsSent() {
        Shopper.signUpAndLogIn();
        InputTotalAmountActivity total = totalScreen(Shopper.picture());
        // Counted before any tap, to show that the zero total sends nothing.
        int receipts = Member.state().getAsJsonArray("receipts").size();
        EditText field = total.findViewById(R.id.input_total_edt_total_amount);
        total.findViewById(R.id.input_total_btn_add_purchase_value).performClick();
        // Typing 00 leaves the field showing 0, because the leading zero is dropped.
        field.setText("00");
        assertEquals("0", field.getText().toString());
        total.findViewById(R.id.input_total_btn_submit).performClick();
        // The always-true wait only lets the tap's queued work run before the check that no screen
        // started.
        Member.waitUntil("the tap handled", () -> true);
        assertNull(shadowOf(total).getNextStartedActivity());
        assertEquals(receipts, Member.state().getAsJsonArray("receipts").size());

        total.findViewById(R.id.input_total_btn_add_purchase_value).performClick();
        // 05 becomes 5 in the field, and a total of 5 makes the submit label fully opaque.
        field.setText("05");
        assertEquals("5", field.getText().toString());
        assertEquals(1f, total.findViewById(R.id.input_total_btn_submit_text_view).getAlpha(), 0);
    }

    // ---- the screens ------------------------------------------------------------------------

    /** The total's screen with the picture as the review screen hands it on, the app configs kept as home keeps them. */
    static InputTotalAmountActivity totalScreen(File picture) {
        Member.loadAppConfigs();
        // The picture travels as its absolute path under BitmapImage, with ReceiptImageSource set
        // to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputTotalAmountActivity.class)
                .putExtra("BitmapImage", picture.getAbsolutePath()).putExtra("ReceiptImageSource", true);
        return Robolectric.buildActivity(InputTotalAmountActivity.class, intent).setup().get();
    }

    static void enterTotal(InputTotalAmountActivity screen, String amount) {
        screen.findViewById(R.id.input_total_btn_add_purchase_value).performClick();
        ((EditText) screen.findViewById(R.id.input_total_edt_total_amount)).setText(amount);
        // Full opacity of the submit label signals that the amount was accepted, and the tests
        // submit only after it.
        Member.waitUntil("the total taken", () -> screen.findViewById(R.id.input_total_btn_submit_text_view).getAlpha() == 1f);
    }

    /** A photo of a receipt in the gallery: the paper on a dark table, lines of text-like marks on it. */
    static File receipt() {
        // The picture is 360x640 with a 45-pixel margin, so the white paper spans x 45 to 314 and
        // y 45 to 594, which is 270x550 pixels.
        int width = 360, height = 640, margin = 45;
        int[] pixels = new int[width * height];
        // In the background gray, + binds before |, so each channel is 0x40 plus a random 0 to 15,
        // which is 64 to 79 and dark against the paper. Each call therefore writes slightly
        // different bytes.
        Arrays.fill(pixels, 0xFF000000 | 0x404040 + new Random().nextInt(0x10) * 0x10101);
        for (int y = margin; y < height - margin; y++) Arrays.fill(pixels, y * width + margin, y * width + width - margin, 0xFFFFFFFF);
        // Rows of marks sit every 30 pixels from y 75 while y+36 stays under 595, which gives 17
        // rows at 75 to 555. Marks sit every 24 pixels from x 65 while x+36 stays under 315, which
        // gives 9 per row, so 153 marks in all.
        for (int y = margin + 30; y + 36 < height - margin; y += 30) {
            for (int x = margin + 20; x + 36 < width - margin; x += 24) {
                // an "L" 14 x 16
                for (int dy = 0; dy < 16; dy++) Arrays.fill(pixels, (y + dy) * width + x, (y + dy) * width + x + (dy < 13 ? 3 : 14), 0xFF000000);
            }
        }
        // The file has a fixed name in the cache dir, so each call overwrites the previous
        // picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-receipt.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the marks keep their exact edges for corner finding and the text
            // check; the quality of 100 has no effect on PNG.
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write fails the test at once as an unchecked exception, since callers do
            // not declare IOException.
            throw new IllegalStateException(e);
        }
        return file;
    }

    static JsonObject lastReceipt() {
        JsonArray receipts = Member.state().getAsJsonArray("receipts");
        // Takes the last element; on an empty receipts array the index is -1 and get throws.
        return receipts.get(receipts.size() - 1).getAsJsonObject();
    }
}
