/*
 * Robolectric tests that add a member to the shared backend server's JSON state, log in through
 * the app's user service, then drive HomeActivity and the screens it starts, checking what each
 * shows or opens. Each test follows the same order: newMember writes the record, logIn fetches a
 * session into UserManager, the tutorial flag is set so the coach marks stay hidden, and open
 * builds home and lets it settle. Tests that change the server's configs restore them in a finally
 * block, because that state is shared by every test in the run. The helpers at the end find views,
 * fragments and list rows by text or type, and step the main looper with settle, since network
 * replies and animations reach the UI only as the looper runs. forgetTheMember runs after each
 * test.
 */
package com.zalverio.app.capitastar.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.customviews.story.StoriesProgressView;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.browser.casey.CaseyBrowserView;
import com.zalverio.app.capitastar.module.capitastory.view.StoryDetailActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftingECVInputAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.TermsAndConditionsCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.game.view.DigitalMaintenanceActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MarketingCommunicationActivity;
import com.zalverio.app.capitastar.module.profile.view.ChangePasswordActivity;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter.DealGridAdapter;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.BrandMallFilterFlyoutFragment;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.CategoryFilterFlyoutFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.MallLocationFilterFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.MainDealFragment;
import com.zalverio.app.capitastar.module.evouchers.view.ECapitaAllDetailActivity;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ECVYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import app.deeplink.DeepLinkParams;
import com.zalverio.app.capitastar.module.evouchers.view.MyRewardActivity;
import com.zalverio.app.capitastar.module.history.view.ActivityFragment;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BottomBarView;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.ReferralProgramWelcomePopup;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.referral.view.ReferralActivity;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ECVBalanceSummaryEmptyFragment;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.SectionHomeAdapter;
import com.zalverio.app.capitastar.module.nativelogin.model.LoginParam;
import com.zalverio.app.capitastar.module.pay.view.PayFragment;
import com.zalverio.app.capitastar.module.profile.view.YourAccountActivity;
import com.zalverio.app.capitastar.module.stardollarexpiry.view.StarDollarExpiryDetailsActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ContainerBalanceSummaryEmptyFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ParentYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.StarYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.home.tabs.TabProvider;
import backend.BackendServer;

/**
 * The home screen that logging in opens, against the backend
 * stand-in: the member's name and balances with the Explore feed and the tabs, the tabs' screens,
 * the drawer, the balance summary (and the empty wallet), the STAR$ expiry details, stories, the
 * links home routes, the passport card and an in-app web page.
 */
@RunWith(AppTestRunner.class)
public class HomeJobsTest {

    /**
     * newMember stores this password on the server record and logIn sends it, so the two always
     * match.
     */
    private static final String PASSWORD = "Passw0rd!";

