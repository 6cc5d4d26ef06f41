package com.zalverio.app.capitastar.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.capitastory.view.StoryDetailActivity;
import com.zalverio.app.capitastar.module.evouchers.view.MyRewardActivity;
import com.zalverio.app.capitastar.module.history.view.ActivityFragment;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BottomBarView;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.nativelogin.model.LoginParam;
import com.zalverio.app.capitastar.module.pay.view.PayFragment;
import com.zalverio.app.capitastar.module.stardollarexpiry.view.StarDollarExpiryDetailsActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ContainerBalanceSummaryEmptyFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ParentYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.StarYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.home.tabs.TabProvider;
import backend.BackendServer;

/**
 * The home screen's jobs, from the home screen that logging in opens, against the backend
 * stand-in: the member's name and balances with the Explore feed and the tabs, the tabs' screens,
 * the drawer, the balance summary (and the empty wallet), the STAR$ expiry details, a story and an
 * in-app web page.
 */
@RunWith(AppTestRunner.class)
public class HomeJobsTest {

    private static final String PASSWORD = "Passw0rd!";

    @Test
    public void homeShowsTheMembersNameBalancesFeedAndTabs() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{10, 700}, {200, 500}}, 35.5));

        assertEquals("Hi, Mei", text(home, R.id.toolbar_user_name));
        assertEquals("1,200", ticker(home, R.id.txt_star_dollar));
        assertEquals("S$35.50", ticker(home, R.id.txt_ecv_amount));
        RecyclerView feed = home.findViewById(R.id.recycler_view_home);
        assertNotNull(inList(feed, "Scan receipt"));
        assertNotNull(inList(feed, "Festive treats"));
        assertEquals(4, ((BottomBarView) home.findViewById(R.id.bottom_bar)).getChildCount());
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        // The app's configs, which the first home screen stores, choose the fourth tab: Scan
        // receipt where members earn STAR$ by receipts, Casey otherwise.
        HomeActivity home = reopen(logInAndOpenHome(newMember(new int[][]{{30, 100}}, 0)));
        BottomBarView bar = home.findViewById(R.id.bottom_bar);

        tap(bar.getTabView(TabProvider.Tab.PAY));
        assertTrue(shownFragment(home) instanceof PayFragment);
        tap(bar.getTabView(TabProvider.Tab.ACTIVITY));
        assertTrue(shownFragment(home) instanceof ActivityFragment);
        tap(bar.getTabView(TabProvider.Tab.EXPLORE));
        assertTrue(shownFragment(home) instanceof HomeFragment);
        tap(bar.getTabView(TabProvider.Tab.SCAN_RECEIPT));
        assertEquals(CaptureReceiptActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        JsonObject configs = BackendServer.startOnce().state().getAsJsonObject("appConfigs");
        configs.addProperty("isShowEarnSTARDollar", false);
        try {
            home = reopen(reopen(home));
            tap(((BottomBarView) home.findViewById(R.id.bottom_bar)).getTabView(TabProvider.Tab.CASEY));
            assertEquals(View.VISIBLE, home.findViewById(R.id.container_casey).getVisibility());
        } finally {
            configs.addProperty("isShowEarnSTARDollar", true);
        }
    }

    @Test
    public void theDrawerOpensAndItsItemsOpenTheirScreensAndAnInAppWebPage() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{30, 100}}, 0));

        openDrawer(home);
        assertTrue(home.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        tapDrawerItem(home, "My vouchers");
        // My vouchers belongs to the vouchers area: its screen is started.
        assertEquals(MyRewardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        openDrawer(home);
        tapDrawerItem(home, "Help and FAQ");
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        settle();
        WebView view = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://www.rewards-app.example/sg/en/help.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theBalanceSummaryShowsTheServersFiguresAndAnEmptyWalletItsEmptyScreen() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{10, 700}, {200, 500}}, 35.5));
        tap(home.findViewById(R.id.container_section_star));

        Fragment summary = shownFragment(home);
        assertTrue(summary instanceof ParentYourBalanceSummaryFragment);
        List<String> shown = texts(summary.getView());
        assertTrue(shown.toString(), shown.contains("1,200"));
        assertTrue(shown.toString(), shown.contains("700"));
        assertTrue(shown.toString(), shown.contains(day(LocalDate.now().plusDays(10))));

        home = logInAndOpenHome(newMember(new int[0][], 0));
        tap(home.findViewById(R.id.container_section_star));
        assertTrue(shownFragment(home).getChildFragmentManager().findFragmentById(R.id.container_fragments)
                instanceof ContainerBalanceSummaryEmptyFragment);
    }

    @Test
    public void theExpiryDetailsListEveryExpiringLot() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{10, 100}, {40, 200}, {100, 300}}, 0));
        tap(home.findViewById(R.id.container_section_star));
        tap(fragment(shownFragment(home).getChildFragmentManager(), StarYourBalanceSummaryFragment.class).getView().findViewById(R.id.text_see_more));

        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(StarDollarExpiryDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StarDollarExpiryDetailsActivity.class, details).setup().get();
        settle();
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("300") && shown.contains(day(LocalDate.now().plusDays(100))));
    }

    @Test
    public void aStoryOpensFromTheFeed() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{30, 100}}, 0));
        tap(inList(home.findViewById(R.id.recycler_view_home), "Festive treats"));

        Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StoryDetailActivity.class, story).setup().get();
        settle();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Festive treats"));
    }

    // ---- the member, the log-in and the screens ---------------------------------------------

    /** A new member on the server: STAR$ lots as {days to expiry, amount} and an eCV balance. */
    private static String newMember(int[][] lots, double ecv) throws Exception {
        String id = String.valueOf(System.nanoTime());
        JsonObject member = new JsonObject();
        member.addProperty("customerNumber", "C" + id);
        member.addProperty("memberNumber", "8" + id);
        member.addProperty("firstName", "Mei");
        member.addProperty("lastName", "Tan");
        member.addProperty("email", id + "@example.com");
        member.addProperty("password", PASSWORD);
        member.addProperty("countryCode", "65");
        member.addProperty("country", "SG");
        JsonArray starDollars = new JsonArray();
        for (int[] lot : lots) {
            JsonObject entry = new JsonObject();
            entry.addProperty("expiry", LocalDate.now().plusDays(lot[0]).toString());
            entry.addProperty("amount", lot[1]);
            starDollars.add(entry);
        }
        member.add("starDollars", starDollars);
        JsonArray ecvs = new JsonArray();
        if (ecv > 0) {
            JsonObject voucher = new JsonObject();
            voucher.addProperty("cardNumber", "ECV" + id);
            voucher.addProperty("amount", ecv);
            voucher.addProperty("expiry", LocalDate.now().plusMonths(6).toString());
            voucher.addProperty("buyMode", "SELF_USE");
            voucher.addProperty("status", "active");
            ecvs.add(voucher);
        }
        member.add("ecvs", ecvs);
        JsonObject state = BackendServer.startOnce().state();
        synchronized (state) {
            state.getAsJsonArray("members").add(member);
        }
        return id + "@example.com";
    }

    /** Logs in with the app's log-in call, as the log-in screen does, then opens home as it does. */
    private static HomeActivity logInAndOpenHome(String email) throws Exception {
        settle();
        LoginParam login = new LoginParam();
        login.setUsername(email);
        login.setPassword(PASSWORD);
        UserManager.getInstance().updateFromLogin(ApiServices.getUserService()
                .login(UserManager.getInstance().getCredentials().accessToken, login).toBlocking().first());
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        settle();
        return home;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** Opens the drawer by the toolbar's name, as a member does; the slide runs frame by frame. */
    private static void openDrawer(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.container_welcome).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getDrawerLayout().computeScroll();
        }
        settle();
    }

    private static void tapDrawerItem(HomeActivity home, String title) throws InterruptedException {
        tap(inList(home.findViewById(R.id.recycler_scrollable_section), title));
    }

    private static Fragment shownFragment(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String ticker(Activity activity, int id) {
        return ((com.robinhood.ticker.TickerView) activity.findViewById(id)).getText();
    }

    private static String day(LocalDate date) {
        return date.format(java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.ENGLISH));
    }

    /** The texts shown in a view's tree. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Reopens home as the member's next start of the app does. */
    private static HomeActivity reopen(HomeActivity home) throws InterruptedException {
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
        settle();
        return again;
    }

    /** Scrolls a list to the row that shows the text; gives the tappable view that shows it. */
    private static View inList(RecyclerView list, String text) throws InterruptedException {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            settle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            View shown = row == null ? null : withText(row.itemView, text);
            if (shown != null) {
                while (!shown.hasOnClickListeners() && shown != row.itemView) shown = (View) shown.getParent();
                return shown;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = withText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment child : manager.getFragments()) {
            if (type.isInstance(child)) return type.cast(child);
            T hit = fragment(child.getChildFragmentManager(), type);
            if (hit != null) return hit;
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
