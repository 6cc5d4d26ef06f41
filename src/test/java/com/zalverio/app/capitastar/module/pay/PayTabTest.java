/*
 * Drives the home screen under Robolectric against the local BackendServer and checks two flows:
 * the Pay tab showing the member's eCV balance and producing a pay code, and a new member's first
 * home, where the guide must be stepped through before configs and notifications load. An instance
 * initializer attaches a logging Handler to BackendServer.LOG that records the path of every "POST
 * /" line into a concurrent set, and an @After method detaches it, so each test sees only its own
 * calls. Because requests and view updates arrive asynchronously, the tests poll both that set and
 * the views with Member.waitUntil.
 */
package com.zalverio.app.capitastar.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Shopper;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.ecapitavoucher.EcvScreens;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingGenerateCodeECVActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ScanCodeCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BottomBarView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.pay.view.PayFragment;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.LocalDate;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import app.home.tabs.TabProvider;
import backend.BackendServer;

/** Home's Pay tab (a pay code for the cashier) and the first home a new member sees, with its first-visit guide. */
@RunWith(AppTestRunner.class)
public class PayTabTest {

    /**
     * Each test runs inside the rule that Stand.session() returns.
     */
    @Rule
    public final TestRule session = Stand.session();

    /** The paths the stand-in has answered since the test began. */
    private final Set<String> called = ConcurrentHashMap.newKeySet();
    /**
     * Only publish does work; flush and close are empty because there is nothing buffered or held
     * open.
     */
    private final Handler calls = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // String.valueOf turns a null message into "null", which fails the prefix test instead
            // of throwing.
            String line = String.valueOf(record.getMessage());
            // The substring skips the six characters of "POST /" and stops at the next space, so
            // "POST /member/v1/ecv/balance 200" records "member/v1/ecv/balance". Requests other
            // than POST are not recorded.
            if (line.startsWith("POST /")) called.add(line.substring(6, line.indexOf(' ', 6)));
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    {
        // JUnit makes a new instance for each test method, so this attaches one handler per test;
        // without the removal in @After, handlers would pile up on the static logger.
        BackendServer.LOG.addHandler(calls);
    }

    @After
    public void stopListening() {
        BackendServer.LOG.removeHandler(calls);
    }

