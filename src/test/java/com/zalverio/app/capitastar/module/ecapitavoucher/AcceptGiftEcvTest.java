/*
 * Tests accepting a gifted eCV, three ways: a link with number and PIN, refusals, and a scanned QR
 * code. giftToMei appends a pending gift to the sender's "ecvs" in the shared backend state and
 * returns that same object, so a test can read or change its status. acceptScreen opens the accept
 * screen with the number and PIN extras, or without them for the scan path. refusal and scan drive
 * the screen and return what the test asserts on. A successful acceptance is checked on the
 * processing result intent and on the recipient's "ecvs" growing by one; a refusal leaves the
 * array as it was.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.AcceptGiftCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.scanecvgiftcode.view.MilaRelCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;

import hashing.HashUtils;

/** Accepting a gifted eCV: by the number and PIN the gift's link carries, typed in, or scanned from its QR code. */
@RunWith(AppTestRunner.class)
public class AcceptGiftEcvTest {

    /**
     * A JUnit rule applied around each test in this class.
     */
    @Rule
    public final TestRule session = Stand.session();

    /** A gift of 30 from Priya to Mei Ling, not yet accepted. */
    private static JsonObject giftToMei(String number, String pin, LocalDate expiry) {
        JsonObject gift = new JsonObject();
        gift.addProperty("cardNumber", number);
        gift.addProperty("pin", pin);
        gift.addProperty("amount", 30.0);
        gift.addProperty("expiry", expiry.toString());
        gift.addProperty("buyMode", "FOR_OTHER");
        gift.addProperty("status", "toBeAccepted");
        gift.addProperty("senderName", "Priya");
        gift.addProperty("receiverContact", BuyEcvTest.MEI);
        JsonObject priya = EcvScreens.member(GiftEcvTest.PRIYA);
        // The existence check and the append run under the lock on the shared state, so other code
        // holding the same lock cannot see a half-built array.
        synchronized (EcvScreens.state()) {
            if (!priya.has("ecvs")) priya.add("ecvs", new JsonArray());
            priya.getAsJsonArray("ecvs").add(gift);
        }
        return gift;
    }

