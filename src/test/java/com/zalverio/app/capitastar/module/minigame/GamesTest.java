/*
 * Tests mini-games started from a campaign screen, either by its banner or by a minigame_detail
 * deep link. play() builds the game browser from the intent the host started and keeps its
 * controller so @After can destroy it. link() fetches the page the web view loaded and pulls out
 * the href of a given id. tap() hands that URL to the browser's WebViewClient as a user tap.
 * starDollars() sums the member's STAR$ lots from the server-side record under the same lock the
 * server uses, so a reward can be seen as a change in that sum.
 */
package com.zalverio.app.capitastar.module.minigame;

import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.capitamallsasia.capitastar.R;
import com.example.csgamewebkit.views.GameWebkitBrowser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.campaign.view.CampaignActivity;
import com.zalverio.app.capitastar.module.minigame.view.GameAdsPopup;
import com.zalverio.app.capitastar.module.minigame.view.GameInfoActivity;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A mini-game opened from a campaign banner, played in the game browser on the stand-in's game page, its reward claimed. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GamesTest {

    /**
     * Stand.session() supplies the rule that wraps every test in this class.
     */
    @Rule
    public final TestRule session = Stand.session();

    /**
     * This stays null in any test that never opens the game, such as the untargeted-member case.
     */
    private ActivityController<GameWebkitBrowser> browser;

    @After
    public void closeTheGame() {
        // The null check covers tests that never reach play().
        if (browser != null) browser.destroy();
    }

    /** Opens the game browser that the host screen started, on the game's page. */
    GameWebkitBrowser play(CampaignActivity host) {
        // The host must have started the game browser; the assertion fails when it started
        // anything else.
        Intent game = nextStarted(host);
        assertEquals(GameWebkitBrowser.class.getName(), game.getComponent().getClassName());
        // The controller is kept in the field so sendCommands can deliver new intents to it and
        // @After can destroy it.
        browser = Robolectric.buildActivity(GameWebkitBrowser.class, game).setup();
        return browser.get();
    }

    /** Hands the game browser on top the commands the app has sent it (its own starts, single top), once there is one. */
    void sendCommands(GameWebkitBrowser game) {
        // The first intent is taken with nextStarted; the loop then drains the shadow's remaining
        // started intents, so each command reaches the browser as onNewIntent in the order the app
        // sent it.
        browser.newIntent(nextStarted(game));
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) browser.newIntent(next);
    }

    static WebView webView(GameWebkitBrowser browser) {
        // The web view is expected to be the first child of the content view.
        return (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The game page's link with that id, read from the page the web view loaded. */
    static String link(WebView web, String id) {
        // The page is fetched a second time from the URL the web view last loaded, so the test
        // reads the same HTML the game shows.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // This needs id and href next to each other, in double quotes with one space between;
            // for id "grab", the text id="grab" href="X" yields X.
            Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page);
            // The whole page is the failure message, so a missing link shows what was actually
            // served.
            assertTrue(page, m.find());
            return m.group(1);
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception so the tests can call link()
            // without declaring throws.
            throw new IllegalStateException(e);
        }
    }

    /** A tap on a link of the page: the web view hands its URL to the browser's client. */
    static boolean tap(WebView web, String url) {
        // The request is a main-frame GET with a user gesture, no headers and no redirect, as a
        // real tap on a link would produce.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // true means the browser's client handled the URL itself instead of letting the web view
        // load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    static long starDollars(Member member) {
        // This adds the amount of every lot, so lots of 100 and 50 give 150; an empty array gives
        // 0.
        long sum = 0;
        synchronized (Member.state()) { // the server changes it meanwhile, under this lock
            for (JsonElement lot : member.record.getAsJsonArray("starDollars")) sum += lot.getAsJsonObject().get("amount").getAsLong();
        }
        return sum;
    }

    @Test
    public void aMemberPlaysTheGameFromACampaignBannerAndGrabsTheReward() {
        Member member = Member.logIn("meiling.tan@example.com");
        // The campaign banner is expected only after app configs are loaded.
        Member.loadAppConfigs();
        // The balance is taken before play so the reward can be checked as a difference and not an
        // absolute value.
        long before = starDollars(member);
        CampaignActivity host = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        waitUntil("the campaign banner", () -> host.findViewById(R.id.banner_deal_item_iv) != null);
        host.findViewById(R.id.banner_deal_item_iv).performClick();

        GameWebkitBrowser game = play(host);
        WebView web = webView(game);
        // The game page must be the G1 page, opened with a requestCode query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/games/G1.html?requestCode="));
        // The grab link must be taken over by the client; a false return would mean the web view
        // just loaded it.
        assertTrue(tap(web, link(web, "grab")));
        // The win dialog is expected over the game browser, and the balance must then have risen
        // by exactly 100.
        Stand.dialogSaying(game, "You won 100 STAR$!");
        assertEquals(before + 100, starDollars(member));
    }

    @Test
    public void theGamesHowToPlayOpensItsInformationPages() {
        Member.logIn("meiling.tan@example.com");
        CampaignActivity host = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        NavigationHelper.openDeepLinkScreen("https://links.example.com/app?screen_type=minigame_detail&campaign_id=SPIN2025", host);
        WebView web = webView(play(host));
        // The info link is expected to start GameInfoActivity from the host, not from the browser.
        tap(web, link(web, "info"));
        Intent info = nextStarted(host);
        assertEquals(GameInfoActivity.class.getName(), info.getComponent().getClassName());
        GameInfoActivity pages = Robolectric.buildActivity(GameInfoActivity.class, info).setup().get();
        waitUntil("the first page", () -> texts(pages).contains("One spin a day, every spin wins."));
    }

    @Test
    public void aRewardIsGrabbedOnceOnly() {
        Member member = Member.logIn("meiling.tan@example.com");
        long before = starDollars(member);
        CampaignActivity host = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        NavigationHelper.openDeepLinkScreen("https://links.example.com/app?screen_type=minigame_detail&campaign_id=SPIN2025", host);
        GameWebkitBrowser game = play(host);
        WebView web = webView(game);
        String grab = link(web, "grab");
        tap(web, grab);
        // The test waits until the first claim is credited so the second tap is clearly a repeat
        // and not a race with the first.
        waitUntil("the first claim", () -> starDollars(member) == before + 100);
        tap(web, grab);
        // The repeat claim is answered on the host with the suspension dialog, and the balance
        // stays at one reward.
        Stand.dialogSaying(host, host.getString(R.string.dialog_title_suspension));
        assertEquals(before + 100, starDollars(member));
    }

    @Test
    public void aSponsoredGameShowsItsAdsBeforeTheRewardIsClaimed() {
        Member member = Member.logIn("meiling.tan@example.com");
        long before = starDollars(member);
        CampaignActivity host = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        NavigationHelper.openDeepLinkScreen("https://links.example.com/app?screen_type=minigame_detail&campaign_id=ADSPIN", host);
        GameWebkitBrowser game = play(host);
        WebView web = webView(game);
        tap(web, link(web, "grab"));
        // For the sponsored campaign, the grab tap shows the ads dialog first and credits nothing
        // yet.
        Stand.dialogSaying(game, "Brought to you by Kopi House");
        assertEquals("nothing claimed before the ads", before, starDollars(member));

        // The test picks the GameAdsPopup among the game's fragments; get() throws when there is
        // none, which fails the test.
        DialogFragment ads = (DialogFragment) game.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GameAdsPopup).findFirst().get();
        // Tapping claim on the ads pop-up is what pays this campaign's 50 STAR$.
        ads.getDialog().findViewById(R.id.popup_ads_claim_reward_button_container).performClick();
        Stand.dialogSaying(game, "You won 50 STAR$!");
        assertEquals(before + 50, starDollars(member));
    }

    @Test
    public void theRewardPopUpHasTheGamePagePlayItsSounds() {
        Member.logIn("meiling.tan@example.com");
        CampaignActivity host = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        NavigationHelper.openDeepLinkScreen("https://links.example.com/app?screen_type=minigame_detail&campaign_id=SPIN2025", host);
        GameWebkitBrowser game = play(host);
        WebView web = webView(game);
        tap(web, link(web, "grab"));
        Stand.dialogSaying(game, "You won 100 STAR$!");
        // The app sends its commands as started intents; delivering them makes the browser run
        // JavaScript, and the last script must carry the reward-open sound code.
        sendCommands(game);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("\"code\":\"play_sound_reward_open\""));

        // Closing the reward dialog must be followed by the button-click sound command.
        Member.dialog(game).findViewById(R.id.btnClose).performClick();
        sendCommands(game);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("\"code\":\"play_sound_button_click\""));
    }

    @Test
    public void rewardsRunOutShowsTheOutOfStockNoticeOverTheGame() {
        Member.logIn("meiling.tan@example.com");
        CampaignActivity host = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        NavigationHelper.openDeepLinkScreen("https://links.example.com/app?screen_type=minigame_detail&campaign_id=SPIN2025", host);
        GameWebkitBrowser game = play(host);
        // Out of stock is triggered on the GameManager singleton directly, not through the page.
        GameManager.getInstance().showOutOfStock();
        sendCommands(game);
        // The notice is read from the latest dialog's whole view tree.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(game.getString(R.string.game_out_of_stock)));
    }

    @Test
    public void aGameAddedAfterTheServerStartedIsPlayedOnItsPage() {
        Member.logIn("meiling.tan@example.com");
        // deepCopy leaves the first game untouched; the copy gets a new id and campaign code so
        // only the deep link can reach it.
        JsonObject added = Member.state().getAsJsonArray("games").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", "G9");
        added.addProperty("campaignCode", "NEWSPIN");
        // The games array is changed under the same lock the server holds while it reads the
        // state.
        synchronized (Member.state()) {
            Member.state().getAsJsonArray("games").add(added);
        }
        CampaignActivity host = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        NavigationHelper.openDeepLinkScreen("https://links.example.com/app?screen_type=minigame_detail&campaign_id=NEWSPIN", host);
        GameWebkitBrowser game = play(host);
        WebView web = webView(game);
        tap(web, link(web, "grab"));
        // The win dialog alone shows that the added game was served and claimed.
        Stand.dialogSaying(game, "You won 100 STAR$!");
    }

    @Test
    public void aGameForInvitedMembersTellsOthersTheyAreNotTargeted() {
        Member.logIn("meiling.tan@example.com");
        CampaignActivity host = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        NavigationHelper.openDeepLinkScreen("https://links.example.com/app?screen_type=minigame_detail&campaign_id=VIPSPIN", host);
        // No browser is ever opened here, so the @After step finds it null and skips destroy.
        Stand.dialogSaying(host, host.getString(R.string.description_popup_un_target_user));
    }
}
