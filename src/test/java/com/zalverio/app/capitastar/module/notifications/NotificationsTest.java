/*
 * Exercises the notification inbox against the test server. Each test adds a fresh member holding
 * its own notifications to Member.state(), logs in and opens home through openHome, and taps the
 * bell. It reads the inbox back through rows and tap, which work on the current tab's list
 * adapter. Server state is changed under a lock on Member.state(), since the server side reads the
 * same objects while the app runs. Dates are relative to now, so month headers are computed with
 * month rather than written out.
 */
package com.zalverio.app.capitastar.module.notifications;

import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.evouchers.view.MyRewardActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;
import com.zalverio.app.capitastar.module.notifications.model.MonthGroup;
import com.zalverio.app.capitastar.module.notifications.model.NotificationItemModel;
import com.zalverio.app.capitastar.module.notifications.view.NotificationsFragment;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardDetailActivity;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import auth.AuthManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.notifications.ui.NotificationAdapter;

/** The notification inbox from home's bell, its tabs, the unread badge and read state, and where a tap leads. */
@RunWith(AppTestRunner.class)
public class NotificationsTest {

    @After
    public void forgetTheMember() {
        // Clearing both keeps one test's login from carrying into the next.
        Member.forget();
        AuthManager.getInstance().clear(); // as logging out empties the session's store
    }

    @Test
    public void theBellOpensTheInboxAndReadingItClearsTheUnreadBadge() {
        // Two unread and one read; the oldest is 40 days back, more than any month is long, so it
        // always falls in an earlier month than one minute ago.
        JsonObject member = newMember(
                notification("n1", "STAR_$_AWARDED", "STAR$ awarded", Duration.ofMinutes(1), false),
                notification("n2", "MARKETING", "Weekend sale", Duration.ofDays(40), false),
                notification("n3", "ECOUPON_EXPIRING", "Voucher expiring", Duration.ofMinutes(2), true));
        HomeActivity home = openHome(member);
        // The dot shows because the member has unread notifications.
        waitUntil("the unread dot", () -> home.findViewById(R.id.point_notification).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.toolbar_notification_button).performClick();
        // The inbox is placed in the same container home uses for its own content.
        NotificationsFragment inbox = (NotificationsFragment) shownFragment(home);
        // Added over the feed in the same container, its opaque background hides the feed.
        assertEquals(PixelFormat.OPAQUE, inbox.getView().getBackground().getOpacity());
        // Five rows: two month headers and three titles.
        waitUntil("the inbox rows", () -> rows(inbox).size() == 5);
        // Newest month first, a header over each month's rows.
        assertEquals(List.of(month(Duration.ofMinutes(1)), "STAR$ awarded", "Voucher expiring", month(Duration.ofDays(40)), "Weekend sale"), rows(inbox));

        // Opening the inbox marks every notification read on the server, and the count the app
        // keeps in preferences drops to 0; the default of -1 tells a missing value apart from
        // zero.
        waitUntil("every notification read", () -> unread(member) == 0);
        waitUntil("the kept count reset", () -> SharePreferenceUtils.getInt(RuntimeEnvironment.getApplication(), "app_unread_notification", -1) == 0);
    }

