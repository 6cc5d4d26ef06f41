/*
 * Exercises the in-store eCV payment screens under Robolectric against shared JSON state. Each
 * test adds a throwaway shopper to that state, and the teardown removes it afterwards.
 * shopperWithEcv sets the pay-screen flag, adds the shopper with two eCVs of different expiry and
 * a starDollars lot, signs in, and grants the camera permission and biometrics the screens need.
 * Tests then pay through a scanned shop code or through a generated code the cashier scans, slide
 * to pay and confirm, and follow each started screen to the result. The returned shopper object is
 * the one placed in state, so balances are asserted on it after paying.
 */
package com.zalverio.app.capitastar.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.ecapitavoucher.EcvScreens;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingGenerateCodeECVActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ScanCodeCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVConversionInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVMilaRelCodeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.lang.reflect.Field;
import java.time.LocalDate;

import backend.PayEndpoints;

/** Paying at a shop with eCV (G): its QR code scanned, the amount entered and confirmed, the balance spent. */
@RunWith(AppTestRunner.class)
public class PayEcvTest {

    /** A shopper in Singapore (eCV is a Singapore feature), added for these tests and taken out after each. */
    static final String SHOPPER = "wei.jie.lim@example.com";

    /**
     * The flag's value before shopperWithEcv changed it. It stays null in a test that never calls
     * that method, and then the teardown leaves the flag alone.
     */
    private String flagSix;

    @After
    public void forgetTheSession() {
        if (flagSix != null) flags().addProperty("flagSix", flagSix);
        // The members array is changed while holding the state object's monitor, as shopperWithEcv
        // does when it adds the shopper.
        synchronized (EcvScreens.state()) {
            JsonArray members = EcvScreens.state().getAsJsonArray("members");
            // Walks backwards so that removing an entry doesn't shift indices still to be visited;
            // every entry with the shopper's email is removed, duplicates included.
            for (int i = members.size() - 1; i >= 0; i--) {
                if (SHOPPER.equals(members.get(i).getAsJsonObject().get("email").getAsString())) members.remove(i);
            }
        }
        EcvScreens.forgetSession();
    }

    private JsonObject flags() {
        return EcvScreens.state().getAsJsonObject("appConfigs").getAsJsonObject("appSettings").getAsJsonObject("flags");
    }

