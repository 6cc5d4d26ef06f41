/*
 * Walks a member's voucher through each way of using it against the test backend: a timed code the
 * cashier scans, a merchant's static QR code or payment payload scanned by the member, a car-park
 * voucher tied to an IU number, and a link voucher that opens a partner app. The helpers chain the
 * screens: openVoucher opens the voucher, next drains the intents the application started, and
 * startNext builds the matching activity. cashier plays the merchant's terminal by posting
 * straight to the server. Assertions read the started intents' result codes and the voucher's
 * status in the server's shared state, which the session rule restores after each test.
 */
package com.zalverio.app.capitastar.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherProcessingActivity;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherResultActivity;
import com.zalverio.app.capitastar.module.carpark.view.CarParkActivity;
import com.zalverio.app.capitastar.module.carpark.view.CarParkResultActivity;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailFragment;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecCodeGenerationActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecScanProcessingActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecScanResultActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.UseVoucherActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.BurnMerchantStaticQRResultActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MerchantSelectDranoToActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MilaRelStaticQRCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.BackendServer;

/** Using a deal voucher: showing its code to the cashier, a merchant's static QR code, a car-park voucher, a partner-app link. */
@RunWith(AppTestRunner.class)
public class UseVoucherTest {

    /**
     * Snapshots the shared state before each test and restores it after, undoing the status
     * changes each burn makes.
     */
    @Rule
    public final TestRule session = Rewards.session();

    /** Opens one of the member's vouchers as My Rewards does. */
    static DealDetailMainActivity openVoucher(String couponNumber, String couponCode, String shows) {
        // The coupon number travels in the deal-id extra with the coupon code beside it; the
        // detail-from extra is 1 for every voucher opened here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealDetailMainActivity.class)
                .putExtra("extra_deal_id", couponNumber).putExtra("extra_coupon_code", couponCode).putExtra("extra_deal_detail_from", 1);
        DealDetailMainActivity activity = Rewards.start(DealDetailMainActivity.class, intent);
        // Returns only once the detail fragment is in the frame and the expected title is shown,
        // since the voucher loads from the server in the background.
        Rewards.idleUntil("the voucher shown", () -> activity.getSupportFragmentManager().findFragmentById(R.id.deal_detail_main_frame) instanceof DealDetailFragment
                && Rewards.texts(activity).contains(shows));
        return activity;
    }