    /**
     * The lots {10 days, 700} and {200 days, 500} add up to the 1,200 STAR$ expected, and the
     * single eCV of 35.5 is shown as S$35.50.
     */
    @Test
    public void homeShowsTheMembersNameBalancesFeedAndTabs() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{10, 700}, {200, 500}}, 35.5));
        // The STAR$ and the eCV balances come by calls of their own.
        Member.waitUntil("both balances", () -> ticker(home, R.id.txt_star_dollar).matches(".*\\d.*") && ticker(home, R.id.txt_ecv_amount).matches(".*\\d.*"));

        // The greeting uses the first name that newMember writes into every record.
        assertEquals("Hi, Mei", text(home, R.id.toolbar_user_name));
        // The balances are TickerViews, so they are read through ticker, not as TextViews.
        assertEquals("1,200", ticker(home, R.id.txt_star_dollar));
        assertEquals("S$35.50", ticker(home, R.id.txt_ecv_amount));
        // inList scrolls the feed row by row and gives null when no row shows the text, so
        // assertNotNull fails on a missing section.
        RecyclerView feed = home.findViewById(R.id.recycler_view_home);
        assertNotNull(inList(feed, "Scan receipt"));
        assertNotNull(inList(feed, "Festive treats"));
        // The bottom bar holds four tab views, the last of which depends on the configs, as the
        // next tests show.
        assertEquals(4, ((BottomBarView) home.findViewById(R.id.bottom_bar)).getChildCount());
    }

    /**
     * The eCV amount 0 is skipped by newMember, so this member has no eCVs.
     */
    @Test
    public void eachTabOpensItsScreen() throws Exception {
        // The app's configs, which the first home screen stores, choose the fourth tab: Scan
        // receipt where members earn STAR$ by receipts, Casey otherwise.
        HomeActivity home = reopen(logInAndOpenHome(newMember(new int[][]{{30, 100}}, 0)));
        BottomBarView bar = home.findViewById(R.id.bottom_bar);

        // tap settles after the click, so the fragment swap has finished before the check.
        tap(bar.getTabView(TabProvider.Tab.PAY));
        assertTrue(shownFragment(home) instanceof PayFragment);
        tap(bar.getTabView(TabProvider.Tab.ACTIVITY));
        assertTrue(shownFragment(home) instanceof ActivityFragment);
        tap(bar.getTabView(TabProvider.Tab.EXPLORE));
        assertTrue(shownFragment(home) instanceof HomeFragment);
        tap(bar.getTabView(TabProvider.Tab.SCAN_RECEIPT));
        // The Scan receipt tab leaves the shown fragment as it is and starts a screen instead,
        // which Robolectric only records in the shadow's queue of started intents.
        assertEquals(CaptureReceiptActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCaseyTabOpensTheChatWhoseLinksOpenTheAppsScreens() throws Exception {
        // Where members don't earn STAR$ by receipts, the fourth tab is the chat with Casey.
        JsonObject configs = BackendServer.startOnce().state().getAsJsonObject("appConfigs");
        configs.addProperty("isShowEarnSTARDollar", false);
        try {
            // reopen is needed because the first home screen only stores the configs; the second
            // reads them and builds the Casey tab.
            HomeActivity home = reopen(logInAndOpenHome(newMember(new int[][]{{30, 100}})));
            tap(((BottomBarView) home.findViewById(R.id.bottom_bar)).getTabView(TabProvider.Tab.CASEY));
            View chat = home.findViewById(R.id.container_casey);
            assertEquals(View.VISIBLE, chat.getVisibility());
            WebView page = find(chat, WebView.class);
            assertEquals("https://www.rewards-app.example/sg/en/casey-chat.html", shadowOf(page).getLastLoadedUrl());

            // Calling the WebViewClient directly acts as the chat page following a link; the
            // screen_type query value routes it to the account screen.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://links.example.com/open?screen_type=my_profile");
            settle();
            assertEquals(YourAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            // A templated PDF link opens outside the app with the member's number filled in.
            find(chat, CaseyBrowserView.class).setUrl("https://www.rewards-app.example/sg/en/statements/{MemberID}.pdf");
            assertEquals("https://www.rewards-app.example/sg/en/statements/" + UserManager.getInstance().getCredentials().memberNo + ".pdf",
                    Member.nextStarted(home, Intent.ACTION_VIEW).getDataString());
        } finally {
            // Restores the config even when an assertion above fails.
            configs.addProperty("isShowEarnSTARDollar", true);
        }
    }

    @Test
    public void theChatTellsHomeWhenItOpensAndWhenItCloses() throws Exception {
        // The chat is shown here by calling UrlUtils.showCaseyChat directly, with a callback that
        // records each event in order in told.
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{30, 100}}));
        FrameLayout chat = home.findViewById(R.id.container_casey);
        List<String> told = new ArrayList<>();
        UrlUtils.showCaseyChat(home, chat, "https://www.rewards-app.example/sg/en/casey-chat.html", new HomeActivity.CaseyCallback() {
            @Override
            public void onOpened() {
                told.add("opened");
            }

            @Override
            public void onClosed() {
                told.add("closed");
            }
        });
        // Checked right after the call, with no settle, so onOpened has run before showCaseyChat
        // returned.
        assertEquals(List.of("opened"), told);
        // The member ends the chat from its menu.
        tap(chat.findViewById(R.id.toolbar_btn_right));
        // The right toolbar button opens a popup window; its end-chat item is found through the
        // application's shadow, which keeps the latest popup.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_end_chat_session));
        assertEquals(View.GONE, chat.getVisibility());
        // Ending the chat hides the container and calls onClosed once, after the earlier onOpened.
        assertEquals(List.of("opened", "closed"), told);
    }

    @Test
    public void theDrawerOpensAndItsItemsOpenTheirScreensAndAnInAppWebPage() throws Exception {
        // openDrawer taps the toolbar's name and steps the slide frame by frame, so the drawer is
        // fully open before the check.
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{30, 100}}, 0));

        openDrawer(home);
        assertTrue(home.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        tapDrawerItem(home, "My vouchers");
        // My vouchers belongs to the vouchers area: its screen is started.
        assertEquals(MyRewardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        openDrawer(home);
        tapDrawerItem(home, "Help and FAQ");
        // The started intent is only recorded; building BrowserActivity from it below is what
        // actually loads the page.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        settle();
        WebView view = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://www.rewards-app.example/sg/en/help.html", shadowOf(view).getLastLoadedUrl());
        // The in-app browser refuses mixed content, checked through the WebView's settings.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // The page has loaded; a PDF link in it opens outside the app and leaves no loading bar behind.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        // shouldOverrideUrlLoading returns true for the PDF link, so the WebView does not load it
        // and the app hands it off instead.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.rewards-app.example/sg/en/terms.pdf"));
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());

        // A templated PDF link opens outside the app with the member's number filled in.
        Activity pdf = Robolectric.buildActivity(BrowserActivity.class, new Intent(home, BrowserActivity.class)
                .putExtra("KEY_URL_IN_APP", "https://www.rewards-app.example/sg/en/statements/{MemberID}.pdf")).setup().get();
        // Same template rule as the chat: the member number from the credentials takes the place
        // of {MemberID} in the ACTION_VIEW intent.
        assertEquals("https://www.rewards-app.example/sg/en/statements/" + UserManager.getInstance().getCredentials().memberNo + ".pdf",
                Member.nextStarted(pdf, Intent.ACTION_VIEW).getDataString());
    }

    /**
     * The two lots give 1,200 in total; the lot of 700 expiring in 10 days is the one shown with
     * its date.
     */
    @Test
    // A phone's screen: Robolectric's default one is shorter and leaves the lots under the header a few pixels.
    @Config(qualifiers = "w360dp-h640dp")
    public void theBalanceSummaryShowsTheServersFiguresAndAnEmptyWalletItsEmptyScreen() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{10, 700}, {200, 500}}, 35.5));
        // Tapping the STAR$ section of the header adds the summary in the home screen's fragment
        // container.
        tap(home.findViewById(R.id.container_section_star));

        Fragment summary = shownFragment(home);
        assertTrue(summary instanceof ParentYourBalanceSummaryFragment);
        // Added over the feed in the same container, its opaque background hides the feed.
        assertEquals(PixelFormat.OPAQUE, summary.getView().getBackground().getOpacity());
        // The balance and the lots' expiry come by calls of their own.
        Member.waitUntil("the balance and the expiring lots", () -> texts(summary.getView()).contains("1,200") && texts(summary.getView()).contains("700"));
        List<String> shown = texts(summary.getView());
        assertTrue(shown.toString(), shown.contains("1,200"));
        assertTrue(shown.toString(), shown.contains("700"));
        // day formats the date as the day without padding, the English short month and the
        // four-digit year, matching what the screen shows.
        assertTrue(shown.toString(), shown.contains(day(LocalDate.now().plusDays(10))));
        // Each is laid out inside the window with its full height (not 0 px): the header's figures above the lots, which
        // get the height the header leaves. The pager's scroll to the STAR$ page runs on frames, stepped here.
        View pager = summary.getView().findViewById(R.id.view_pager);
        for (String figure : new String[]{"1,200", "700", day(LocalDate.now().plusDays(10))}) {
            View laidOut = withText(summary.getView(), figure);
            Member.waitUntil(figure + " whole in the window", () -> {
                pager.computeScroll();
                Rect inWindow = new Rect();
                // getGlobalVisibleRect is false when nothing of the view shows, and a visible
                // height equal to the full height means the view is not clipped.
                return laidOut.getGlobalVisibleRect(inWindow) && inWindow.height() == laidOut.getHeight();
            });
        }

        // No lots and an eCV of 0, which newMember skips, give a member with an empty wallet.
        home = logInAndOpenHome(newMember(new int[0][], 0));
        tap(home.findViewById(R.id.container_section_star));
        // The lambda below needs an effectively final variable, and home has just been reassigned,
        // so it is copied here.
        HomeActivity empty = home;
        Member.waitUntil("the empty wallet", () -> shownFragment(empty).getChildFragmentManager().findFragmentById(R.id.container_fragments)
                instanceof ContainerBalanceSummaryEmptyFragment);
        assertTrue(shownFragment(home).getChildFragmentManager().findFragmentById(R.id.container_fragments)
                instanceof ContainerBalanceSummaryEmptyFragment);
        // Its eCV page lists the shortcuts its presenter gives (the configs' or the bundled ones).
        ECVBalanceSummaryEmptyFragment emptyEcv = fragment(shownFragment(home).getChildFragmentManager(), ECVBalanceSummaryEmptyFragment.class);
        assertTrue(((RecyclerView) emptyEcv.getView().findViewById(R.id.rv_navigate_screen)).getAdapter().getItemCount() > 0);
    }

    /**
     * Three lots expire in 10, 40 and 100 days; the details screen must also show the last lot,
     * 300 expiring in 100 days.
     */
    @Test
    public void theExpiryDetailsListEveryExpiringLot() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{10, 100}, {40, 200}, {100, 300}}, 0));
        tap(home.findViewById(R.id.container_section_star));
        // The see-more link of the STAR$ page inside the summary starts the details screen.
        tap(fragment(shownFragment(home).getChildFragmentManager(), StarYourBalanceSummaryFragment.class).getView().findViewById(R.id.text_see_more));

        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(StarDollarExpiryDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StarDollarExpiryDetailsActivity.class, details).setup().get();
        settle();
        // The lots arrive by a call of their own, so the test waits until the 300 lot is shown.
        Member.waitUntil("the lots", () -> texts(screen.getWindow().getDecorView()).contains("300"));
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("300") && shown.contains(day(LocalDate.now().plusDays(100))));
    }

    @Test
    public void aStoryOpensFromTheFeedAndPlaysItsPostsBeforeTheNextStory() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{30, 100}}, 0));
        // Festive treats is a story entry in the feed; tapping it starts the story screen.
        tap(inList(home.findViewById(R.id.recycler_view_home), "Festive treats"));

        Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
        // Only create runs at first, so the page callback is registered before start and resume
        // let the stories begin to advance.
        ActivityController<StoryDetailActivity> controller = Robolectric.buildActivity(StoryDetailActivity.class, story).create();
        long opened = SystemClock.uptimeMillis();
        // A one-element array, so the anonymous callback can write the time the second story first
        // shows.
        long[] nextShown = {0};
        ((ViewPager2) controller.get().findViewById(R.id.viewPagerStory)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only the first selection of page 1 is recorded; later selections do not move the
                // time.
                if (position == 1 && nextShown[0] == 0) nextShown[0] = SystemClock.uptimeMillis();
            }
        });
        // The rest of the lifecycle runs here, after the callback is in place.
        StoryDetailActivity screen = controller.start().postCreate(null).resume().visible().get();
        // Robolectric's frames move its clock on, so the stories' time passes as its looper runs.
        Member.waitUntil("the next story", () -> nextShown[0] > 0);
        // The first story's two posts ran 8 seconds each before the next story showed.
        assertTrue(nextShown[0] - opened >= 16000);
        // The current story's fragment after the switch must be the next story, Weekend market.
        assertTrue(texts(screen.getCurrentStoryFragment().getView()).contains("Weekend market"));
    }

    @Test
    public void anEndedStorysLinkShowsThatTheStoryHasEnded() throws Exception {
        // logIn alone, not logInAndOpenHome, because home must be opened with the link in its
        // intent.
        logIn(newMember(new int[][]{{30, 100}}));
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        DeepLinkParams link = new DeepLinkParams();
        link.screen_type = DeepLinkParams.TYPE_STORY;
        link.story_id = "STORY-SG-0";
        // The DEEPLINK_MODEL extra carries the story link; home routes it to the story screen at
        // once.
        HomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("DEEPLINK_MODEL", link));
        Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());

        // The server refuses the ended story: the screen says it has ended, and closes when its bar ends.
        StoryDetailActivity screen = Robolectric.buildActivity(StoryDetailActivity.class, story).setup().get();
        // The story fragment and its view may not exist yet, so both are checked for null before
        // reading their texts.
        Member.waitUntil("the ended story", () -> screen.getCurrentStoryFragment() != null && screen.getCurrentStoryFragment().getView() != null
                && texts(screen.getCurrentStoryFragment().getView()).contains(screen.getString(R.string.text_expired)));
        // Polls until the screen has called finish once its bar has run out.
        Member.waitUntil("the story closed", screen::isFinishing);
    }

    @Test
    public void thePassportCardStartsTheGameAndUnderMaintenanceShowsItsNotice() throws Exception {
        // The beacon events are written straight into the member's server record before logging
        // in.
        String email = newMember(new int[][]{{30, 100}});
        // The member has entered one of the malls (a beacon's IN event).
        JsonObject entered = new JsonObject();
        entered.addProperty("action", "IN");
        entered.addProperty("majorId", "1");
        JsonArray events = new JsonArray();
        events.add(entered);
        // A single IN event, which makes the passport card count one mall entered.
        Member.record(email).add("beaconEvents", events);
        HomeActivity home = logInAndOpenHome(email);

        // The card's text reflects that one event: one of four malls.
        View card = inList(home.findViewById(R.id.recycler_view_home), "1 out of 4 malls");
        tap(card);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The server records the game's start in the member's actions, which the test polls for
        // after the tap.
        Member.waitUntil("the game's start on the server", () -> Member.record(email).has("actions")
                && Member.record(email).get("actions").toString().contains("START_DIGITAL_PASSPORT_GAME"));

        JsonObject settings = BackendServer.startOnce().state().getAsJsonObject("appConfigs").getAsJsonObject("appSettings");
        JsonObject maintenance = new JsonObject();
        maintenance.addProperty("maintenanceScreenModeOfDigitalPassport", "On");
        // Maintenance mode is switched on in the server's app settings; the finally block removes
        // the key again.
        settings.add("digitalPassportmaintenanceScreenConfiguration", maintenance);
        try {
            // Called after the server's settings change and before the second tap, so the tap sees
            // maintenance mode on.
            Member.loadAppConfigs();
            tap(card);
            Intent notice = shadowOf(home).getNextStartedActivity();
            assertEquals(DigitalMaintenanceActivity.class.getName(), notice.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(DigitalMaintenanceActivity.class, notice).setup().get();
            assertTrue(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.label_currently_under_scheduled_maintenance)));
            // The maintenance screen's exit button finishes that screen.
            tap(screen.findViewById(R.id.btnExit));
            assertTrue(screen.isFinishing());
        } finally {
            // Removing the key puts the server's settings back as they were for later tests.
            settings.remove("digitalPassportmaintenanceScreenConfiguration");
        }
    }

    @Test
    public void thePassportCardCountsItsStampsWhenTheServerLeavesOutTheirUnit() throws Exception {
        String email = newMember(new int[][]{{30, 100}});
        JsonObject config = null;
        // Walks the server's home sections for the PASSPORT one and takes its first entry's banner
        // config.
        for (JsonElement section : BackendServer.startOnce().state().getAsJsonArray("homeSections")) {
            if ("PASSPORT".equals(section.getAsJsonObject().get("sectionCode").getAsString())) {
                config = section.getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().getAsJsonObject("digitalBannerConfig");
            }
        }
        // Without "conversionUnit" a stamp counts as one unit.
        JsonElement unit = config.remove("conversionUnit");
        try {
            HomeActivity home = logInAndOpenHome(email);
            // With no beacon events the card counts 0 of 4 malls, though the unit is missing.
            assertNotNull(inList(home.findViewById(R.id.recycler_view_home), "0 out of 4 malls"));
        } finally {
            config.add("conversionUnit", unit);
        }
    }

    @Test
    public void allMyEcvsOpenFromTheBalanceSummary() throws Exception {
        // Three eCVs of 20, 35.50 and 12.25, expiring 6, 7 and 8 months from today in that order.
        HomeActivity home = logInAndOpenHome(newMember(new int[0][], 20, 35.5, 12.25));
        tap(home.findViewById(R.id.container_section_ecv));
        // The eCV tab sums up the two soonest to expire; "see more" opens them all.
        View seeMore = fragment(shownFragment(home).getChildFragmentManager(), ECVYourBalanceSummaryFragment.class).getView().findViewById(R.id.text_see_more);
        // The see-more link only shows once the eCV summary has loaded, so the test waits for it
        // first.
        Member.waitUntil("the eCV summary", () -> seeMore.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, seeMore.getVisibility());
        tap(seeMore);

        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(ECapitaAllDetailActivity.class.getName(), all.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ECapitaAllDetailActivity.class, all).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.rcv_self_all_detail);
        // The list fills by a call of its own, so the test waits until it has rows.
        Member.waitUntil("the eCVs", () -> list.getAdapter().getItemCount() > 0);
        assertNotNull(inList(list, "S$20.00"));
        assertNotNull(inList(list, "S$35.50"));
        // All three amounts appear on the full list, not only the soonest two from the summary.
        assertNotNull(inList(list, "S$12.25"));
    }

    @Test
    public void allMyEcvsPageByTwentyAndMarkTheSoonExpiring() throws Exception {
        // 25 eCVs of 5 each; newMember gives them expiries from 6 to 30 months ahead.
        double[] amounts = new double[25];
        java.util.Arrays.fill(amounts, 5);
        String email = newMember(new int[0][], amounts);
        // The first voucher's expiry is moved to 10 days from today, inside the default window of
        // 30 days.
        Member.record(email).getAsJsonArray("ecvs").get(0).getAsJsonObject()
                .addProperty("expiry", LocalDate.now().plusDays(10).toString());
        logIn(email);
        // The screen is opened straight from an intent, without going through home.
        Activity screen = Robolectric.buildActivity(ECapitaAllDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECapitaAllDetailActivity.class)).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.rcv_self_all_detail);
        Member.waitUntil("the first page", () -> list.getAdapter().getItemCount() >= 20);
        // Exactly 20 rows before any scroll: the first page holds 20 of the 25.
        assertEquals(20, list.getAdapter().getItemCount());
        // The voucher expiring within the configured days (30 by default) shows its expiry marked.
        TextView soon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_expiry_capita_voucher_detail_v2);
        TextView later = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_expiry_capita_voucher_detail_v2);
        assertEquals(day(LocalDate.now().plusDays(10)), soon.getText().toString());
        assertTrue(soon.getCurrentTextColor() != later.getCurrentTextColor());

        // Scrolling to the end asks for the next page.
        androidx.core.widget.NestedScrollView scroll = screen.findViewById(R.id.self_all_detail_scroll_container);
        // Scrolling the container by its child's height takes it to the end, which triggers the
        // load of the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle();
        Member.waitUntil("the next page", () -> list.getAdapter().getItemCount() > 20);
        // 20 from the first page plus the 5 remaining make 25.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void aPopupAdShowsAfterLogInAndOpensItsPage() throws Exception {
        logIn(newMember(new int[][]{{30, 100}}));
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        // The log-in screen asks home for its popup ads.
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "SHOW_ADS", true);
        // The two flags hold the same value, yet each is stored under its own nonce.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("capi_pref", 0);
        // Keys in the capi_pref file are the SHA-256 hex of the flag names; the two stored strings
        // differ, though both flags were set to true.
        assertFalse(prefs.getString(EncryptManager.sha256Hex("SHOW_ADS"), "").equals(prefs.getString(EncryptManager.sha256Hex("KEY_TUTORIAL_SHOWED"), "")));
        HomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The ad arrives by a call of its own, so the test waits until its wrapper shows.
        Member.waitUntil("the popup ad", () -> home.findViewById(R.id.home_ads_wrapper).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_ads_wrapper).getVisibility());
        tap(home.findViewById(R.id.ads_image));
        // Tapping the ad image hides the wrapper and starts the in-app browser with the ad's page.
        assertEquals(View.GONE, home.findViewById(R.id.home_ads_wrapper).getVisibility());
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        settle();
        assertEquals("https://www.rewards-app.example/sg/en/whats-on.html", shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void pushTapsAndLinksOpenTheirScreensFromHome() throws Exception {
        logIn(newMember(new int[][]{{30, 100}}));
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        // A push that carries only a campaign code; home opens the campaign's detail screen with
        // it.
        NotificationMessageModel push = new NotificationMessageModel();
        push.setCampaignCode("CMP-1");
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("noti-data", push).putExtra("noti-target", true)).setup();
        settle();
        HomeActivity home = controller.get();
        Intent campaign = shadowOf(home).getNextStartedActivity();
        assertEquals(CampaignDetailActivity.class.getName(), campaign.getComponent().getClassName());
        // The campaign code reaches the detail screen under the campaign_detail_id extra.
        assertEquals("CMP-1", campaign.getStringExtra("campaign_detail_id"));

        NotificationMessageModel action = new NotificationMessageModel();
        action.setCallToAction("Internal Deeplink");
        action.setScreenType("my_profile");
        // newIntent delivers a further intent to the same running home, as a second push tap does;
        // no new instance is built.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("noti-data", action));
        settle();
        // An internal deep link call to action with the my_profile screen type opens the account
        // screen.
        assertEquals(YourAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        DeepLinkParams link = new DeepLinkParams();
        link.screen_type = DeepLinkParams.TYPE_STAR_EXPIRY;
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("DEEPLINK_MODEL", link));
        settle();
        // A link of the STAR$ expiry type opens the expiry details.
        assertEquals(StarDollarExpiryDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("GO_TO_ACTIVITY_TAB_ECV", true));
        settle();
        assertTrue(shownFragment(home) instanceof ActivityFragment);
        // The eCV flag shows the Activity tab with its ViewPager on index 2, the third page.
        assertEquals(2, find(shownFragment(home).getView(), androidx.viewpager.widget.ViewPager.class).getCurrentItem());
    }

    @Test
    public void aLinkNoScreenTakesComesBackToHomeOnceAndIsDropped() throws Exception {
        logIn(newMember(new int[][]{{30, 100}}));
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        DeepLinkParams link = new DeepLinkParams();
        // A screen type that the router doesn't know.
        link.screen_type = "no_such_screen";
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("DEEPLINK_MODEL", link)).setup();
        settle();
        HomeActivity home = controller.get();
        // The app's router hands a screen it doesn't know back to home...
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        settle();
        // ...which drops it instead of routing it again.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertTrue(shownFragment(home) instanceof HomeFragment);
    }

    @Test
    public void aStampCardsLinkOnlyAsksAMemberInMalaysiaToSwitchLocation() throws Exception {
        String email = newMember(new int[][]{{30, 100}});
        // Country and code are set on the record before logIn, so the member's session is taken as
        // Malaysian.
        Member.record(email).addProperty("country", "MY");
        Member.record(email).addProperty("countryCode", "60");
        logIn(email);
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        settle();
        // openedByLink gives null when home starts no screen; instead a dialog asks to switch
        // location.
        assertEquals(null, openedByLink(controller, DeepLinkParams.TYPE_MY_STAMP_CARDS));
        // Member.dialog gives the dialog shown over home, whose title is checked against the
        // string resource.
        TextView title = Member.dialog(controller.get()).findViewById(R.id.dialog_common_title);
        assertEquals(controller.get().getString(R.string.dialog_switch_location_title), title.getText().toString());
    }

    @Test
    public void linksOpenTheirScreensEachTimeAndTheDeclaredTypesOpenTheirs() throws Exception {
        String email = newMember(new int[][]{{30, 100}});
        logIn(email);
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        settle();
        HomeActivity home = controller.get();
        // My vouchers from the drawer, then a link to the same screen: each opens it.
        openDrawer(home);
        tapDrawerItem(home, "My vouchers");
        assertEquals(MyRewardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The same screen opens again from a link right after the drawer opened it; a repeat is
        // not dropped.
        assertEquals(MyRewardActivity.class.getName(), openedByLink(controller, DeepLinkParams.TYPE_YOUR_DEAL_VOUCHERS));
        // Link types that the app declares open the app's screens that they name.
        assertEquals(ChangePasswordActivity.class.getName(), openedByLink(controller, DeepLinkParams.TYPE_CHANGE_PASSWORD));
        assertEquals(MarketingCommunicationActivity.class.getName(), openedByLink(controller, DeepLinkParams.TYPE_COMMUNICATION_PREFERENCES));
        // A member who has not accepted the eCV terms gets them first, then the screen that the link names...
        DeepLinkParams gift = new DeepLinkParams();
        gift.screen_type = DeepLinkParams.TYPE_BUY_ECAPITA_VOUCHERS_FOR_GIFTING;
        // The gifting link is sent to the running home; this member has not accepted the eCV terms
        // yet.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("DEEPLINK_MODEL", gift));
        settle();
        Intent termsIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(TermsAndConditionsCapitaVoucherActivity.class.getName(), termsIntent.getComponent().getClassName());
        TermsAndConditionsCapitaVoucherActivity terms = Robolectric.buildActivity(TermsAndConditionsCapitaVoucherActivity.class, termsIntent).setup().get();
        ((CheckBox) terms.findViewById(R.id.capita_voucher_term_conditions_cb_term_condition)).setChecked(true);
        tap(terms.findViewById(R.id.capita_voucher_terms_conditions_rl_add_card));
        // Robolectric does not pass results between screens, so the terms screen's result code is
        // handed back to home here, which then starts the amount screen.
        shadowOf(home).receiveResult(termsIntent, shadowOf(terms).getResultCode(), null);
        Intent amountIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(GiftingECVInputAmountActivity.class.getName(), amountIntent.getComponent().getClassName());
        GiftingECVInputAmountActivity amount = Robolectric.buildActivity(GiftingECVInputAmountActivity.class, amountIntent).setup().get();
        // Member.texts reads the amount screen's texts, which must include its gifting title.
        assertTrue(Member.texts(amount).contains(amount.getString(R.string.gifting_ecv_screen_title)));
        // ...and once they are accepted, that screen directly.
        Member.record(email).addProperty("ecvTermsAccepted", true);
        controller.pause().resume();
        // Waits for VoucherBalanceUtils.shouldShowTermsAndConditions to return true for home
        // before sending the link again.
        Member.waitUntil("the accepted eCV terms", () -> VoucherBalanceUtils.shouldShowTermsAndConditions(home));
        assertEquals(GiftingECVInputAmountActivity.class.getName(), openedByLink(controller, DeepLinkParams.TYPE_BUY_ECAPITA_VOUCHERS_FOR_GIFTING));
        // The gifting link also stores FOR_OTHER as the buy mode in the preferences.
        assertEquals("FOR_OTHER", SharePreferenceUtils.getStringValue(home, "KEY_SELECT_BUY_MODE"));
    }

    /**
     * Three presses of back, in order: the first closes the drawer, the second the ad, the third
     * leaves home.
     */
    @Test
    public void backClosesTheDrawerThenThePopupAdBeforeLeavingHome() throws Exception {
        logIn(newMember(new int[][]{{30, 100}}));
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "SHOW_ADS", true);
        HomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Member.waitUntil("the popup ad", () -> home.findViewById(R.id.home_ads_wrapper).getVisibility() == View.VISIBLE);
        openDrawer(home);

        home.onBackPressed();
        // The drawer's close is an animation, so it is stepped before the check.
        slideDrawer(home);
        assertTrue(!home.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_ads_wrapper).getVisibility());
        home.onBackPressed();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.home_ads_wrapper).getVisibility());
        // The second press only hid the ad; home is still running.
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theFeedsMallFilterOpensTheDealsOfThatMall() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{30, 100}}));
        tap(filterRow(home).findViewById(R.id.container_by_malls));
        // The mall flyout is added over the feed; its malls list is inside one of its child
        // fragments.
        BrandMallFilterFlyoutFragment flyout = fragment(shownFragment(home).getChildFragmentManager(), BrandMallFilterFlyoutFragment.class);
        RecyclerView malls = fragment(flyout.getChildFragmentManager(), MallLocationFilterFragment.class).getView().findViewById(R.id.recycler_view);
        tap(inList(malls, "Riverside Plaza"));
        // Applying the filter replaces the shown fragment with the deal list.
        tap(flyout.getView().findViewById(R.id.ll_container_button_apply));

        // The deal list opens on its "All" page, with the deals at that mall only.
        Fragment deals = shownFragment(home);
        assertEquals("All", ((MainDealFragment) deals).getCurrentTabName());
        assertEquals(PixelFormat.OPAQUE, deals.getView().getBackground().getOpacity());
        // The child fragment at the ViewPager's current index is taken as the page on screen.
        Fragment page = deals.getChildFragmentManager().getFragments().get(
                find(deals.getView(), androidx.viewpager.widget.ViewPager.class).getCurrentItem());
        List<String> shown = new ArrayList<>();
        for (Object item : ((DealGridAdapter) ((RecyclerView) page.getView().findViewById(R.id.rvGridDeal)).getAdapter()).getItems()) {
            // The grid adapter holds items other than deals, so only MainDealModel items give
            // names.
            if (item instanceof MainDealModel) shown.add(((MainDealModel) item).getDealName());
        }
        // The two deals at the chosen mall are shown and the deal at another mall is not.
        assertTrue(shown.toString(), shown.contains("Book Nook") && shown.contains("Lotus Spa") && !shown.contains("Kopi House"));
    }

    /**
     * Native graphics give texts their sizes on a device, so the cards' heights, and so their
     * places, match a phone's.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cards' texts take the sizes they have on a device
    public void coachMarksShowOnceAfterTheFirstLogIn() throws Exception {
        logIn(newMember(new int[][]{{30, 100}}));
        Member.loadAppConfigs();
        // On Robolectric's default screen (320x470dp) and on larger ones, each step's card is tapped where it shows.
        for (String screen : new String[]{"", "w360dp-h640dp", "w411dp-h891dp"}) {
            if (!screen.isEmpty()) RuntimeEnvironment.setQualifiers(screen);
            // The flag is reset each round, so every screen size shows the marks as on a first
            // log-in.
            SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", false);
            HomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
            View onboard = home.findViewById(R.id.container_onboard_screen);
            // The steps: earning STAR$ (the Scan receipt tab), the feed's shortcuts, paying (the drawer's Pay).
            int[] titles = {R.string.on_boarding_showcase_4_title, R.string.on_boarding_showcase_1_title, R.string.on_boarding_showcase_3_title};
            // One pass for each step: the title must match, the button must read Next or Done, and
            // the card must lie inside the window.
            for (int step = 0; step < titles.length; step++) {
                assertEquals(View.VISIBLE, onboard.getVisibility());
                assertTrue(texts(onboard).contains(home.getString(titles[step])));
                // The card that takes the tap reads "Next", and "Done" on the last step.
                View next = onboard.findViewById(R.id.btn_next);
                TextView label = next.findViewById(R.id.btn_name);
                assertEquals(home.getString(step < titles.length - 1 ? R.string.tutorial_next : R.string.on_boarding_button_done), label.getText().toString());
                // On the last step, which names the drawer's Pay, the drawer opens; its slide is
                // stepped before the check.
                if (step == titles.length - 1) {
                    // The last step opens the side drawer; the overlay is drawn above it.
                    slideDrawer(home);
                    assertTrue(home.getDrawerLayout().isDrawerOpen(GravityCompat.START));
                    ViewGroup root = (ViewGroup) home.getDrawerLayout().getParent();
                    // A later child of the same parent is drawn above an earlier one, so the
                    // overlay's larger index puts it over the drawer.
                    assertTrue(root.indexOfChild(onboard) > root.indexOfChild(home.getDrawerLayout()));
                }
                // The whole card (title, text and button) lies inside the window.
                View card = (View) next.getParent();
                int[] at = new int[2];
                card.getLocationInWindow(at);
                assertTrue(screen + " step " + step + ": card at " + at[1], at[1] >= 0 && at[1] + card.getHeight() <= card.getRootView().getHeight());
                // touch sends real touch events to the window, so a card placed off-screen would
                // make the test fail, unlike performClick.
                touch(next);
            }
            // After Done the overlay is gone, and once the slide is stepped the drawer is shut.
            assertEquals(View.GONE, onboard.getVisibility());
            slideDrawer(home);
            assertFalse(home.getDrawerLayout().isDrawerOpen(GravityCompat.START));
            // A new home, built as at the app's next start, shows no coach marks.
            assertEquals(View.GONE, reopen(home).findViewById(R.id.container_onboard_screen).getVisibility());
        }
    }

    @Test
    public void theFeedsCategoryFilterOpensThatCategorysDeals() throws Exception {
        HomeActivity home = logInAndOpenHome(newMember(new int[][]{{30, 100}}));
        tap(filterRow(home).findViewById(R.id.container_by_category));
        CategoryFilterFlyoutFragment flyout = fragment(shownFragment(home).getChildFragmentManager(), CategoryFilterFlyoutFragment.class);
        RecyclerView categories = flyout.getView().findViewById(R.id.recycler_view);
        // The deal categories of the app's configs, after "All".
        assertEquals(java.util.Arrays.asList("All", "Food", "Lifestyle"), texts(categories));
        tap(inList(categories, "Food"));
        // Choosing a category opens the deal list on that category's tab.
        assertEquals("Food", ((MainDealFragment) shownFragment(home)).getCurrentTabName());
    }

    @Test
    public void aNewMemberReferredByAFriendIsWelcomedOnce() throws Exception {
        // The referral popup config is added to the server's settings; the finally block removes
        // it.
        JsonObject referral = BackendServer.startOnce().state().getAsJsonObject("appConfigs")
                .getAsJsonObject("appSettings").getAsJsonObject("referralConfiguration");
        JsonObject popup = new JsonObject();
        popup.addProperty("popupVisibility", true);
        popup.addProperty("welcomeTitle", "Welcome, friend of Mei!");
        popup.addProperty("shareLinkButtonName", "Refer your friends");
        referral.add("registrationPopup", popup);
        try {
            logIn(newMember(new int[][]{{30, 100}}));
            SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
            // Loaded after the popup config is added, so home finds it when it opens.
            Member.loadAppConfigs();
            // Signing up with a friend's referral code asks home for the welcome.
            SharePreferenceUtils.saveInt(RuntimeEnvironment.getApplication(), "KEY_SHOW_REFERRAL_PROGRAM", 1);
            HomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
            android.app.Dialog welcome = Member.dialog(home);
            assertTrue(Member.texts(welcome.getWindow().getDecorView()).contains("Welcome, friend of Mei!"));
            // The popup's second button starts the referral screen.
            tap(welcome.findViewById(R.id.popup_welcome_referral_button_two));
            assertEquals(ReferralActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            home = reopen(home);
            // After a reopen the welcome fragment is absent: it is shown only once.
            assertTrue(fragment(home.getSupportFragmentManager(), ReferralProgramWelcomePopup.class) == null);
        } finally {
            referral.remove("registrationPopup");
        }
    }

    /**
     * Runs after every test, including failing ones, so no member's session carries over to the
     * next test.
     */
    @After
    public void forgetTheMember() {
        Member.forget();
    }

    // ---- the member, the log-in and the screens ---------------------------------------------

    /** A new member on the server: STAR$ lots as {days to expiry, amount} and an eCV balance. */
    private static String newMember(int[][] lots, double... ecvAmounts) throws Exception {
        // nanoTime makes each member's numbers, email and card numbers distinct from every other
        // member in the shared server list.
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
        // Each lot is {days to expiry, amount}; the expiry is written as an ISO date counted from
        // today.
        for (int[] lot : lots) {
            JsonObject entry = new JsonObject();
            entry.addProperty("expiry", LocalDate.now().plusDays(lot[0]).toString());
            entry.addProperty("amount", lot[1]);
            starDollars.add(entry);
        }
        member.add("starDollars", starDollars);
        JsonArray ecvs = new JsonArray();
        for (int i = 0; i < ecvAmounts.length; i++) {
            // Zero or negative amounts are skipped, so passing 0 or no amounts gives a member with
            // no eCVs.
            if (ecvAmounts[i] <= 0) continue;
            JsonObject voucher = new JsonObject();
            voucher.addProperty("cardNumber", "ECV" + id + i);
            voucher.addProperty("amount", ecvAmounts[i]);
            // The expiry is 6 + i months ahead, so each later argument expires a month after the
            // one before.
            voucher.addProperty("expiry", LocalDate.now().plusMonths(6 + i).toString());
            voucher.addProperty("buyMode", "SELF_USE");
            voucher.addProperty("status", "active");
            ecvs.add(voucher);
        }
        member.add("ecvs", ecvs);
        JsonObject state = BackendServer.startOnce().state();
        // The append holds the state object's lock, so it does not interleave with other code that
        // synchronizes on the same object.
        synchronized (state) {
            state.getAsJsonArray("members").add(member);
        }
        // The email is returned because it is the username that logIn sends.
        return id + "@example.com";
    }

    /** Logs in with the app's log-in call, as the log-in screen does, then opens home as it does. */
    private static HomeActivity logInAndOpenHome(String email) throws Exception {
        // The flag is set after logIn and before open, so home skips the coach marks.
        logIn(email);
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        return open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    private static void logIn(String email) throws Exception {
        // Lets pending main-looper work from earlier steps run before the log-in call.
        settle();
        LoginParam login = new LoginParam();
        login.setUsername(email);
        login.setPassword(PASSWORD);
        // The call goes out with the access token already in the credentials; toBlocking().first()
        // waits on this thread for the first response, which updateFromLogin stores as the
        // session.
        UserManager.getInstance().updateFromLogin(ApiServices.getUserService()
                .login(UserManager.getInstance().getCredentials().accessToken, login).toBlocking().first());
    }

    private static HomeActivity open(Intent intent) throws InterruptedException {
        // setup runs create, start, postCreate, resume and visible; settle then lets the screen's
        // calls return.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle();
        return home;
    }

    /** The screen that home opens for a link of this type, as the app's links reach home. */
    private static String openedByLink(org.robolectric.android.controller.ActivityController<HomeActivity> home, String type) throws InterruptedException {
        DeepLinkParams link = new DeepLinkParams();
        link.screen_type = type;
        // The link reaches the running home through newIntent, as a link does while the app is
        // open.
        home.newIntent(new Intent(home.get(), HomeActivity.class).putExtra("DEEPLINK_MODEL", link));
        settle();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // Null when home started nothing, for example when it showed a dialog instead.
        return started == null ? null : started.getComponent().getClassName();
    }

    private static void settle() throws InterruptedException {
        // 25 rounds of 200 ms move the looper's clock by 5 seconds; the 20 ms real sleeps, 500 ms
        // in all, give other threads time to post their replies to the main looper.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        // performClick skips touch handling, so a view placed off-screen can still be tapped here;
        // touch is for when placement matters.
        view.performClick();
        settle();
    }

    /** Opens the drawer by the toolbar's name, as a member does; the slide runs frame by frame. */
    private static void openDrawer(HomeActivity home) throws InterruptedException {
        // The toolbar's welcome area opens the drawer, as it does for a member.
        home.findViewById(R.id.container_welcome).performClick();
        slideDrawer(home);
    }

    private static void slideDrawer(HomeActivity home) throws InterruptedException {
        // 20 frames of 50 ms, one second in all, each followed by computeScroll so the drawer's
        // slide advances; settle then runs what the slide posted.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getDrawerLayout().computeScroll();
        }
        settle();
    }

    private static void tapDrawerItem(HomeActivity home, String title) throws InterruptedException {
        RecyclerView items = home.findViewById(R.id.recycler_scrollable_section);
        // The drawer's items load by a call of their own, so the test waits for rows before
        // searching them.
        Member.waitUntil("the drawer's items", () -> items.getAdapter().getItemCount() > 0);
        tap(inList(items, title));
    }

    private static Fragment shownFragment(HomeActivity home) {
        // The fragment that the container holds now, which is the one most recently added or
        // replaced there.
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

    /**
     * Hidden and gone views are skipped along with all their children; texts are gathered depth
     * first, parents before children.
     */
    private static void collect(View view, List<String> found) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The Explore feed's row of deal filters. */
    private static View filterRow(HomeActivity home) throws InterruptedException {
        RecyclerView feed = home.findViewById(R.id.recycler_view_home);
        // Each position is scrolled to and settled so its holder is bound; gives null when no row
        // is the filter row.
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            settle();
            RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(position);
            if (row instanceof SectionHomeAdapter.FilterViewHolder) return row.itemView;
        }
        return null;
    }

    /** Reopens home as the member's next start of the app does. */
    private static HomeActivity reopen(HomeActivity home) throws InterruptedException {
        // Reuses the previous intent with its extras; the old instance is left as it is.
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
            // A row that could not be bound gives null and the search moves on.
            View shown = row == null ? null : withText(row.itemView, text);
            if (shown != null) {
                while (!shown.hasOnClickListeners() && shown != row.itemView) shown = (View) shown.getParent();
                return shown;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // Gives the first exact match in depth-first order; visibility is not checked.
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
        // Depth first: a fragment's own children are searched before its later siblings.
        for (Fragment child : manager.getFragments()) {
            if (type.isInstance(child)) return type.cast(child);
            T hit = fragment(child.getChildFragmentManager(), type);
            if (hit != null) return hit;
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts as a match, so a WebView passed in is returned as is.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Taps a view as a finger does: a touch at its centre, which must lie in the window, given to the window. */
    private static void touch(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (40, 600) sized 200 by 48 is touched at
        // (140, 624).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // A centre outside the window fails the test, since the window would not deliver the touch
        // to the view.
        assertTrue(x + "," + y + " lies outside the window", x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up use the same timestamp and no meta state; each event is recycled after
            // dispatch.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        // Settles so the work the click posts runs before the next step.
        settle();
    }
}