    @Test
    public void thePayTabShowsTheMembersEcvBalanceAndGivesAPayCode() {
        // The sign-up returns the member whose server-side record the following lines edit
        // directly.
        Member shopper = Shopper.signUpAndLogIn();
        JsonObject ecv = new JsonObject();
        ecv.addProperty("cardNumber", "7100000000000031");
        ecv.addProperty("amount", 40);
        // Expiry is six months from the run day, so the voucher is still valid whenever the test
        // runs.
        ecv.addProperty("expiry", LocalDate.now().plusMonths(6).toString());
        ecv.addProperty("buyMode", "SELF_USE");
        ecv.addProperty("status", "active");
        // Adding this 40 voucher to the record is what makes the tab's balance call answer 40
        // further down.
        shopper.record.getAsJsonArray("ecvs").add(ecv);
        // Flag six off: the tab pays with eCV alone (not the burn mode with the STAR$ offset).
        Member.state().getAsJsonObject("appConfigs").getAsJsonObject("appSettings").getAsJsonObject("flags").addProperty("flagSix", "Off");
        // Home opens only after the voucher and flag are in place, so its first calls already see
        // them.
        HomeActivity home = Shopper.openHome();

        ((BottomBarView) home.findViewById(R.id.bottom_bar)).getTabView(TabProvider.Tab.PAY).performClick();
        // Waits for two things: the container holds a PayFragment, and its view exists, because
        // getView() is null until the view is created.
        Member.waitUntil("the Pay tab", () -> current(home) instanceof PayFragment && current(home).getView() != null);
        View pay = current(home).getView();
        // Added over the feed in the same container, its opaque background hides the feed.
        assertEquals(PixelFormat.OPAQUE, pay.getBackground().getOpacity());
        // The tab's own balance call answers 40, so it offers no STAR$ redemption in its place.
        Member.waitUntil("the tab's balance", () -> called.contains("member/v1/ecv/balance")
                && !pay.findViewById(R.id.pay_screen_btn_redeem_with_star_dollar).isShown());
        // The 0.001 delta is there because the balance is compared as a floating-point value.
        assertEquals(40, UserManager.getInstance().getEcvBalance(), 0.001);
        assertEquals(home.getString(R.string.burn_ecv_scan_merchant_code_your_balance_text), Shopper.text(pay, R.id.title_section_balance));
        // The amount is formatted into the string resource with two decimals, so 40 appears as
        // "40.00".
        assertEquals(home.getString(R.string.pay_screen_ecv_balance_amount_text, "40.00"), Shopper.text(pay, R.id.pay_screen_ecv_balance_amount));

        // The member asks for a pay code for 20, confirmed with a fingerprint; the cashier's code screen.
        ((ShadowBiometricManager) Shadow.extract(home.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        pay.findViewById(R.id.pay_screen_btn_pay).performClick();
        // Idling lets the click's work run, so the "enter_amount" dialog fragment is attached
        // before it is looked up by tag.
        EcvScreens.idle(500);
        DialogFragment amount = (DialogFragment) current(home).getChildFragmentManager().findFragmentByTag("enter_amount");
        ((EditText) amount.getDialog().findViewById(R.id.enter_amount_dialog_edt_amount)).setText("20");
        amount.getDialog().findViewById(R.id.enter_amount_dialog_btn_pay_now).performClick();
        EcvScreens.idle(500);
        // Completes the biometric prompt that the pay-now tap raised, since the shadow manager
        // reports that authentication is possible.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        EcvScreens.idle(500);
        // EcvScreens.next follows the chain of started screens: home starts the processing screen,
        // and that screen starts the code screen.
        ProcessingGenerateCodeECVActivity generating = EcvScreens.next(home, ProcessingGenerateCodeECVActivity.class);
        ScanCodeCapitaVoucherActivity code = EcvScreens.next(generating, ScanCodeCapitaVoucherActivity.class);
        // Passing the screen's texts as the message shows everything on screen if "20.00" is
        // missing.
        assertTrue(EcvScreens.texts(code), EcvScreens.texts(code).contains("20.00"));
        // The code screen must receive a non-empty sharing code in its intent.
        assertFalse(code.getIntent().getStringExtra("KEY_SHARING_CODE").isEmpty());
    }

    @Test
    public void aNewMembersFirstHomeLoadsTheConfigsOnceTheGuideEnds() {
        Member member = Shopper.signUpAndLogIn();
        JsonObject welcome = new JsonObject();
        welcome.addProperty("id", "w1");
        welcome.addProperty("type", "MARKETING");
        welcome.addProperty("msgTitle", "Welcome");
        // The send time is the current moment at whole-second precision, in ISO local format.
        welcome.addProperty("sendDate", java.time.LocalDateTime.now().withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        welcome.addProperty("msg", "Welcome to the rewards programme");
        // An unread message is what should make the badge visible once notifications load.
        welcome.addProperty("read", false);
        JsonArray inbox = new JsonArray();
        inbox.add(welcome);
        member.record.add("notifications", inbox);
        // Clears the stored flag so that home shows the first-visit guide.
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", false);
        // Builds HomeActivity directly, and setup() runs it through create, start and resume.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();

        View guide = home.findViewById(R.id.container_onboard_screen);
        Member.waitUntil("the first-visit guide", guide::isShown);
        // Three Next taps, idling the main looper after each, page through the guide; after the
        // third it must be hidden.
        for (int step = 0; step < 3; step++) {
            guide.findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(guide.isShown());
        View badge = home.findViewById(R.id.point_notification);
        // Passes only when the three POST calls have been made and the unread badge is visible.
        Member.waitUntil("the configs and the unread badge", () -> called.contains("v10/appConfigs") && called.contains("api/user/verifyAccountStatus")
                && called.contains("notification/info") && badge.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns whatever fragment the bottom bar has placed in the shared container.
     */
    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
