/*
 * Exercises account tasks end to end through the log-in screens with the Login helpers, against
 * the server state held by Member. Each test drives SsoActivity's fragments by typing into and
 * tapping their views, waits for each fragment with shown, reads one-time codes from the server's
 * log with codeSentTo, builds the code screen from its launch intent with startedForResult and
 * hands its result back with returnResult. Most tests then wait for the home screen and check the
 * stored member record. The session rule snapshots the server state before each test and restores
 * it afterwards, so members added by tourist do not outlast their test.
 */
package com.zalverio.app.capitastar.module.nativelogin;

import static com.zalverio.app.capitastar.module.nativelogin.Login.codeSentTo;
import static com.zalverio.app.capitastar.module.nativelogin.Login.confirm;
import static com.zalverio.app.capitastar.module.nativelogin.Login.shown;
import static com.zalverio.app.capitastar.module.nativelogin.Login.tap;
import static com.zalverio.app.capitastar.module.nativelogin.Login.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBConfirmFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPEmailDoBFragment;
import com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view.FPMobileNoFragment;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageFragment;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.resetpassword.view.ResetPasswordFragment;
import com.zalverio.app.capitastar.module.nativelogin.signup.view.CompleteProfileFragment;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCLoginActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.verifycontact.view.VerifyContactActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The member's account: a tourist completes the profile and verifies the mobile
 * number by a code; forgot password resets the password by a code, and the new password logs in; a
 * member updates the mobile number on the contact screen, verifying it by a code.
 */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    /**
     * Before each test: reopens ButterKnife's tap guard, copies the server state, clears captured
     * codes and logs out; after it: logs out, restores the copy and forgets the member.
     */
    @Rule
    public final TestRule session = Login.session();

    /** A member who joined by email as a tourist: no mobile number yet, the profile incomplete. */
    static String tourist() {
        // nanoTime makes each tourist distinct across tests; the same id builds the customer
        // number with a C prefix, the member number with an 8 prefix and the email.
        String id = String.valueOf(System.nanoTime());
        JsonObject member = new JsonObject();
        member.addProperty("customerNumber", "C" + id);
        member.addProperty("memberNumber", "8" + id);
        member.addProperty("email", id + "@example.com");
        member.addProperty("country", "SG");
        member.addProperty("touristMember", true);
        member.addProperty("limitedMember", true);
        member.add("starDollars", new JsonArray());
        member.add("ecvs", new JsonArray());
        // Locks the same object Login.session locks while copying the state, so the member is not
        // added part way through a copy.
        synchronized (Member.state()) {
            Member.state().getAsJsonArray("members").add(member);
        }
        // The email is what the log-in and Member.record look the tourist up by.
        return id + "@example.com";
    }

    /** Fills the tourist's form with a Singapore mobile number, submits it, enters the code sent there and closes the success dialog. */
    private static void completeTheFormVerifyingByCode(SsoActivity sso, String mobile) {
        View form = shown(sso, CompleteProfileFragment.class).getView();
        type(form, R.id.edit_text_signup_first_name, "Siti");
        type(form, R.id.edit_text_signup_last_name, "Aminah");
        type(form, R.id.edit_text_signup_gender, "Female");
        type(form, R.id.edit_text_signup_birthday, "21-Jun-1988");
        // The mobile is typed without a country code; the code is then looked up under "+65 " plus
        // the number, the form the server's log uses.
        type(form, R.id.edit_text_phone, mobile);
        tap(form, R.id.btn_submit);
        // confirm taps the second button of the dialog that appears after submitting.
        confirm(sso);
        // The code screen is only launched for a result, so the test builds it from that launch
        // intent.
        OTCActivity otc = Login.startedForResult(sso, OTCActivity.class).get();
        type(otc.getWindow().getDecorView(), R.id.otc_entry, codeSentTo("+65 " + mobile));
        // Waits for the code screen to finish, then delivers its result code and intent to the SSO
        // screen.
        Login.returnResult(sso, otc);
        // Closes the success dialog with its single button.
        Member.dialog(sso).findViewById(R.id.dialog_common_button).performClick();
    }

    @Test
    public void aTouristCompletesTheProfileVerifyingTheMobileNumberByCode() {
        String email = tourist();
        SsoActivity sso = Login.landing();
        Login.logInByEmailCode(sso, email);

        completeTheFormVerifyingByCode(sso, "81112222");

        // home waits until a HomeActivity intent has been launched, skipping earlier launches.
        Login.home(sso);
        JsonObject member = Member.record(email);
        assertEquals("81112222", member.get("mobileNumber").getAsString());
        assertEquals("Siti", member.get("firstName").getAsString());
        // Completing the profile turns limitedMember from true to false.
        assertFalse(member.get("limitedMember").getAsBoolean());
    }

    @Test
    public void aTouristVerifiesTheMobileNumberByCodeAfterTheFormsViewIsMadeAgain() {
        String email = tourist();
        SsoActivity sso = Login.landing();
        Login.logInByEmailCode(sso, email);
        // The form's view is destroyed and made again on the same fragment.
        CompleteProfileFragment complete = shown(sso, CompleteProfileFragment.class);
        sso.getSupportFragmentManager().beginTransaction().detach(complete).commitNow();
        // commitNow runs each transaction at once, so the view is already made again when the form
        // is filled.
        sso.getSupportFragmentManager().beginTransaction().attach(complete).commitNow();

        completeTheFormVerifyingByCode(sso, "81113333");
        Login.home(sso);
        assertEquals("81113333", Member.record(email).get("mobileNumber").getAsString());
    }

    @Test
    public void aTouristWithoutAnEmailOnRecordCompletesTheProfile() {
        String email = tourist();
        JsonObject member = Member.record(email);
        // Gives the tourist a Singapore mobile number on record before logging in.
        member.addProperty("mobileNumber", "82223333");
        member.addProperty("countryCode", "65");
        SsoActivity sso = Login.landing();
        View landing = shown(sso, LandingPageFragment.class).getView();
        // Repeats the email code log-in step by step so the email can be blanked after the code
        // screen starts and before the code is entered.
        Login.tapLink(landing, R.id.buttonLoginTourist);
        type(landing, R.id.edtEmail, email);
        tap(landing, R.id.btn_proceed_login);
        confirm(sso);
        OTCLoginActivity otc = Login.startedForResult(sso, OTCLoginActivity.class).get();
        // The server answers the log-in with no email: the form has no email field for a tourist.
        member.addProperty("email", "");
        // The code was logged against the original email before it was blanked, so it is still
        // found under that address.
        type(otc.getWindow().getDecorView(), R.id.otc_entry, codeSentTo(email));
        Login.returnResult(sso, otc);

        View form = shown(sso, CompleteProfileFragment.class).getView();
        type(form, R.id.edit_text_signup_first_name, "Siti");
        type(form, R.id.edit_text_signup_last_name, "Aminah");
        type(form, R.id.edit_text_signup_gender, "Female");
        type(form, R.id.edit_text_signup_birthday, "21-Jun-1988");
        // No mobile is typed and no confirm step comes before the success dialog here, unlike in
        // completeTheFormVerifyingByCode.
        tap(form, R.id.btn_submit);
        Member.dialog(sso).findViewById(R.id.dialog_common_button).performClick();
        Login.home(sso);
        // Reads through the record object obtained before the log-in.
        assertFalse(member.get("limitedMember").getAsBoolean());
    }

    @Test
    public void forgotPasswordResetsItByCodeAndTheNewOneLogsIn() {
        // Review mode makes the landing offer email and password log-in.
        Login.reviewMode();
        SsoActivity sso = Login.landing();
        Login.tapLink(shown(sso, LandingPageFragment.class).getView(), R.id.buttonLoginWithEmail);
        tap(shown(sso, LogInFragment.class).getView(), R.id.container_forgot_login_first_time);

        View mobile = shown(sso, FPMobileNoFragment.class).getView();
        // The account is first looked up by mobile number, then checked by email.
        type(mobile, R.id.edittext_forgot_password_mobile_number, "98765432");
        tap(mobile, R.id.forgot_password_btn_submit);
        View check = shown(sso, FPEmailDoBFragment.class).getView();
        tap(check, R.id.forgot_password_container_email);
        type(check, R.id.edittext_forgot_password_email, "priya.nair@example.com");
        tap(check, R.id.forgot_password_btn_submit);
        View channel = shown(sso, FPEmailDoBConfirmFragment.class).getView();
        // Picks the mobile number as the channel for the reset code.
        tap(channel, R.id.forgot_password_container_mobile);
        tap(channel, R.id.forgot_password_btn_submit);
        confirm(sso);
        Member.dialog(sso).findViewById(R.id.dialog_common_button).performClick();

        View code = shown(sso, LogInFragment.class).getView();
        // The reset code goes into the password field of the log-in form.
        type(code, R.id.edit_text_login_password, codeSentTo("+65 98765432"));
        tap(code, R.id.login_fragment_button_login);
        View reset = shown(sso, ResetPasswordFragment.class).getView();
        type(reset, R.id.reset_password_edt_login_password, "N3wPassw0rd");
        tap(reset, R.id.reset_password_btn_reset_password);
        Member.dialog(sso).findViewById(R.id.dialog_common_button).performClick();
        Login.home(sso);
        // The new password is stored on the member's record.
        assertEquals("N3wPassw0rd", Member.record("priya.nair@example.com").get("password").getAsString());

        // Logs out and opens a fresh landing so the new password is tried in a normal log-in.
        UserManager.getInstance().logout();
        sso = Login.landing();
        Login.tapLink(shown(sso, LandingPageFragment.class).getView(), R.id.buttonLoginWithEmail);
        View login = shown(sso, LogInFragment.class).getView();
        type(login, R.id.edit_text_login_username, "priya.nair@example.com");
        type(login, R.id.edit_text_login_password, "N3wPassw0rd");
        tap(login, R.id.login_fragment_button_login);
        Login.home(sso);
        assertEquals("C100000003", UserManager.getInstance().getCredentials().customerNo);
    }

    @Test
    public void aMemberUpdatesTheMobileNumberVerifyingItByCode() {
        // Opens the landing first, which waits for an access token, before Member.logIn.
        Login.landing();
        Member.logIn("priya.nair@example.com");
        VerifyContactActivity screen = Robolectric.buildActivity(VerifyContactActivity.class).setup().get();
        // Waits until the phone field exists and holds the member's current number before it is
        // overwritten.
        Member.waitUntil("the member's contact", () -> screen.findViewById(R.id.edit_text_verify_contact_phone) != null
                && "98765432".equals(((TextView) screen.findViewById(R.id.edit_text_verify_contact_phone)).getText().toString()));
        View form = screen.getWindow().getDecorView();
        type(form, R.id.edit_text_verify_contact_phone, "83334444");
        tap(form, R.id.verify_contact_button_verify);
        // Confirms the dialog asking to verify the new number.
        confirm(screen);
        OTCActivity otc = Login.startedForResult(screen, OTCActivity.class).get();
        type(otc.getWindow().getDecorView(), R.id.otc_entry, codeSentTo("+65 83334444"));
        Login.returnResult(screen, otc);
        Member.dialog(screen).findViewById(R.id.dialog_common_button).performClick();

        // The record is read once the contact screen finishes after the success dialog is closed.
        Member.waitUntil("the screen to close", screen::isFinishing);
        assertEquals("83334444", Member.record("priya.nair@example.com").get("mobileNumber").getAsString());
    }
}