    /** The next screen of that class that the app started (the started screens are the application's, not one activity's). */
    static Intent next(Class<? extends Activity> type) {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        Rewards.idleUntil("a started " + type.getSimpleName(), () -> {
            Intent started;
            // Each poll drains the whole started-activity queue and keeps the last intent of the
            // wanted class. Intents for other classes are dropped, so a later next call cannot
            // find a screen started before this one. For a queue of A then B, next(B) returns B,
            // and A is gone.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) next[0] = started;
            }
            // Returns false until a matching intent has arrived, which keeps the idle loop
            // running.
            return next[0] != null;
        });
        return next[0];
    }

    static <T extends Activity> T startNext(Class<T> type) {
        // Builds the activity from the very intent the app started, so it gets the extras the app
        // passed.
        return Rewards.start(type, next(type));
    }

    /** A call of the cashier's terminal (another client of the server); answers the status and body. */
    static JsonObject cashier(String path, String... keyValues) {
        JsonObject body = new JsonObject();
        // keyValues are read as key, value pairs, so an odd count throws when i + 1 runs past the
        // end. Every value is sent as a JSON string.
        for (int i = 0; i < keyValues.length; i += 2) body.addProperty(keyValues[i], keyValues[i + 1]);
        try {
            // The path is appended to the server's base URL as given, and the body is written as
            // UTF-8 JSON.
            HttpURLConnection http = (HttpURLConnection) new URL(BackendServer.startOnce().baseUrl() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            int status = http.getResponseCode();
            // For status 400 and above, the body comes from the error stream, so a refusal's JSON
            // is still parsed. The status is added as httpStatus for the tests to check.
            try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
                JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                answer.addProperty("httpStatus", status);
                return answer;
            }
        } catch (IOException e) {
            // I/O failures surface as an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the live object from the server's state, so edits to it change what the server
     * answers; an unknown coupon number throws.
     */
    static JsonObject voucher(String couponNumber) {
        for (JsonElement v : Rewards.state().getAsJsonArray("vouchers")) {
            if (couponNumber.equals(v.getAsJsonObject().get("couponNumber").getAsString())) return v.getAsJsonObject();
        }
        throw new IllegalArgumentException(couponNumber);
    }

    /** From the voucher's screen to the code it shows the cashier, with its countdown running. */
    static UseVoucherActivity showCode() {
        // Takes C100000001's Kopi voucher through code generation to the screen that shows the
        // code. Both screens are started from the intents the app fired.
        Rewards.signIn("C100000001");
        DealDetailMainActivity detail = openVoucher("CP00000001", "483920175566", "1-for-1 Kopi");
        detail.findViewById(R.id.deal_detail_btn_use_voucher).performClick();
        startNext(LanvaTecCodeGenerationActivity.class);
        UseVoucherActivity code = startNext(UseVoucherActivity.class);
        // Returns once the countdown text contains 59, that is, once the countdown has started.
        Rewards.idleUntil("the countdown", () -> Rewards.texts(code).contains("59"));
        return code;
    }

    @Test
    public void theCashierScansTheVoucherCodeTheMemberShowsAndCompletesTheSale() {
        UseVoucherActivity code = showCode();
        // The shown code is read from the intent the screen was started with, and it is what the
        // cashier sends.
        String shown = code.getIntent().getStringExtra("code generation input");
        assertTrue(Rewards.texts(code).contains("CP00000001"));

        // Merchant MU00000002 accepts this deal. Its scan moves the member's side to the
        // processing screen, and completing with the code screen's session key ends the sale.
        assertEquals(200, cashier("merchant/ecoupon/scan", "merchantUserId", "MU00000002", "code", shown).get("httpStatus").getAsInt());
        startNext(LanvaTecScanProcessingActivity.class);
        assertEquals(200, cashier("merchant/ecoupon/complete", "merchantUserId", "MU00000002",
                "sessionKey", code.getIntent().getStringExtra("session key")).get("httpStatus").getAsInt());

        Intent result = next(LanvaTecScanResultActivity.class);
        // Result 0 is the one the assert names success; the -1 default makes a missing extra fail.
        assertEquals("success", 0, result.getIntExtra("scan result", -1));
        LanvaTecScanResultActivity screen = Rewards.start(LanvaTecScanResultActivity.class, result);
        assertTrue(Rewards.texts(screen), Rewards.texts(screen).contains("1 x 1-for-1 Kopi"));
        // The server marked the voucher USED and recorded the outlet it was used at.
        assertEquals("USED", voucher("CP00000001").get("status").getAsString());
        assertEquals("Kopi House, Harbourfront Mall", voucher("CP00000001").get("usedAt").getAsString());
    }

    @Test
    public void aCodeNotScannedBeforeItsCountdownEndsGivesWayToANewCodeAndTheOldOneIsRefused() {
        UseVoucherActivity code = showCode();
        String old = code.getIntent().getStringExtra("code generation input");
        // The new-code panel is hidden while the countdown runs.
        assertEquals(View.GONE, code.findViewById(R.id.layout_scan_new_code).getVisibility());
        // Advancing the main looper 61 seconds runs the countdown past its end, which reveals the
        // panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, code.findViewById(R.id.layout_scan_new_code).getVisibility());

        code.findViewById(R.id.btn_scan_code_scan_new_code).performClick();
        startNext(LanvaTecCodeGenerationActivity.class);
        UseVoucherActivity again = startNext(UseVoucherActivity.class);
        String renewed = again.getIntent().getStringExtra("code generation input");
        // The new code differs from the old one. The server refuses the old code with 400 and
        // accepts the new one with 200.
        assertTrue(!renewed.equals(old));
        assertEquals(400, cashier("merchant/ecoupon/scan", "merchantUserId", "MU00000002", "code", old).get("httpStatus").getAsInt());
        assertEquals(200, cashier("merchant/ecoupon/scan", "merchantUserId", "MU00000002", "code", renewed).get("httpStatus").getAsInt());
    }

    @Test
    public void aCodeScannedByAMerchantThatDoesNotTakeTheDealFailsOnTheMembersScreen() {
        UseVoucherActivity code = showCode();
        // MU00000001 does not take this deal, so the server refuses the scan with 400.
        JsonObject refused = cashier("merchant/ecoupon/scan", "merchantUserId", "MU00000001", "code", code.getIntent().getStringExtra("code generation input"));
        assertEquals(400, refused.get("httpStatus").getAsInt());

        // The member's screen still moves on, to a result whose code 1 the assert calls failed. It
        // shows the scan-failed title, and the voucher stays ACTIVE.
        Intent result = next(LanvaTecScanResultActivity.class);
        assertEquals("failed", 1, result.getIntExtra("scan result", -1));
        LanvaTecScanResultActivity screen = Rewards.start(LanvaTecScanResultActivity.class, result);
        assertTrue(Rewards.texts(screen).contains(screen.getString(R.string.deal_voucher_scan_failed_title)));
        assertEquals("ACTIVE", voucher("CP00000001").get("status").getAsString());
    }

    @Test
    public void aPromoCodeVoucherShowsItsOwnCodeWithoutACountdown() {
        // Switches deal D001 to the Promo_Code type in the live state before the voucher opens.
        // Its voucher then skips code generation, and the use button goes straight to the code
        // screen.
        for (JsonElement deal : Rewards.state().getAsJsonArray("deals")) {
            if ("D001".equals(deal.getAsJsonObject().get("dealId").getAsString())) deal.getAsJsonObject().addProperty("qRCodeAndBarcodeType", "Promo_Code");
        }
        Rewards.signIn("C100000001");
        DealDetailMainActivity detail = openVoucher("CP00000001", "483920175566", "1-for-1 Kopi");
        detail.findViewById(R.id.deal_detail_btn_use_voucher).performClick();
        UseVoucherActivity code = startNext(UseVoucherActivity.class);
        // The code shown is the coupon's own code rather than a generated one.
        assertEquals("483920175566", code.getIntent().getStringExtra("code generation input"));
        // After 61 seconds there is still no timer and no new-code panel. The server also holds no
        // code session: its session list is either absent or empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, code.findViewById(R.id.container_timer_create_new_code).getVisibility());
        assertTrue("no new-code panel", !code.findViewById(R.id.layout_scan_new_code).isShown());
        assertTrue("no code session", !Rewards.state().has("ecouponSessions") || Rewards.state().getAsJsonArray("ecouponSessions").size() == 0);
    }

    @Test
    public void aVoucherWithoutAStatusOpensAsAnActiveVoucher() {
        // Removes the status field from the live voucher, so the screen has to deal with a missing
        // status.
        voucher("CP00000001").remove("status");
        Rewards.signIn("C100000001");
        DealDetailMainActivity detail = openVoucher("CP00000001", "483920175566", "1-for-1 Kopi");
        // The screen stays open and offers the use button, as it does for an ACTIVE voucher.
        assertTrue("still open", !detail.isFinishing());
        assertTrue(detail.findViewById(R.id.deal_detail_btn_use_voucher).isShown());
    }

    @Test
    public void aSwipeAfterTheScansSessionHasTimedOutAsksToScanAgainInsteadOfBurning() throws Exception {
        // Scanning MU00000001's static QR code leads to the screen for choosing one of the
        // member's vouchers at that merchant.
        scan(openScanner(), merchantValue("MU00000001", "qrCode"));
        MerchantSelectDranoToActivity select = startNext(MerchantSelectDranoToActivity.class);
        Rewards.idleUntil("the merchant's vouchers", () -> Rewards.texts(select).contains("$10 off books"));
        // No voucher is chosen. Advancing 301 seconds brings up the timeout dialog, and the
        // voucher is left ACTIVE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        String shown = Rewards.texts(Member.dialog(select).getWindow().getDecorView());
        assertTrue(shown, shown.contains(select.getString(R.string.dialog_timeout_transaction_static_burn_title)));
        assertEquals("ACTIVE", voucher("CP00000002").get("status").getAsString());
    }

    /** Hands the decoded text to the scanner's callback, as the camera's decoder does. */
    static void scan(MilaRelStaticQRCodeActivity scanner, String text) {
        // The private callback field of the inner BarcodeView is read by reflection. It is given a
        // QR_CODE result that carries only the text, with no raw bytes, points or source data.
        DecoratedBarcodeView view = scanner.findViewById(R.id.decoratedBarcodeView);
        try {
            Field callback = BarcodeView.class.getDeclaredField("callback");
            callback.setAccessible(true);
            ((BarcodeCallback) callback.get(view.getBarcodeView())).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From the voucher's screen to the scanner of the merchant's code. */
    static MilaRelStaticQRCodeActivity openScanner() {
        // Opens C100000001's books voucher CP00000002. The camera permission is granted first so
        // the scanner screen can open its camera view.
        Rewards.signIn("C100000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DealDetailMainActivity detail = openVoucher("CP00000002", "729105836412", "$10 off books");
        detail.findViewById(R.id.deal_detail_btn_use_voucher).performClick();
        return startNext(MilaRelStaticQRCodeActivity.class);
    }

    static String merchantValue(String merchantUserId, String key) {
        // Reads one field, such as qrCode or staticPayload, from the merchant with that user id in
        // the server state; an unknown id throws.
        for (JsonElement m : Rewards.state().getAsJsonArray("merchants")) {
            if (merchantUserId.equals(m.getAsJsonObject().get("merchantUserId").getAsString())) return m.getAsJsonObject().get(key).getAsString();
        }
        throw new IllegalArgumentException(merchantUserId);
    }

    @Test
    public void aMemberScansTheMerchantsQrCodeChoosesTheVoucherAndSwipesToUseIt() throws Exception {
        // MU00000001's static QR code leads to voucher selection, which lists the member's voucher
        // for that merchant together with its outlet.
        scan(openScanner(), merchantValue("MU00000001", "qrCode"));
        MerchantSelectDranoToActivity select = startNext(MerchantSelectDranoToActivity.class);
        RecyclerView list = select.findViewById(R.id.recycler_vouchers);
        Rewards.idleUntil("the merchant's vouchers", () -> Rewards.texts(select).contains("$10 off books"));
        assertTrue(Rewards.texts(select).contains("Book Nook, Riverside Plaza"));

        // Selecting the first voucher and ticking the terms enables the swipe button.
        list.getChildAt(0).findViewById(R.id.btn_tap_to_select).performClick();
        ((CheckBox) select.findViewById(R.id.cb_term_condition)).setChecked(true);
        assertTrue(select.findViewById(R.id.btnSwipeToPay).isEnabled());
        // The swipe gesture itself is not performed. The button's private activeListener is
        // fetched by reflection and fired as a completed swipe would fire it.
        Field listener = SwipeButton.class.getDeclaredField("activeListener");
        listener.setAccessible(true);
        ((SwipeButton.ActiveListener) listener.get(select.findViewById(R.id.btnSwipeToPay))).onActivated();

        Intent result = next(BurnMerchantStaticQRResultActivity.class);
        // Result type 0 is the one the assert names burned; the server then shows the voucher USED
        // at the merchant's outlet.
        assertEquals("burned", 0, result.getIntExtra("result type", -1));
        BurnMerchantStaticQRResultActivity screen = Rewards.start(BurnMerchantStaticQRResultActivity.class, result);
        assertTrue(Rewards.texts(screen), Rewards.texts(screen).contains("$10 off books"));
        assertEquals("USED", voucher("CP00000002").get("status").getAsString());
        assertEquals("Book Nook, Riverside Plaza", voucher("CP00000002").get("usedAt").getAsString());
    }

    @Test
    public void aSelectionScreenRecreatedWhileItsBurnRunsEndsOnTheBurnedResult() throws Exception {
        scan(openScanner(), merchantValue("MU00000001", "qrCode"));
        // The selection screen is built through an ActivityController kept here so it can be
        // recreated later.
        ActivityController<MerchantSelectDranoToActivity> controller =
                Robolectric.buildActivity(MerchantSelectDranoToActivity.class, next(MerchantSelectDranoToActivity.class)).setup();
        MerchantSelectDranoToActivity select = controller.get();
        Rewards.idleUntil("the merchant's vouchers", () -> Rewards.texts(select).contains("$10 off books"));
        ((RecyclerView) select.findViewById(R.id.recycler_vouchers)).getChildAt(0).findViewById(R.id.btn_tap_to_select).performClick();
        ((CheckBox) select.findViewById(R.id.cb_term_condition)).setChecked(true);
        Field listener = SwipeButton.class.getDeclaredField("activeListener");
        listener.setAccessible(true);
        ((SwipeButton.ActiveListener) listener.get(select.findViewById(R.id.btnSwipeToPay))).onActivated();
        // Runs the fragment transactions the swipe queued, so the burn is under way before the
        // screen is recreated.
        select.getSupportFragmentManager().executePendingTransactions();
        // The burn has reached the server, its answer not the screen, when the screen is recreated (a rotation).
        for (int i = 0; i < 300 && !"USED".equals(voucher("CP00000002").get("status").getAsString()); i++) Thread.sleep(50);
        // The poll above waits up to 300 × 50 ms, 15 seconds, for the server to mark the voucher
        // USED. recreate then destroys and rebuilds the screen, as a rotation does.
        controller.recreate();

        // The rebuilt screen must still lead to the burned result, code 0.
        assertEquals("burned", 0, next(BurnMerchantStaticQRResultActivity.class).getIntExtra("result type", -1));
    }

    @Test
    public void aMemberScansTheMerchantsPaymentPayloadAndTheChosenVoucherIsBurned() {
        // Unlike the QR code, the payment payload goes straight to processing, with no selection
        // screen.
        scan(openScanner(), merchantValue("MU00000001", "staticPayload"));
        startNext(CybeTroVoucherProcessingActivity.class);

        Intent result = next(CybeTroVoucherResultActivity.class);
        assertEquals("burned", 0, result.getIntExtra("scan result", -1));
        // The result's text begins with the success title on its own line and names the voucher
        // that was burned.
        String shown = Member.result(result);
        assertTrue(shown, shown.startsWith(RuntimeEnvironment.getApplication().getString(R.string.burn_deal_voucher_result_success_title) + "\n")
                && shown.contains("$10 off books"));
        assertEquals("USED", voucher("CP00000002").get("status").getAsString());
    }

    @Test
    public void scannedCodesThatAreNoMerchantsOwnHereEndOnTheirFailureScreens() {
        MilaRelStaticQRCodeActivity scanner = openScanner();
        // A text that is no merchant's code ends on result type 1, which the assert calls invalid
        // code; the same scanner is then used again.
        scan(scanner, "HELLO");
        assertEquals("invalid code", 1, next(BurnMerchantStaticQRResultActivity.class).getIntExtra("result type", -1));

        // MU00000003's code ends on result type 5, which the assert ties to a merchant in
        // Malaysia, and shows the disabled-in-Malaysia title. The voucher stays ACTIVE.
        scan(scanner, merchantValue("MU00000003", "qrCode"));
        Intent abroad = next(BurnMerchantStaticQRResultActivity.class);
        assertEquals("a merchant in Malaysia", 5, abroad.getIntExtra("result type", -1));
        BurnMerchantStaticQRResultActivity screen = Rewards.start(BurnMerchantStaticQRResultActivity.class, abroad);
        assertTrue(Rewards.texts(screen).contains(screen.getString(R.string.deal_voucher_scanning_qr_code_disable_MY_title)));
        assertEquals("ACTIVE", voucher("CP00000002").get("status").getAsString());
    }

    @Test
    public void aPaymentPayloadWithAnotherPaymentTokenFailsTheBurnAndKeepsTheVoucher() {
        // Uses a payload written out here instead of one read from a merchant. Processing ends on
        // scan result 8, which the assert calls burn failed, and the voucher stays ACTIVE.
        scan(openScanner(), "MU00000001PT0000000000000BTK00000001167301");
        startNext(CybeTroVoucherProcessingActivity.class);
        assertEquals("burn failed", 8, next(CybeTroVoucherResultActivity.class).getIntExtra("scan result", -1));
        assertEquals("ACTIVE", voucher("CP00000002").get("status").getAsString());
    }

    @Test
    public void aGatewayPageInsteadOfTheBurnsErrorEndsOnTheFailureScreen() {
        scan(openScanner(), merchantValue("MU00000001", "staticPayload"));
        // The entry is set while holding the state's monitor, as Rewards does when it reads or
        // edits the state. The maintenance entry holds an HTML page and is added after the scan,
        // so only the calls made by processing meet it, and they end on result 6.
        synchronized (Rewards.state()) {
            Rewards.state().addProperty("maintenance", "<html><body>502 Bad Gateway</body></html>");
        }
        startNext(CybeTroVoucherProcessingActivity.class);
        assertEquals("failed", 6, next(CybeTroVoucherResultActivity.class).getIntExtra("scan result", -1));
    }

    /** From the car-park voucher's screen to its IU-number screen, loaded. */
    static CarParkActivity openCarPark() {
        // Opens the car-park voucher CP00000003; callers must sign in first.
        DealDetailMainActivity detail = openVoucher("CP00000003", "105938274650", "3 hours of free parking");
        detail.findViewById(R.id.deal_detail_btn_use_voucher).performClick();
        CarParkActivity carPark = startNext(CarParkActivity.class);
        // Returns once the loading overlay is no longer shown, so the IU-number field is ready.
        Rewards.idleUntil("the IU number loaded", () -> !carPark.findViewById(R.id.container_loading_home).isShown());
        return carPark;
    }

    @Test
    public void aMemberUsesACarParkVoucherForTheVehicleWithTheIuNumberEntered() {
        JsonObject member = Rewards.signIn("C100000001");
        CarParkActivity carPark = openCarPark();
        ((EditText) carPark.findViewById(R.id.edit_text_iu_number)).setText("1234567890");
        // Confirming a ten-digit IU number burns the voucher: result 0, the success title, status
        // USED, and the number saved on the member in the server state.
        carPark.findViewById(R.id.button_confirm_iu_number).performClick();

        Intent result = next(CarParkResultActivity.class);
        assertEquals("used", 0, result.getIntExtra("burn result", -1));
        CarParkResultActivity screen = Rewards.start(CarParkResultActivity.class, result);
        assertTrue(Rewards.texts(screen).contains(screen.getString(R.string.car_park_burn_successful_title)));
        assertEquals("USED", voucher("CP00000003").get("status").getAsString());
        assertEquals("1234567890", member.get("iuNumber").getAsString());
    }

    @Test
    public void theProfilesIuNumberIsOfferedAndOnlyTenDigitsCanBeConfirmed() {
        JsonObject member = Rewards.signIn("C100000001");
        // A number already on the member's profile is filled into the field when the screen loads.
        member.addProperty("iuNumber", "1122334455");
        CarParkActivity carPark = openCarPark();
        EditText iu = carPark.findViewById(R.id.edit_text_iu_number);
        assertEquals("1122334455", iu.getText().toString());

        // Eleven digits bring up the IU error text, and confirming then sends nothing: after 2
        // seconds the voucher is still ACTIVE and no screen has started.
        iu.setText("11223344556");
        assertTrue(carPark.findViewById(R.id.text_view_iu_number_result).isShown());
        carPark.findViewById(R.id.button_confirm_iu_number).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("nothing sent", "ACTIVE", voucher("CP00000003").get("status").getAsString());
        // peekNextStartedActivity leaves the queue untouched; null means nothing was started at
        // all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aLinkVoucherOpensThePartnerAppWithItsCodeOrElseItsStorePage() {
        // Opens C100000003's link voucher. With the partner app not installed, the use button
        // opens the app's store page.
        Rewards.signIn("C100000003");
        DealDetailMainActivity detail = openVoucher("CP00000005", "GRAB5OFF2024", "$5 off a Grab ride");
        detail.findViewById(R.id.deal_detail_btn_use_voucher).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.grabtaxi.passenger", store.getDataString());

        // Installing a package under the partner app's name makes the same button open the app's
        // own link, which carries the coupon code. The 2-second idle lets the screen settle before
        // the second tap.
        PackageInfo grab = new PackageInfo();
        grab.packageName = "com.grabtaxi.passenger";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(grab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.deal_detail_btn_use_voucher).performClick();
        Intent partner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("grab://open?screenType=BOOKING&promo=GRAB5OFF2024", partner.getDataString());
    }
}