    @Test
    public void theTabsListTheirKindsAndATapOpensTheScreenOfItsType() {
        // Four kinds, one to four minutes old, each leading somewhere different when tapped.
        JsonObject stamp = notification("s1", "STAMP_ISSUANCE", "Stamp added", Duration.ofMinutes(1), false);
        stamp.addProperty("merchantCode", "M100");
        JsonObject reward = notification("c1", "CAMPAIGN_REWARD", "You won", Duration.ofMinutes(2), false);
        // Marked not clickable, so tapping it must start nothing.
        reward.addProperty("isClickable", false);
        JsonObject sale = notification("m1", "MARKETING", "Weekend sale", Duration.ofMinutes(4), false);
        // The sale points at a short link whose key the server resolves to settings, as set up
        // below.
        sale.addProperty("hyperlink", "https://links.example.com/dl/SPRING24/app");
        JsonObject screen = new JsonObject();
        screen.addProperty("screen_type", "settings");
        JsonObject links = new JsonObject();
        links.add("SPRING24", screen);
        Member.state().add("deeplinks", links);
        HomeActivity home = openHome(newMember(stamp, reward,
                notification("e1", "ECOUPON_EXPIRING", "Voucher expiring", Duration.ofMinutes(3), false), sale));
        home.findViewById(R.id.toolbar_notification_button).performClick();
        NotificationsFragment inbox = (NotificationsFragment) shownFragment(home);
        // All four fall in one month, so the first tab shows one header and four titles.
        waitUntil("the inbox rows", () -> rows(inbox).size() == 5);

        // The stamp row opens the stamp card for the notification's merchant code.
        tap(inbox, "Stamp added");
        Intent stampCard = nextStarted(home);
        assertEquals(StampCardDetailActivity.class.getName(), stampCard.getComponent().getClassName());
        assertEquals("M100", stampCard.getStringExtra("KEY_MERCHANT_CODE"));
        tap(inbox, "You won");
        assertNull("a reward that can't be tapped opens nothing", shadowOf(home).getNextStartedActivity());
        tap(inbox, "Voucher expiring");
        assertEquals(MyRewardActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        ViewPager pager = inbox.getView().findViewById(R.id.view_pager);
        // Tab 1 lists promotions: the header plus the reward and the sale.
        pager.setCurrentItem(1);
        waitUntil("the promotions", () -> rows(inbox).size() == 3);
        assertEquals(List.of("You won", "Weekend sale"), rows(inbox).subList(1, 3));
        tap(inbox, "Weekend sale");
        assertEquals(MoreSettingActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Once the link has been resolved, the tab's loading view is gone again.
        assertEquals("the link's loading ends", View.GONE, currentTab(inbox).getView().findViewById(R.id.container_loading_notifications).getVisibility());
        // Tab 2 lists transactions: the stamp and the voucher.
        pager.setCurrentItem(2);
        waitUntil("the transactions", () -> rows(inbox).size() == 3);
        assertEquals(List.of("Stamp added", "Voucher expiring"), rows(inbox).subList(1, 3));
    }

    @Test
    public void reopeningTheInboxShowsTheKeptPageThenTheServersWithoutDoubles() {
        // One notification, so the inbox shows its month header and its title.
        JsonObject member = newMember(notification("k1", "STAR_$_AWARDED", "STAR$ awarded", Duration.ofMinutes(2), false));
        HomeActivity home = openHome(member);
        NotificationsFragment inbox = openInbox(home);
        waitUntil("the inbox rows", () -> rows(inbox).size() == 2);

        // Unchanged on the server: the kept page stands (the server answers 304).
        home.onBackPressed();
        // openInbox waits for home's content to be back in the container before tapping the bell
        // again.
        NotificationsFragment again = openInbox(home);
        waitUntil("the kept rows", () -> rows(again).size() == 2);
        assertEquals(List.of(month(Duration.ofMinutes(2)), "STAR$ awarded"), rows(again));

        // A new notification: the kept rows make way for the server's page.
        synchronized (Member.state()) {
            // Added under the state lock because the server reads the same array; it is one minute
            // old, so it sorts first.
            member.getAsJsonArray("notifications").add(notification("k2", "ECV_EXPIRING", "eCV expiring", Duration.ofMinutes(1), false));
        }
        home.onBackPressed();
        NotificationsFragment third = openInbox(home);
        // Three rows, not five: the kept rows are replaced by the server's page rather than added
        // to.
        waitUntil("the server's rows", () -> rows(third).size() == 3);
        assertEquals(List.of(month(Duration.ofMinutes(1)), "eCV expiring", "STAR$ awarded"), rows(third));
    }

    // ---- the member, home and the inbox -------------------------------------------------------

    public static JsonObject notification(String id, String type, String title, Duration ago, boolean read) {
        // Builds one notification as the server serves it; msg is the title with " message"
        // appended, and sendDate is now minus ago.
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("type", type);
        n.addProperty("msgTitle", title);
        n.addProperty("msg", title + " message");
        // Always with its seconds (LocalDateTime.toString leaves ":00" out), as the app reads it.
        n.addProperty("sendDate", LocalDateTime.now().minus(ago).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        n.addProperty("read", read);
        return n;
    }

    /** A new member of the server with these notifications. */
    public static JsonObject newMember(JsonObject... notifications) {
        // System.nanoTime keeps ids, numbers and emails apart between members made in one run; the
        // customer number is "C" and the member number "8" followed by the same digits.
        String id = String.valueOf(System.nanoTime());
        JsonObject member = new JsonObject();
        member.addProperty("customerNumber", "C" + id);
        member.addProperty("memberNumber", "8" + id);
        member.addProperty("firstName", "Mei");
        member.addProperty("lastName", "Tan");
        member.addProperty("email", id + "@example.com");
        member.addProperty("password", "Passw0rd!");
        member.addProperty("countryCode", "65");
        member.addProperty("country", "SG");
        JsonArray inbox = new JsonArray();
        for (JsonObject n : notifications) inbox.add(n);
        member.add("notifications", inbox);
        JsonObject state = Member.state();
        // The members array is shared with the server, so it is changed under the state's lock.
        synchronized (state) {
            state.getAsJsonArray("members").add(member);
        }
        return member;
    }

    public static HomeActivity openHome(JsonObject member) {
        // The member logs in by email before home is built.
        Member.logIn(member.get("email").getAsString());
        Application app = RuntimeEnvironment.getApplication();
        // KEY_TUTORIAL_SHOWED is the flag the first-visit guide sets once it is finished; it is
        // set here before home is built.
        SharePreferenceUtils.putBoolean(app, "KEY_TUTORIAL_SHOWED", true);
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /** Taps home's bell once home shows again; gives the inbox it opens. */
    static NotificationsFragment openInbox(HomeActivity home) {
        // After a back press, home's own content must be back in the container first, or the wait
        // below could return the old inbox.
        waitUntil("home", () -> !(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationsFragment));
        home.findViewById(R.id.toolbar_notification_button).performClick();
        return (NotificationsFragment) shownFragment(home);
    }

    public static Fragment shownFragment(HomeActivity home) {
        // A one-element array lets the lambda keep the fragment it checked, so the one returned is
        // the same instance.
        Fragment[] shown = new Fragment[1];
        waitUntil("the inbox", () -> (shown[0] = home.getSupportFragmentManager().findFragmentById(R.id.container)) instanceof NotificationsFragment);
        return shown[0];
    }

    public static Fragment currentTab(NotificationsFragment inbox) {
        ViewPager pager = inbox.getView().findViewById(R.id.view_pager);
        // Looks the page up by the "android:switcher:" + pager id + ":" + position tag that
        // ViewPager's fragment adapters use; position 1 gives the promotions tab.
        return inbox.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem());
    }

    /** The inbox's current tab as it lists them: month headers and the notifications' titles. */
    public static List<String> rows(NotificationsFragment inbox) {
        RecyclerView list = currentTab(inbox).getView().findViewById(R.id.notifications_tab_list);
        List<String> rows = new ArrayList<>();
        // Items are either month headers or notifications; headers give their display month and
        // notifications give their title.
        for (Object item : ((NotificationAdapter) list.getAdapter()).getItems()) {
            rows.add(item instanceof MonthGroup ? ((MonthGroup) item).getDisplayMonth() : ((NotificationItemModel) item).getMessageTitle());
        }
        return rows;
    }

    /** Taps the row of the inbox's current tab that shows this title. */
    public static void tap(NotificationsFragment inbox, String title) {
        RecyclerView list = currentTab(inbox).getView().findViewById(R.id.notifications_tab_list);
        // The title is expected among the current tab's rows; the first match is the one tapped.
        int position = rows(inbox).indexOf(title);
        // Scrolling gets the row's view holder bound, which the click needs; the wait covers the
        // layout pass.
        list.scrollToPosition(position);
        waitUntil("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static String month(Duration ago) {
        // Formats the way the test expects the inbox's headers to read: the short English month
        // name and the four-digit year of the moment ago before now.
        return LocalDateTime.now().minus(ago).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH));
    }

    public static int unread(JsonObject member) {
        // Counted under the state lock, since the server marks notifications read on these same
        // objects.
        synchronized (Member.state()) {
            int unread = 0;
            for (JsonElement e : member.getAsJsonArray("notifications")) {
                if (!e.getAsJsonObject().get("read").getAsBoolean()) unread++;
            }
            return unread;
        }
    }
}