    private static AcceptGiftCapitaVoucherActivity acceptScreen(String number, String pin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceptGiftCapitaVoucherActivity.class);
        // A null number or PIN leaves that extra out, which is how the scan test opens the screen
        // with nothing filled in.
        if (number != null) intent.putExtra("key sharing voucher number", number);
        if (pin != null) intent.putExtra("key sharing voucher pin", pin);
        intent.putExtra("key from deeplink", true);
        return EcvScreens.start(AcceptGiftCapitaVoucherActivity.class, intent);
    }

    @Test
    public void acceptsAGiftFromItsLink() {
        JsonObject gift = giftToMei("7000000000000101", "123456", LocalDate.now().plusMonths(6));
        // Set on the recipient before login, so the accept call is not held up by the eCV terms.
        EcvScreens.member(BuyEcvTest.MEI).addProperty("ecvTermsAccepted", true);
        // The array is kept and read again after acceptance, so the test relies on it being the
        // record the backend updates.
        JsonArray ecvs = EcvScreens.logIn(BuyEcvTest.MEI).getAsJsonArray("ecvs");
        int held = ecvs.size();

        AcceptGiftCapitaVoucherActivity accept = acceptScreen("7000000000000101", "123456");
        accept.findViewById(R.id.btn_accept_gift_confirm).performClick();
        EcvScreens.idle(1000);
        Intent result = EcvScreens.started(accept, ECVProcessingResultActivity.class);
        assertEquals(13, result.getIntExtra("processing result", 0));
        assertEquals(30.0, result.getDoubleExtra("payment amount", 0), 0.001);
        // 30.0 is formatted as "30.00" in both the title and the description, and each line ends
        // with a newline in Member.result's text.
        assertEquals(accept.getString(R.string.processing_capita_voucher_text_title_dialog_accept_ecv_success, "30.00") + "\n"
                + accept.getString(R.string.ecv_processing_result_success_accept_gift_ecv_description, "30.00") + "\n", Member.result(result));
        assertEquals("accepted", gift.get("status").getAsString());
        assertEquals(held + 1, ecvs.size());
        // The accepted voucher is appended after the ones already held, at index held.
        assertEquals("7000000000000101", ecvs.get(held).getAsJsonObject().get("cardNumber").getAsString());
    }

    @Test
    public void aWrongPinAnAcceptedOrAnExpiredGiftIsRefused() {
        JsonObject gift = giftToMei("7000000000000202", "222222", LocalDate.now().plusMonths(6));
        // Expired the day before; it is refused for expiry even though its PIN is correct.
        giftToMei("7000000000000303", "333333", LocalDate.now().minusDays(1));
        EcvScreens.member(BuyEcvTest.MEI).addProperty("ecvTermsAccepted", true);
        JsonArray ecvs = EcvScreens.logIn(BuyEcvTest.MEI).getAsJsonArray("ecvs");
        int held = ecvs.size();

        assertTrue(refusal("7000000000000202", "999999").contains(
                RuntimeEnvironment.getApplication().getString(R.string.dialog_title_popup_accept_gift_invalid_voucher_numver_or_pin)));
        // A wrong PIN leaves the gift pending, so it can still be refused as already accepted
        // after its status is changed below.
        assertEquals("toBeAccepted", gift.get("status").getAsString());
        assertTrue(refusal("7000000000000303", "333333").contains(
                RuntimeEnvironment.getApplication().getString(R.string.dialog_title_popup_accept_gift_fail_expired)));
        gift.addProperty("status", "accepted");
        assertTrue(refusal("7000000000000202", "222222").contains(
                RuntimeEnvironment.getApplication().getString(R.string.dialog_title_popup_accept_gift_fail_already)));
        // None of the three refusals added a voucher.
        assertEquals(held, ecvs.size());
    }

    private static String refusal(String number, String pin) {
        // Each attempt opens a new accept screen, so dialogs from earlier attempts do not mix in.
        AcceptGiftCapitaVoucherActivity accept = acceptScreen(number, pin);
        accept.findViewById(R.id.btn_accept_gift_confirm).performClick();
        Dialog dialog = Member.dialog(accept);
        return EcvScreens.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void acceptsAGiftScannedFromItsQrCodeAndRejectsAForgedCode() throws Exception {
        giftToMei("7000000000000404", "444444", LocalDate.now().plusMonths(6));
        EcvScreens.member(BuyEcvTest.MEI).addProperty("ecvTermsAccepted", true);
        JsonArray ecvs = EcvScreens.logIn(BuyEcvTest.MEI).getAsJsonArray("ecvs");
        int held = ecvs.size();
        AcceptGiftCapitaVoucherActivity accept = acceptScreen(null, null);

        // The scanned text is number then PIN, then a checksum, then a trailing "1".
        String code = "7000000000000404" + "444444";
        // Picks a checksum that cannot match: "98" when the real one is "99", otherwise "99".
        Scanned forged = scan(accept, code + ("99".equals(HashUtils.checksum(code)) ? "98" : "99") + "1");
        // The scanner still reports RESULT_OK for a bad code; the mismatch shows only as the
        // missing voucher extra.
        assertEquals(Activity.RESULT_OK, forged.resultCode);
        assertEquals("a code whose checksum does not match returns no voucher", null, forged.data.getStringExtra("key sharing voucher number"));
        // The scanner's result is handed back to the accept screen by hand, which then shows the
        // invalid-code dialog.
        shadowOf(accept).receiveResult(forged.request, forged.resultCode, forged.data);
        assertTrue(EcvScreens.texts(Member.dialog(accept).getWindow().getDecorView()).contains(
                accept.getString(R.string.dialog_title_popup_scan_fail_invalid_qr_code_accept_gift)));

        Scanned scanned = scan(accept, code + HashUtils.checksum(code) + "1");
        assertEquals("7000000000000404", scanned.data.getStringExtra("key sharing voucher number"));
        assertEquals("444444", scanned.data.getStringExtra("key sharing voucher pin"));
        shadowOf(accept).receiveResult(scanned.request, scanned.resultCode, scanned.data);
        EcvScreens.idle(1000);
        Intent result = EcvScreens.started(accept, ECVProcessingResultActivity.class);
        assertEquals(13, result.getIntExtra("processing result", 0));
        assertEquals(held + 1, ecvs.size());
    }

    /**
     * What receiveResult on the accept screen needs: the intent that started the scanner, and the
     * result code and data the scanner set.
     */
    private static final class Scanned {
        Intent request;
        int resultCode;
        Intent data;
    }

    /** Opens the scanner from the accept screen and hands its decode callback the text a camera would read. */
    private static Scanned scan(AcceptGiftCapitaVoucherActivity accept, String text) throws Exception {
        // The scan button starts the scanner, whose intent is then taken and launched, since
        // Robolectric does not launch it.
        accept.findViewById(R.id.btn_accept_gift_scan_qr_code).performClick();
        Scanned scanned = new Scanned();
        scanned.request = EcvScreens.started(accept, MilaRelCodeActivity.class);
        MilaRelCodeActivity scanner = EcvScreens.start(MilaRelCodeActivity.class, scanned.request);
        BarcodeView barcodeView = ((DecoratedBarcodeView) scanner.findViewById(R.id.decoratedBarcodeView)).getBarcodeView();
        // BarcodeView keeps its decode callback in a private field; it is read by reflection and
        // called directly with a QR result, with no camera or frame data.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(barcodeView)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        EcvScreens.idle(300);
        // Each decode, valid or not, is expected to finish the scanner with a result the test then
        // collects.
        assertTrue(scanner.isFinishing());
        scanned.resultCode = shadowOf(scanner).getResultCode();
        scanned.data = shadowOf(scanner).getResultIntent();
        return scanned;
    }
}
