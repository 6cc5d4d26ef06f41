/*
 * Logs in fixed members, builds the account, profile, password and referral screens under
 * Robolectric, and waits for their server answers with waitUntil. It then reads member.record, the
 * member's record on the server, to confirm that each change arrived. nextStarted reports where a
 * screen navigated, and dialog returns the dialog it showed. The @After method clears the
 * logged-in member, and new names and passwords are derived from the current ones, so repeated
 * runs still make real changes.
 */
package com.zalverio.app.capitastar.module.profile;

import static com.zalverio.app.capitastar.module.Member.dialog;
import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.moresetting.ContactUsTest;
import com.zalverio.app.capitastar.module.notifications.NotificationsTest;
import com.zalverio.app.capitastar.module.profile.view.ChangePasswordActivity;
import com.zalverio.app.capitastar.module.profile.view.ProfileActivity;
import com.zalverio.app.capitastar.module.profile.view.YourAccountActivity;
import com.zalverio.app.capitastar.module.referral.view.ReferralActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The member's account, editing the profile, changing the password, refer and earn. */
@RunWith(AppTestRunner.class)
public class ProfileScreensTest {

    @After
    public void forgetTheMember() {
        // Clears the member that Member.logIn set, so each test starts without a login.
        Member.forget();
    }

    @Test
    public void myAccountShowsTheProfileAndTheEcvs() {
        Member.logIn("meiling.tan@example.com");
        YourAccountActivity activity = Robolectric.buildActivity(YourAccountActivity.class).setup().get();
        // Waits until the profile name and the first eCV number are both on screen before the
        // exact checks below.
        waitUntil("the profile and the eCVs", () -> texts(activity).contains("Mei Ling Tan") && texts(activity).contains("ECV0000000001"));
        String shown = texts(activity);
        // The labels and values are joined by newlines in screen order, so moving a field would
        // break this match.
        assertTrue(shown, shown.contains("Name\nMei Ling Tan\nMember number\nC100000001\nEmail\nmeiling.tan@example.com\n"));
        assertTrue(shown, shown.contains("ECV0000000001\n$50.00\nExpiry date: 31 Dec 2099"));

        // Taps the view whose visible text is "Edit profile".
        ContactUsTest.tap(activity.getWindow().getDecorView(), "Edit profile");
        assertEquals(ProfileActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void editingTheProfileSavesItOnTheServerAndGoesHome() {
        Member member = Member.logIn("weijie.lim@example.com");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView lastName = activity.findViewById(R.id.edit_text_profile_last_name);
        // Waiting for the loaded name means the typed values are set after the loaded ones, not
        // before them.
        waitUntil("the profile", () -> lastName.getText().length() > 0);
        // nanoTime modulo 1000 gives a suffix from 0 to 999; for example, a nanoTime ending in
        // 123456 gives "Lim-456". This makes the saved name likely to differ from the stored one.
        String newName = "Lim-" + System.nanoTime() % 1000;
        lastName.setText(newName);
        ((TextView) activity.findViewById(R.id.edit_text_profile_address)).setText("1 Harbourfront Walk");
        ((TextView) activity.findViewById(R.id.edit_text_profile_postal_code)).setText("098585");
        activity.findViewById(R.id.button_confirm_update_profile).performClick();

        // After a successful save the profile screen starts HomeActivity.
        Intent home = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(newName, member.record.get("lastName").getAsString());
        // The postal code is stored on the first entry of the record's addresses array.
        assertEquals("098585", member.record.getAsJsonArray("addresses").get(0).getAsJsonObject().get("postalCode").getAsString());
        // Fields left untouched must keep their values, shown here by the mobile number.
        assertEquals("the unchanged number stays", "92345678", member.record.get("mobileNumber").getAsString());
    }

    @Test
    public void changingThePasswordChangesItOnTheServer() {
        Member member = Member.logIn("weijie.lim@example.com");
        String old = member.record.get("password").getAsString();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edit_text_change_pw_old_password)).setText(old);
        // Alternates between two passwords so the new one always differs from the old: an old
        // "N3wPassw0rd" gives "Passw0rd2", and anything else gives "N3wPassw0rd".
        String next = old.equals("N3wPassw0rd") ? "Passw0rd2" : "N3wPassw0rd";
        ((TextView) activity.findViewById(R.id.edit_text_change_pw_new_password)).setText(next);
        activity.findViewById(R.id.btn_save).performClick();

        // Success is shown as a dialog whose text includes the change-password description.
        String shown = texts(dialog(activity).getWindow().getDecorView());
        assertTrue(shown, shown.contains(activity.getString(R.string.text_description_change_password_popup)));
        assertEquals(next, member.record.get("password").getAsString());
    }

    @Test
    public void aWrongOldPasswordIsMarkedOnItsFieldAndChangesNothing() {
        Member member = Member.logIn("weijie.lim@example.com");
        String old = member.record.get("password").getAsString();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edit_text_change_pw_old_password)).setText("Wr0ngPassword!");
        ((TextView) activity.findViewById(R.id.edit_text_change_pw_new_password)).setText("An0therPass1");
        activity.findViewById(R.id.btn_save).performClick();

        CustomTextInputLayoutV2 field = activity.findViewById(R.id.til_change_pw_old_password);
        // The refusal appears as an error inside the old-password input layout, not as a dialog.
        waitUntil("the field's error", () -> texts(field).contains("Old password is not correct"));
        // The stored password must be the same as before the attempt.
        assertEquals(old, member.record.get("password").getAsString());
    }

    @Test
    public void referAndEarnSharesTheMembersLink() {
        Member.logIn("meiling.tan@example.com");
        // Loads the app configs before opening the referral screen.
        Member.loadAppConfigs();
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.tv_refer_Code);
        waitUntil("the referral code", () -> "MEILING1".contentEquals(code.getText()));
        activity.findViewById(R.id.btn_share_link).performClick();

        // Sharing goes through a chooser, which wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = nextStarted(activity, Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me and earn STAR$: https://links.example.com/signup?rc=MEILING1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void referAndEarnOpensForAMemberWithoutAReferralLinkYet() {
        // A freshly made member has no referral link, and the screen must still open without
        // finishing itself.
        Member.logIn(NotificationsTest.newMember().get("email").getAsString());
        Member.loadAppConfigs();
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
