/*
 * Drives the login screens end to end under Robolectric. Each test builds the landing with
 * Login.landing() and works its views through the static helpers type, tap, confirm and shown. It
 * then checks the member state the app keeps in UserManager against the records the server keeps
 * in Member. The mobile flows share askCodeByMobile, which hands over the code screen: the test
 * types the code Login.codeSentTo reads for that number, then passes the screen's result back with
 * Login.returnResult before checking anything after it. Steps that finish later, such as the
 * first-visit guide, dialogs and welcome pages, are awaited through Member.waitUntil.
 */
package com.zalverio.app.capitastar.module.nativelogin;

import static com.zalverio.app.capitastar.module.nativelogin.Login.codeSentTo;
import static com.zalverio.app.capitastar.module.nativelogin.Login.confirm;
import static com.zalverio.app.capitastar.module.nativelogin.Login.shown;
import static com.zalverio.app.capitastar.module.nativelogin.Login.tap;
import static com.zalverio.app.capitastar.module.nativelogin.Login.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.dealdetail.dialog.ConfirmRedemptionDialogFragment;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageFragment;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CreateNewAccountFragment;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCLoginActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Log in and sign up from the landing: by mobile number and one-time code, by email
 * and code, by email and password; a new mobile number signs up; a guest browses; wrong codes and
 * empty fields are refused with the app's messages; an ended session logs the member out.
 */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {

    /**
     * Every test runs inside the rule Login.session() builds; what it prepares and clears around a
     * test is decided there.
     */
    @Rule
    public final TestRule session = Login.session();

    /** Enters the mobile number on the landing and confirms it; answers the code screen the landing opens. */
    static OTCLoginActivity askCodeByMobile(SsoActivity sso, String mobile) {
        // The number is typed without its country code; the tests later look the code up under
        // "+65 " followed by the same digits.
        View landing = shown(sso, LandingPageFragment.class).getView();
        type(landing, R.id.edit_text_phone, mobile);
        tap(landing, R.id.btn_proceed_login);
        // confirm(sso) comes before the lookup below, so the code screen is asked for only after
        // the number has been confirmed on the landing.
        confirm(sso);
        // Gives the code screen the landing started for a result; the caller types the code into
        // it and must hand it back through Login.returnResult for the landing to go on.
        return Login.startedForResult(sso, OTCLoginActivity.class).get();
    }

    @Test
    public void aNewUserSignsUpWithAMobileNumberAndTheCodeFromTheServersLog() {
        SsoActivity sso = Login.landing();
        OTCLoginActivity otc = askCodeByMobile(sso, "87654321");
        // The code is read for the same digits with the country code in front and typed into the
        // code screen's single entry field.
        type(otc.getWindow().getDecorView(), R.id.otc_entry, codeSentTo("+65 87654321"));
        // Handing the code screen's result back to the landing is what moves it on; this number
        // has no account, so the sign-up form is the fragment shown next.
        Login.returnResult(sso, otc);

        View form = shown(sso, CreateNewAccountFragment.class).getView();
        type(form, R.id.edit_text_signup_first_name, "Wei");
        type(form, R.id.edit_text_signup_last_name, "Lim");
        type(form, R.id.edit_text_signup_email, "wei.lim@example.com");
        // Gender is typed as its label; the server record checked below holds it as "M".
        type(form, R.id.edit_text_signup_gender, "Male");
        type(form, R.id.edit_text_signup_birthday, "03-Mar-1992");
        tap(form, R.id.signup_button_register_now);

        // Home opens on the new member's first-visit guide (its last step: paying), which is shown once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Login.home(sso)).setup().get();
        View guide = home.findViewById(R.id.container_onboard_screen);
        Member.waitUntil("the first-visit guide", guide::isShown);
        // Two taps on next go from the first step to the third, whose title is checked next; a
        // third tap closes the guide.
        for (int step = 0; step < 2; step++) tap(guide, R.id.btn_next);
        assertTrue(Member.texts(guide).contains(home.getString(R.string.on_boarding_showcase_3_title)));
        tap(guide, R.id.btn_next);
        assertFalse(guide.isShown());
        // Closing the guide stores KEY_TUTORIAL_SHOWED as true, the flag that marks it as already
        // shown.
        assertTrue(SharePreferenceUtils.getBoolean(home, "KEY_TUTORIAL_SHOWED", false));
        JsonObject member = Member.record("wei.lim@example.com");
        // The server keeps the mobile number without the country code the code was looked up with.
        assertEquals("87654321", member.get("mobileNumber").getAsString());
        assertEquals("M", member.get("gender").getAsString());
        // The member number the app holds must be the one the server gave the new record.
        assertEquals(member.get("memberNumber").getAsString(), UserManager.getInstance().getCredentials().memberNo);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aMemberLogsInWithMobileNumberAndCode() {
        SsoActivity sso = Login.landing();
        OTCLoginActivity otc = askCodeByMobile(sso, "91234567");
        type(otc.getWindow().getDecorView(), R.id.otc_entry, codeSentTo("+65 91234567"));
        Login.returnResult(sso, otc);

        Login.home(sso);
        // Logging in by code with a number that already has an account sets the app's credentials
        // to that member rather than opening the sign-up form.
        assertEquals("8000000000000011", UserManager.getInstance().getCredentials().memberNo);
    }

    @Test
    public void aMemberLogsInByCodeAfterTheLandingsViewIsMadeAgain() {
        SsoActivity sso = Login.landing();
        // The landing's view is destroyed and made again on the same fragment.
        Fragment landing = Login.current(sso);
        // Detach and attach with commitNow run synchronously, so by the next step the fragment has
        // a new view and askCodeByMobile finds its fields in that view, not in the destroyed one.
        sso.getSupportFragmentManager().beginTransaction().detach(landing).commitNow();
        sso.getSupportFragmentManager().beginTransaction().attach(landing).commitNow();
        OTCLoginActivity otc = askCodeByMobile(sso, "91234567");
        type(otc.getWindow().getDecorView(), R.id.otc_entry, codeSentTo("+65 91234567"));
        Login.returnResult(sso, otc);

        Login.home(sso);
        assertEquals("8000000000000011", UserManager.getInstance().getCredentials().memberNo);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheAppsMessage() {
        SsoActivity sso = Login.landing();
        OTCLoginActivity otc = askCodeByMobile(sso, "91234567");
        String code = codeSentTo("+65 91234567");
        // Picks whichever of two fixed codes differs from the real one: "000000", unless the real
        // code is "000000", in which case "111111".
        type(otc.getWindow().getDecorView(), R.id.otc_entry, code.equals("000000") ? "111111" : "000000");

        View message = otc.findViewById(R.id.otc_screen_incorrect_otc_message);
        // The message appears once the code has been checked, which can be after typing returns,
        // so the test waits for it.
        Member.waitUntil("the wrong-code message", message::isShown);
        assertEquals("Incorrect OTC, please enter again", ((android.widget.TextView) message).getText().toString());
        // A refused code leaves no member logged in.
        assertTrue(!UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aMemberLogsInWithEmailAndCode() {
        SsoActivity sso = Login.landing();
        // Login.logInByEmailCode runs the whole email-and-code flow on this landing; afterwards
        // only the customer number is checked.
        Login.logInByEmailCode(sso, "priya.nair@example.com");

        Login.home(sso);
        assertEquals("C100000003", UserManager.getInstance().getCredentials().customerNo);
    }

    @Test
    public void aMemberLogsInWithEmailAndPassword() {
        Login.reviewMode();
        // The landing is built only after the mode switch on the line above; the email link then
        // leads to the password form.
        SsoActivity sso = Login.landing();
        Login.tapLink(shown(sso, LandingPageFragment.class).getView(), R.id.buttonLoginWithEmail);
        View form = shown(sso, LogInFragment.class).getView();
        type(form, R.id.edit_text_login_username, "ahmad.rahman@example.com");
        type(form, R.id.edit_text_login_password, "Passw0rd!");
        tap(form, R.id.login_fragment_button_login);

        Login.home(sso);
        assertEquals("C100000002", UserManager.getInstance().getCredentials().customerNo);
    }

    @Test
    public void emptyFieldsAreRefusedWithTheAppsMessages() {
        SsoActivity sso = Login.landing();
        View landing = shown(sso, LandingPageFragment.class).getView();
        // Proceeding with no number typed shows the landing's empty-number message and goes no
        // further.
        tap(landing, R.id.btn_proceed_login);
        TextView error = landing.findViewById(R.id.error_mobile_number);
        assertTrue(error.isShown());
        assertEquals(sso.getString(R.string.landing_page_otc_empty_phone_number), error.getText().toString());

        Login.reviewMode();
        // A second landing is built after the same mode switch as in the email-and-password test,
        // so that the password form can be reached.
        sso = Login.landing();
        Login.tapLink(shown(sso, LandingPageFragment.class).getView(), R.id.buttonLoginWithEmail);
        View form = shown(sso, LogInFragment.class).getView();
        type(form, R.id.edit_text_login_username, "ahmad.rahman@example.com");
        // Only the password is left empty, so the error is set on the password field's layout.
        tap(form, R.id.login_fragment_button_login);
        assertEquals(sso.getString(R.string.login_password_empty),
                ((CustomTextInputLayoutV2) form.findViewById(R.id.til_login_password)).getError());
        // Neither refusal logs anyone in.
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void theWelcomePagesTurnAgainWhenTheLandingComesBack() {
        SsoActivity sso = Login.landing();
        androidx.viewpager.widget.ViewPager pager = shown(sso, LandingPageFragment.class).getView().findViewById(R.id.landing_page_viewpager);
        // The code screen covers the landing and is left: the landing stops and starts again.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Stop, restart and start are called in the order the platform uses when a covering screen
        // is left.
        system.callActivityOnStop(sso);
        system.callActivityOnRestart(sso);
        system.callActivityOnStart(sso);
        // The page is read after the restart, so the wait below passes only if the pager moves on
        // by itself again.
        int page = pager.getCurrentItem();
        Member.waitUntil("the next welcome page", () -> pager.getCurrentItem() != page);
    }

    @Test
    public void aGuestBrowsesFromTheLanding() {
        SsoActivity sso = Login.landing();
        // The guest link leads to home without any credentials.
        Login.tapLink(shown(sso, LandingPageFragment.class).getView(), R.id.buttonViewAsMember);
        Login.home(sso);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void anEndedSessionLogsTheMemberOutToTheLanding() {
        SsoActivity sso = Login.landing();
        OTCLoginActivity otc = askCodeByMobile(sso, "91234567");
        type(otc.getWindow().getDecorView(), R.id.otc_entry, codeSentTo("+65 91234567"));
        Login.returnResult(sso, otc);
        Login.home(sso);
        // The assertion ties the device token of the member just logged in to this server record.
        JsonObject member = Member.record("meiling.tan@example.com");
        String device = UserManager.getInstance().getCredentials().fToken;
        assertEquals(device, member.get("fToken").getAsString());

        // The member logs in on another device: this one's session ends, and the deal's redemption is refused.
        member.addProperty("fToken", "another-device");
        // The deal screen is started directly with its source and deal id extras; redeeming the
        // deal is the step that meets the changed token.
        Intent deal = new Intent(RuntimeEnvironment.getApplication(), DealDetailMainActivity.class)
                .putExtra("extra_deal_detail_from", 3).putExtra("extra_deal_id", "D002");
        DealDetailMainActivity screen = Robolectric.buildActivity(DealDetailMainActivity.class, deal).setup().get();
        // The redeem button may not exist until the deal loads, so the wait checks it for null
        // before asking whether it is shown.
        Member.waitUntil("the deal", () -> screen.findViewById(R.id.deal_detail_btn_redeem_with) != null
                && screen.findViewById(R.id.deal_detail_btn_redeem_with).isShown());
        screen.findViewById(R.id.deal_detail_btn_redeem_with).performClick();
        // The confirmation is a child of the detail fragment, not of the activity, so that
        // fragment's child manager is the one searched.
        Fragment detail = screen.getSupportFragmentManager().findFragmentById(R.id.deal_detail_main_frame);
        Member.waitUntil("the confirmation", () -> detail.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ConfirmRedemptionDialogFragment));
        ((DialogFragment) detail.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmRedemptionDialogFragment)
                .findFirst().get()).getDialog().findViewById(R.id.dialog_confirm_redemption_btn_confirm).performClick();

        // The refused redemption logs the member out and starts the login activity, and building
        // that intent opens on the landing again.
        Intent next = Member.nextStarted(screen);
        assertEquals(SsoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLoggedIn());
        SsoActivity again = Robolectric.buildActivity(SsoActivity.class, next).setup().get();
        shown(again, LandingPageFragment.class);
    }

    @Test
    public void aMobileNumberOfTwoAccountsIsSentToContactUs() {
        // deepCopy leaves the original record unchanged; the copy differs only in customer number
        // and email, so one mobile number now matches two accounts.
        JsonObject twin = Member.record("priya.nair@example.com").deepCopy();
        twin.addProperty("customerNumber", "C100000099");
        twin.addProperty("email", "priya.nair.work@example.com");
        Member.state().getAsJsonArray("members").add(twin);
        SsoActivity sso = Login.landing();
        View landing = shown(sso, LandingPageFragment.class).getView();
        type(landing, R.id.edit_text_phone, "98765432");
        tap(landing, R.id.btn_proceed_login);
        // With two accounts on the number, the server answers the request for a code with a dialog
        // instead of opening the code screen.
        confirm(sso);

        Member.waitUntil("the two-accounts dialog", () -> Login.dialogTitle(sso).endsWith("has more than one account"));
        // The dialog's second message action is the one that opens Contact Us.
        Member.dialog(sso).findViewById(R.id.dialog_common_message_2).performClick();
        assertEquals(ContactUsActivity.class.getName(), Member.nextStarted(sso).getComponent().getClassName());
        // No code session is left on the server: otcSessions is either absent or empty.
        assertTrue(Member.state().getAsJsonObject("otcSessions") == null || Member.state().getAsJsonObject("otcSessions").size() == 0);
    }
}
