/*
 * Feeds push payloads into the app's messaging service the way Firebase hands over a received
 * message, then checks what the service does with them. It covers the system notification posted,
 * the screen its tap opens, a reward pop-up over the current activity, and the dropping of a
 * payload whose durationFloatUp is not a whole number. deliver builds the message bundle and a
 * fresh service for each call, and posted reads the one notification from Robolectric's shadow
 * NotificationManager. Taps are replayed by building HomeActivity with the pending intent's saved
 * intent, after marking the tutorial as seen.
 */
package com.zalverio.app.capitastar.services;

import static com.zalverio.app.capitastar.module.Member.dialog;
import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;
import com.zalverio.app.capitastar.module.notifications.NotificationsTest;
import com.zalverio.app.capitastar.module.notifications.view.NotificationsFragment;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** A push reaches the app's messaging service as FCM hands it over; the system notification it posts, where its tap leads, and a campaign reward's pop-up. */
@RunWith(AppTestRunner.class)
public class PushMessagesTest {

    @After
    public void forgetTheMember() {
        // Logs the member out after each test, so the next test starts with no one logged in.
        Member.forget();
    }

    @Test
    public void aPushPostsASystemNotificationWhoseTapOpensTheInbox() {
        // The member's inbox already holds a notification with the push's title, so the inbox the
        // tap opens has that row to show.
        JsonObject member = NotificationsTest.newMember(NotificationsTest.notification("p1", "STAR_$_AWARDED", "STAR$ awarded", Duration.ofMinutes(1), false));
        Member.logIn(member.get("email").getAsString());
        deliver(Map.of("gcm.notification.title", "STAR$ awarded", "gcm.notification.body", "20 STAR$ for your receipt", "type", "STAR_$_AWARDED"));

        Notification posted = posted();
        assertEquals("STAR$ awarded", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20 STAR$ for your receipt", posted.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent unwraps the PendingIntent the notification would fire when tapped.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Application app = RuntimeEnvironment.getApplication();
        // Set before HomeActivity is built from the tap, so its start goes past the tutorial.
        SharePreferenceUtils.putBoolean(app, "KEY_TUTORIAL_SHOWED", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        NotificationsFragment inbox = (NotificationsFragment) NotificationsTest.shownFragment(home);
        // The rows load asynchronously, so the test polls until the title appears among them.
        waitUntil("the inbox rows", () -> NotificationsTest.rows(inbox).contains("STAR$ awarded"));
    }

    @Test
    public void aCampaignRewardPopsUpOverTheScreenTheMemberIsOn() {
        JsonObject member = NotificationsTest.newMember();
        Member.logIn(member.get("email").getAsString());
        // The screen is built and resumed before the push arrives, because the pop-up is expected
        // over the activity the member is on.
        MoreSettingActivity screen = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        deliver(Map.of("gcm.notification.title", "You won", "gcm.notification.body", "A reward from the lucky draw", "type", "CampaignReward",
                "rewardNotificationType", "Pop-up", "campaignName", "Lucky draw", "messagePopup", "50 STAR$ are yours", "rewardValue", "50"));

        // The pop-up comes on top of the system notification rather than replacing it: the dialog
        // shows messagePopup, and exactly one notification is still posted.
        assertTrue(texts(dialog(screen).getWindow().getDecorView()).contains("50 STAR$ are yours"));
        assertEquals(1, shadowOf(app().getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void aPushTapOpensTheCampaignItNames() {
        JsonObject member = NotificationsTest.newMember();
        Member.logIn(member.get("email").getAsString());
        deliver(Map.of("gcm.notification.title", "Lucky draw", "gcm.notification.body", "Your chances are in", "type", "CAMPAIGN_REWARD",
                "campaignCode", "CAMP-1"));

        SharePreferenceUtils.putBoolean(app(), "KEY_TUTORIAL_SHOWED", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(posted().contentIntent).getSavedIntent()).setup().get();
        // nextStarted returns the activity HomeActivity launched from the tapped intent, and the
        // payload's campaignCode must come back as its campaign_detail_id extra.
        Intent campaign = nextStarted(home);
        assertEquals(CampaignDetailActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("CAMP-1", campaign.getStringExtra("campaign_detail_id"));
    }

    @Test
    public void aPushWhoseDurationIsNoWholeNumberIsDropped() {
        JsonObject member = NotificationsTest.newMember();
        Member.logIn(member.get("email").getAsString());
        // The two payloads differ only in durationFloatUp. After "2.5" nothing is posted. After
        // "3" the count is 1, which is cumulative and so also confirms the first push still posted
        // nothing.
        deliver(Map.of("gcm.notification.title", "You won", "type", "CampaignReward", "durationFloatUp", "2.5"));
        assertEquals(0, shadowOf(app().getSystemService(NotificationManager.class)).size());
        deliver(Map.of("gcm.notification.title", "You won", "type", "CampaignReward", "durationFloatUp", "3"));
        assertEquals(1, shadowOf(app().getSystemService(NotificationManager.class)).size());
    }

    /**
     * Hands the message to the app's messaging service as Firebase does with a received message; its
     * registrar is built on this test's app, as the shared one an earlier test made keeps that test's.
     */
    static void deliver(Map<String, String> payload) {
        Bundle message = new Bundle();
        // Gives each delivery its own message id, built from nanoTime.
        message.putString("google.message_id", "0:" + System.nanoTime());
        // Marks the bundle as a notification message, so the gcm.notification.* keys are read as
        // the notification's title and body.
        message.putString("gcm.n.e", "1");
        // Every payload entry goes in as a string extra, and the keys outside gcm.notification.*
        // form the message's data.
        payload.forEach(message::putString);
        // A fresh service is created for each delivery, run through its create step before use.
        GMSMessagingService service = Robolectric.buildService(GMSMessagingService.class).create().get();
        service.notificationHandler = new NotificationRegistrar();
        service.onMessageReceived(new RemoteMessage(message));
    }

    static Notification posted() {
        List<Notification> all = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        // Fails unless exactly one notification was posted, so every caller also asserts that a
        // push produced a single notification.
        assertEquals(1, all.size());
        return all.get(0);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
