/*
 * Drives the settings screens under Robolectric against the member record that Member.logIn
 * returns, checking both the widgets and what the record holds after each action. Each test logs a
 * member in, builds its activities with setup(), polls with waitUntil until asynchronous loads or
 * saves show up, acts through clicks or setChecked, then reads the record's JSON fields. The
 * record is shared between tests, so tests that add notificationGroups or deletionRequest remove
 * them at the end, and Member.forget runs after every test. A screen launched by another is not
 * started for the test; the test checks the launched intent's class and builds that activity
 * itself.
 */
package com.zalverio.app.capitastar.module.moresetting;

import static com.zalverio.app.capitastar.module.Member.dialog;
import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.beacon.view.OptInOutBeaconActivity;
import com.zalverio.app.capitastar.module.moresetting.view.CancellationReasonActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MarketingCommunicationActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MemberCancellationActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The settings' notification switches, marketing preferences, beacon opt in, ending the membership. */
@RunWith(AppTestRunner.class)
public class SettingsScreensTest {

    /**
     * Runs after each test, including one whose assertion threw, so Member.forget is always
     * reached.
     */
    @After
    public void forgetTheMember() {
        Member.forget();
    }

    @Test
    public void settingsShowTheNotificationGroupsTheMemberReceives() {
        Member member = Member.logIn("meiling.tan@example.com");
        JsonArray groups = new JsonArray();
        groups.add("PROMOTIONS");
        groups.add("PAYMENTS");
        // Only PROMOTIONS and PAYMENTS are listed, so the screen should show those two switches on
        // and star status and voucher status off.
        member.record.add("notificationGroups", groups);
        MoreSettingActivity activity = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        CompoundButton promotions = activity.findViewById(R.id.more_setting_switch_promotions);
        // The switches fill in asynchronously; the test waits only for promotions to turn on and
        // then reads the other three.
        waitUntil("the switches", promotions::isChecked);
        assertTrue(((CompoundButton) activity.findViewById(R.id.more_setting_switch_payments)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.more_setting_switch_star_status)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.more_setting_switch_voucher_status)).isChecked());
        // Removes the field this test added so later tests sharing the record see no notification
        // groups.
        member.record.remove("notificationGroups");
    }

    @Test
    public void aSwitchedOffNotificationGroupStaysOffOnReopening() {
        Member member = Member.logIn("weijie.lim@example.com");
        NotificationRegistrar.getInstance().registerDevice(RuntimeEnvironment.getApplication()); // as the log-in does
        // The settings screen is opened only once the preference flag marking the device as
        // registered is true.
        waitUntil("the device registered", () -> SharePreferenceUtils.getBoolean2(RuntimeEnvironment.getApplication(), "IS_REGISTER_DEVICE_ID_REGISTERED", false));
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        CompoundButton promotions = settings.findViewById(R.id.more_setting_switch_promotions);
        // With no notificationGroups on the record yet, promotions is expected to load switched
        // on.
        waitUntil("the switches", promotions::isChecked);
        // Switching promotions off; the wait below passes once the record gains a
        // notificationGroups field, meaning the change was saved.
        promotions.performClick();
        waitUntil("the switches saved", () -> member.record.has("notificationGroups"));

        // A second instance of the screen stands for reopening it; payments turning on is the sign
        // its switches have loaded.
        MoreSettingActivity again = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        CompoundButton payments = again.findViewById(R.id.more_setting_switch_payments);
        waitUntil("the switches", payments::isChecked);
        assertEquals("no loading over the switches", android.view.View.GONE, again.findViewById(R.id.progressbar_space).getVisibility());
        assertFalse(((CompoundButton) again.findViewById(R.id.more_setting_switch_promotions)).isChecked());
        // Voucher status was not touched, so it stays on while promotions stays off.
        assertTrue(((CompoundButton) again.findViewById(R.id.more_setting_switch_voucher_status)).isChecked());
        member.record.remove("notificationGroups");
    }

    @Test
    public void marketingPreferencesAreSavedOnTheProfile() {
        Member member = Member.logIn("weijie.lim@example.com");
        MarketingCommunicationActivity activity = Robolectric.buildActivity(MarketingCommunicationActivity.class).setup().get();
        // Each poll takes the next started intent off the queue, so the condition holds only once
        // nothing more is waiting and the profile loading indicator is hidden.
        waitUntil("the profile", () -> shadowOf(activity).getNextStartedActivity() == null && activity.findViewById(R.id.profile_progressbar_space).getVisibility() == android.view.View.GONE);
        CompoundButton sms = activity.findViewById(R.id.more_setting_switch_sms);
        // Flipping the current value makes the test change the setting whatever it started as: SMS
        // off gives wanted true, so the saved value must be "Y".
        boolean wanted = !sms.isChecked();
        sms.setChecked(wanted);
        ((CompoundButton) activity.findViewById(R.id.more_setting_switch_singapore)).setChecked(true);
        // The toolbar heads the page and each switch says beside it what it is; Malaysia's sits in the container the country flag shows.
        int[] toolbar = new int[2], first = new int[2];
        activity.findViewById(R.id.toolbar).getLocationInWindow(toolbar);
        activity.findViewById(R.id.more_setting_switch_email).getLocationInWindow(first);
        // Index 1 of each location array is the y coordinate; a smaller y puts the toolbar above
        // the email switch.
        assertTrue(toolbar[1] < first[1]);
        assertEquals("Email", ((CompoundButton) activity.findViewById(R.id.more_setting_switch_email)).getText().toString());
        assertEquals("SMS", sms.getText().toString());
        assertEquals("Post", ((CompoundButton) activity.findViewById(R.id.more_setting_switch_mail)).getText().toString());
        assertEquals("Singapore", ((CompoundButton) activity.findViewById(R.id.more_setting_switch_singapore)).getText().toString());
        assertEquals("Malaysia", ((CompoundButton) activity.findViewById(R.id.more_setting_switch_malaysia)).getText().toString());
        assertEquals(activity.findViewById(R.id.container_switch_btn_my), activity.findViewById(R.id.more_setting_switch_malaysia).getParent());
        // Submitting the form; the screen closes only after the profile is saved.
        activity.findViewById(R.id.button_confirm_update_profile).performClick();

        // The record is read only after the screen finishes, so the contact preferences already
        // hold the submitted values.
        waitUntil("the screen to close", activity::isFinishing);
        JsonObject smsPreference = null;
        // Scans contactPreferences for the entry whose code is SMS; if several match, the last one
        // is kept.
        for (var e : member.record.getAsJsonArray("contactPreferences")) {
            if ("SMS".equals(e.getAsJsonObject().get("code").getAsString())) smsPreference = e.getAsJsonObject();
        }
        assertEquals(wanted ? "Y" : "N", smsPreference.get("value").getAsString());
        // Singapore was switched on above, so it is expected first in preferredCountries.
        assertEquals("Singapore", member.record.getAsJsonArray("preferredCountries").get(0).getAsString());
    }

    @Test
    public void optingInToBeaconMessagesIsRecordedForTheMember() {
        Member member = Member.logIn("weijie.lim@example.com");
        // App configs are loaded before the beacon screen is built.
        Member.loadAppConfigs();
        // The KEY extra is OPT_IN, and the agree tap is expected to set beaconOptIn to true.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.capitamallsasia.capitastar", OptInOutBeaconActivity.class.getName()).putExtra("KEY", "OPT_IN");
        OptInOutBeaconActivity activity = Robolectric.buildActivity(OptInOutBeaconActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnAgree).performClick();

        waitUntil("the screen to close", activity::isFinishing);
        // The screen is expected to close with RESULT_OK after the opt in is recorded.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(member.record.get("beaconOptIn").getAsBoolean());
    }

    @Test
    public void aMemberAsksToEndTheMembershipWithAReason() {
        Member member = Member.logIn("weijie.lim@example.com");
        // Clears any earlier request so the settings button leads to the cancellation screen
        // rather than the already-requested dialog checked at the end.
        member.record.remove("deletionRequest");
        Member.loadAppConfigs();
        // The 500 set here is the balance the cancellation screen must show before the test goes
        // on.
        UserManager.getInstance().updateStarBalance(500); // as home leaves it once it has shown the member's STAR$
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.more_setting_btn_request_member_termination).performClick();
        // nextStarted reads the intent the settings screen launched; the cancellation screen is
        // then built directly below.
        assertEquals(MemberCancellationActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        MemberCancellationActivity cancellation = Robolectric.buildActivity(MemberCancellationActivity.class).setup().get();
        waitUntil("the balances", () -> texts(cancellation).contains("500"));
        assertEquals("no loading over the loaded balances", android.view.View.GONE, cancellation.findViewById(R.id.container_loading_home).getVisibility());
        // The terms checkbox is ticked before the action button is pressed.
        cancellation.findViewById(R.id.term_conditions_cb_term_condition).performClick();
        cancellation.findViewById(R.id.member_cancellation_action_btn).performClick();
        assertEquals(CancellationReasonActivity.class.getName(), nextStarted(cancellation).getComponent().getClassName());

        CancellationReasonActivity reasons = Robolectric.buildActivity(CancellationReasonActivity.class).setup().get();
        assertTrue(texts(reasons).contains(reasons.getString(R.string.member_request_termination_reason_title)));
        // The requested title must not appear before a reason is submitted, so its later presence
        // in the dialog comes from the request.
        assertFalse("nothing is requested yet", texts(reasons).contains(reasons.getString(R.string.member_request_termination_title)));
        // findViewById returns the first view with the cb_reason id, which is the reason checked
        // here.
        RadioButton first = reasons.findViewById(R.id.cb_reason);
        first.setChecked(true);
        clickContinue(reasons);
        Dialog done = dialog(reasons);
        assertTrue(texts(done.getWindow().getDecorView()).contains(reasons.getString(R.string.member_request_termination_title)));
        assertEquals("I no longer shop at the malls", member.record.getAsJsonObject("deletionRequest").get("reason").getAsString());
        // dateSubmit is parsed as an ISO local date-time and reformatted as a two-digit day,
        // English three-letter month and four-digit year, the form the message is expected to
        // contain.
        String requestDay = java.time.LocalDateTime.parse(member.record.getAsJsonObject("deletionRequest").get("dateSubmit").getAsString())
                .format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.ENGLISH));
        assertTrue("the day of the request", texts(done.getWindow().getDecorView()).contains(reasons.getString(R.string.member_request_termination_message, requestDay)));

        // A fresh settings screen with the request now on the record: tapping the same button must
        // show the requested dialog instead of starting cancellation.
        MoreSettingActivity again = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        again.findViewById(R.id.more_setting_btn_request_member_termination).performClick();
        assertTrue("an asked termination is not asked again", texts(dialog(again).getWindow().getDecorView())
                .contains(again.getString(R.string.member_request_termination_title)));
        // Removes the request so later tests start with none.
        member.record.remove("deletionRequest");
    }

    /**
     * Searches the window's touchable views for a Button whose text equals the action_continue
     * string and clicks the first match; fails the test if there is none.
     */
    private static void clickContinue(Activity activity) {
        for (android.view.View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.Button && activity.getString(R.string.action_continue).contentEquals(((android.widget.Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no continue button");
    }
}