    /**
     * The shopper, signed in with 40 of eCV (a 25 and a 15 that expires sooner) and 80 STAR$, on the
     * app whose flag six (the pay screens with the STAR$ offset) is as given.
     */
    private JsonObject shopperWithEcv(String flagSixValue) {
        // Saves the current value before overwriting it, so the teardown can put it back.
        flagSix = flags().get("flagSix").getAsString();
        flags().addProperty("flagSix", flagSixValue);
        // Deep-copied so the new member's edits leave the source member untouched. Cards are
        // dropped, and the eCV and starDollars arrays are replaced wholesale.
        JsonObject member = EcvScreens.member("meiling.tan@example.com").deepCopy();
        member.addProperty("email", SHOPPER);
        member.addProperty("memberNumber", "8000000000000912");
        member.addProperty("customerNumber", "C000912");
        member.addProperty("firstName", "Wei Jie");
        member.remove("cards");
        member.add("ecvs", new JsonArray());
        // The 25 eCV expires in ten months and the 15 in two, so the 15 expires first; the tests
        // rely on that order when checking which card is spent.
        member.getAsJsonArray("ecvs").add(ecv("7100000000000001", 25, LocalDate.now().plusMonths(10)));
        member.getAsJsonArray("ecvs").add(ecv("7100000000000002", 15, LocalDate.now().plusMonths(2)));
        member.add("starDollars", new JsonArray());
        member.getAsJsonArray("starDollars").add(lot(80));
        member.addProperty("ecvTermsAccepted", true);
        synchronized (EcvScreens.state()) {
            EcvScreens.state().getAsJsonArray("members").add(member);
        }
        EcvScreens.logIn(SHOPPER);
        // Sign-in loads balances asynchronously; a balance of 25 + 15 = 40 shows that both eCVs
        // have arrived.
        Member.waitUntil("the eCV balance", () -> UserManager.getInstance().getEcvBalance() == 40);
        // Marks the pay tutorial's preference key as displayed before any pay screen opens.
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "burn_ecv_tutorial_display", true);
        // Grants the camera permission for the scanner screen and reports biometrics as available,
        // so slide-to-pay's fingerprint prompt can be completed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        return member;
    }

    private static JsonObject lot(long amount) {
        // A starDollars lot of the given amount, expiring a year from today.
        JsonObject lot = new JsonObject();
        lot.addProperty("amount", amount);
        lot.addProperty("expiry", LocalDate.now().plusYears(1).toString());
        return lot;
    }

    private static JsonObject ecv(String number, double amount, LocalDate expiry) {
        JsonObject ecv = new JsonObject();
        ecv.addProperty("cardNumber", number);
        ecv.addProperty("amount", amount);
        ecv.addProperty("expiry", expiry.toString());
        ecv.addProperty("buyMode", "SELF_USE");
        ecv.addProperty("status", "active");
        return ecv;
    }

    /**
     * Reads a card's current amount from the member object by card number. An unknown number fails
     * the test with an AssertionError naming it.
     */
    static double amountOf(JsonObject member, String number) {
        for (JsonElement e : member.getAsJsonArray("ecvs")) {
            if (number.equals(e.getAsJsonObject().get("cardNumber").getAsString())) return e.getAsJsonObject().get("amount").getAsDouble();
        }
        throw new AssertionError(number);
    }

    /** Hands the scanner's decode callback the text its camera would read from a code. */
    static void decode(DecoratedBarcodeView scanner, String text) throws Exception {
        BarcodeView barcodeView = scanner.getBarcodeView();
        // BarcodeView keeps its decode callback in a private field named callback. Reflection
        // reads it so a QR result can be fed in without a camera, and the test then idles 1000 ms
        // for the screen to react.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(barcodeView)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        EcvScreens.idle(1000);
    }

    /** Drags the slide-to-pay button from its start to its end, then confirms with the fingerprint the prompt asks for. */
    static void slideToPayAndConfirm(View button) {
        // All events share the same down time. x goes from 0 to half the width to the full width
        // along the vertical middle, and the up event comes 1.5 s after the down.
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, button.getWidth() / 2f, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, button.getWidth(), y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
        // The prompt appears after the slide, so it is authenticated only after idling, and the
        // looper is idled again for the callback's work.
        EcvScreens.idle(500);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        EcvScreens.idle(500);
    }

    @Test
    public void paysAShopByScanningItsCode() throws Exception {
        // "Off" leads to the plain amount screen, BurnECVInputAmountActivity; "On" in the last
        // test leads to the conversion amount screen instead.
        JsonObject shopper = shopperWithEcv("Off");
        BurnECVMilaRelCodeActivity scanner = EcvScreens.start(BurnECVMilaRelCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BurnECVMilaRelCodeActivity.class));
        decode(scanner.findViewById(R.id.decoratedBarcodeView), "CSPAY:M-PS-0101");
        BurnECVInputAmountActivity amount = EcvScreens.next(scanner, BurnECVInputAmountActivity.class);
        assertTrue(EcvScreens.texts(amount), EcvScreens.texts(amount).contains("Plaza Singapura"));
        ((EditText) amount.findViewById(R.id.burn_ecv_edt_input_amount)).setText("20");
        // Idles 2.5 s after the amount is set before the slide; the other tests repeat this pause
        // after typing.
        EcvScreens.idle(2500);
        slideToPayAndConfirm(amount.findViewById(R.id.burn_ecv_input_amount_btn_slide_to_pay));
        ProcessingCapitaVoucherActivity processing = EcvScreens.next(amount, ProcessingCapitaVoucherActivity.class);
        Intent result = EcvScreens.started(processing, ECVProcessingResultActivity.class);
        assertEquals("paid", 8, result.getIntExtra("processing result", 0));
        String shown = Member.result(result);
        assertTrue(shown, shown.contains("20.00") && shown.contains("Plaza Singapura"));
        // The 20 is paid from the earlier-expiring card first: its 15 goes to 0, and the remaining
        // 5 comes off the 25, leaving 20.
        assertEquals("the eCV that expires first is spent first", 0, amountOf(shopper, "7100000000000002"), 0.001);
        assertEquals(20, amountOf(shopper, "7100000000000001"), 0.001);
    }

    /** The shopper asks for a code for 30 from the pay screen; the code the app shows for the cashier. */
    private ScanCodeCapitaVoucherActivity codeFor30() throws Exception {
        BurnECVMilaRelCodeActivity scanner = EcvScreens.start(BurnECVMilaRelCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BurnECVMilaRelCodeActivity.class));
        // The show-QR button leads to the same amount screen instead of a scan, and confirming
        // there generates a code rather than paying.
        scanner.findViewById(R.id.burn_ecv_scan_merchant_code_btn_show_qr_code).performClick();
        BurnECVInputAmountActivity amount = EcvScreens.next(scanner, BurnECVInputAmountActivity.class);
        ((EditText) amount.findViewById(R.id.burn_ecv_edt_input_amount)).setText("30");
        EcvScreens.idle(2500);
        slideToPayAndConfirm(amount.findViewById(R.id.burn_ecv_input_amount_btn_slide_to_pay));
        ProcessingGenerateCodeECVActivity generating = EcvScreens.next(amount, ProcessingGenerateCodeECVActivity.class);
        // The code screen is built from the Intent the generating screen starts; its
        // KEY_SHARING_CODE extra is what the cashier side reads.
        return EcvScreens.start(ScanCodeCapitaVoucherActivity.class, EcvScreens.started(generating, ScanCodeCapitaVoucherActivity.class));
    }

    /** The cashier scans the code at Plaza Singapura, then confirms the payment; the screen that tells the outcome. */
    private static Intent cashierTakes(ScanCodeCapitaVoucherActivity codeScreen) throws Exception {
        String code = codeScreen.getIntent().getStringExtra("KEY_SHARING_CODE");
        // The cashier side is driven through PayEndpoints directly. The scan at merchant M-PS-0101
        // makes the code screen start processing, and the confirm happens while that processing
        // screen is open, before the result is read.
        PayEndpoints.cashierScans(code, "M-PS-0101");
        ProcessingCapitaVoucherActivity processing = EcvScreens.start(ProcessingCapitaVoucherActivity.class,
                EcvScreens.started(codeScreen, ProcessingCapitaVoucherActivity.class));
        PayEndpoints.cashierConfirms(code);
        return EcvScreens.started(processing, ECVProcessingResultActivity.class);
    }

    @Test
    public void paysWithACodeTheCashierScans() throws Exception {
        JsonObject shopper = shopperWithEcv("Off");
        ScanCodeCapitaVoucherActivity codeScreen = codeFor30();
        // The balance is unchanged while the code is only waiting for a cashier.
        assertEquals("nothing is spent before the cashier scans", 15, amountOf(shopper, "7100000000000002"), 0.001);
        Intent paid = cashierTakes(codeScreen);
        assertEquals("paid", 8, paid.getIntExtra("processing result", 0));
        String shown = Member.result(paid);
        assertTrue(shown, shown.contains("30.00") && shown.contains("Plaza Singapura"));
        assertEquals(0, amountOf(shopper, "7100000000000002"), 0.001);
        // The 30 takes the whole 15 first, then 15 from the 25, leaving 10.
        assertEquals(10, amountOf(shopper, "7100000000000001"), 0.001);
    }

    @Test
    public void aCodeNoLongerCoveredWhenTheCashierConfirmsFails() throws Exception {
        JsonObject shopper = shopperWithEcv("Off");
        ScanCodeCapitaVoucherActivity codeScreen = codeFor30();
        // Meanwhile the 25 eCV is spent elsewhere.
        shopper.getAsJsonArray("ecvs").get(0).getAsJsonObject().addProperty("amount", 0);
        // Result 29 is the outcome asserted when confirmation finds the balance short, and nothing
        // is taken from the 15.
        assertEquals(29, cashierTakes(codeScreen).getIntExtra("processing result", 0));
        assertEquals("nothing is spent", 15, amountOf(shopper, "7100000000000002"), 0.001);
    }

    @Test
    public void aCodeOfNoShopOrOfAShopThatTakesNoEcvIsRefused() throws Exception {
        shopperWithEcv("Off");
        BurnECVMilaRelCodeActivity scanner = EcvScreens.start(BurnECVMilaRelCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BurnECVMilaRelCodeActivity.class));
        // An unknown merchant id gives result 21. A known merchant that takes no eCV gives 22 and
        // passes its location in the result extras.
        decode(scanner.findViewById(R.id.decoratedBarcodeView), "CSPAY:NO-SUCH-SHOP");
        assertEquals(21, EcvScreens.started(scanner, ECVProcessingResultActivity.class).getIntExtra("processing result", 0));
        decode(scanner.findViewById(R.id.decoratedBarcodeView), "CSPAY:M-KL-0301");
        Intent refused = EcvScreens.started(scanner, ECVProcessingResultActivity.class);
        assertEquals(22, refused.getIntExtra("processing result", 0));
        assertEquals("Sunway Pyramid", refused.getStringExtra("burn ecv merchant location"));
    }

    @Test
    public void anAmountAboveTheBalanceOffersATopUpInsteadOfPaying() throws Exception {
        shopperWithEcv("Off");
        BurnECVMilaRelCodeActivity scanner = EcvScreens.start(BurnECVMilaRelCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BurnECVMilaRelCodeActivity.class));
        decode(scanner.findViewById(R.id.decoratedBarcodeView), "CSPAY:M-PS-0101");
        BurnECVInputAmountActivity amount = EcvScreens.next(scanner, BurnECVInputAmountActivity.class);
        ((EditText) amount.findViewById(R.id.burn_ecv_edt_input_amount)).setText("45");
        EcvScreens.idle(2500);
        // 45 is above the 40 balance, so the screen shows the exceeding-balance message and shows
        // the buy-eCV button in place of slide-to-pay.
        assertTrue(EcvScreens.texts(amount).contains(amount.getString(R.string.pay_screen_enter_amount_dialog_error_message_exceeding_ecv_balance)));
        assertTrue(amount.findViewById(R.id.burn_ecv_input_amount_btn_buy_ecv).isShown());
        assertTrue(!amount.findViewById(R.id.burn_ecv_input_amount_btn_slide_to_pay).isShown());
    }

    @Test
    public void aPaymentSentAgainWithItsKeyIsPaidOnce() throws Exception {
        JsonObject shopper = shopperWithEcv("Off");
        BurnECVMilaRelCodeActivity scanner = EcvScreens.start(BurnECVMilaRelCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BurnECVMilaRelCodeActivity.class));
        decode(scanner.findViewById(R.id.decoratedBarcodeView), "CSPAY:M-PS-0101");
        BurnECVInputAmountActivity amount = EcvScreens.next(scanner, BurnECVInputAmountActivity.class);
        ((EditText) amount.findViewById(R.id.burn_ecv_edt_input_amount)).setText("10");
        EcvScreens.idle(2500);
        slideToPayAndConfirm(amount.findViewById(R.id.burn_ecv_input_amount_btn_slide_to_pay));
        // The processing Intent is kept and started twice, so both runs carry identical extras.
        Intent pay = EcvScreens.started(amount, ProcessingCapitaVoucherActivity.class);
        EcvScreens.started(EcvScreens.start(ProcessingCapitaVoucherActivity.class, pay), ECVProcessingResultActivity.class);
        // The same request again, as after a lost answer: same idempotency key.
        EcvScreens.started(EcvScreens.start(ProcessingCapitaVoucherActivity.class, pay), ECVProcessingResultActivity.class);
        // Paid once, the 10 comes from the 15 card, leaving 5, with the 25 untouched; paid twice,
        // the cards would hold 0 and 20.
        assertEquals(5, amountOf(shopper, "7100000000000002"), 0.001);
        assertEquals(25, amountOf(shopper, "7100000000000001"), 0.001);
    }

    @Test
    public void paysMoreThanTheEcvBalanceWithStarDollarsMakingUpTheRest() throws Exception {
        JsonObject shopper = shopperWithEcv("On");
        // The extra lot is added after the first sign-in, so signing in again reloads the
        // balances: 80 + 15000 = 15080.
        shopper.getAsJsonArray("starDollars").add(lot(15000));
        EcvScreens.logIn(SHOPPER);
        Member.waitUntil("the STAR$ balance", () -> UserManager.getInstance().getStarBalance() == 15080);
        BurnECVMilaRelCodeActivity scanner = EcvScreens.start(BurnECVMilaRelCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BurnECVMilaRelCodeActivity.class));
        decode(scanner.findViewById(R.id.decoratedBarcodeView), "CSPAY:M-PS-0101");
        BurnECVConversionInputAmountActivity amount = EcvScreens.next(scanner, BurnECVConversionInputAmountActivity.class);
        ((EditText) amount.findViewById(R.id.burn_ecv_edt_input_amount)).setText("50");
        EcvScreens.idle(2500);
        // With 40 of eCV against a 50 payment, the screen offers the missing 10 as 10,000
        // starDollars, 1,000 per dollar. The processing Intent then carries 10000 as
        // burn_star_amount.
        assertTrue(EcvScreens.texts(amount), EcvScreens.texts(amount).contains("10,000 STAR$"));
        slideToPayAndConfirm(amount.findViewById(R.id.burn_ecv_input_amount_btn_slide_to_pay));
        Intent pay = EcvScreens.started(amount, ProcessingCapitaVoucherActivity.class);
        assertEquals(10000, pay.getLongExtra("burn_star_amount", 0));
        String shown = Member.result(EcvScreens.started(EcvScreens.start(ProcessingCapitaVoucherActivity.class, pay), ECVProcessingResultActivity.class));
        assertTrue(shown, shown.contains("You paid $50.00 with S$40.00 eCapitaVoucher and 10,000 STAR$"));
        // Both eCVs are emptied. The two starDollars lots are summed because the test doesn't fix
        // which lot the 10,000 comes from.
        assertEquals(0, amountOf(shopper, "7100000000000001") + amountOf(shopper, "7100000000000002"), 0.001);
        assertEquals("80 + 15000 less the 10,000 that paid the last 10", 5080, shopper.getAsJsonArray("starDollars").get(0).getAsJsonObject().get("amount").getAsLong()
                + shopper.getAsJsonArray("starDollars").get(1).getAsJsonObject().get("amount").getAsLong());
    }
}
