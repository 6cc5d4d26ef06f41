/*
 * Screen tests for campaigns: the list's order, country and mall filtering and paging, a
 * campaign's stamp-card reward, a claim the server refuses, and an invite-only campaign. Each test
 * logs in, changes the server state directly where a case needs it, and the session rule puts that
 * state back afterwards. openCampaigns waits for a given title before returning, openCampaign
 * builds the detail screen without waiting, and starDollars reads the member's balance. The tall
 * screen qualifier makes the screen lay out more rows at once, so texts() can see them.
 */
package com.zalverio.app.capitastar.module.campaign;

import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.campaign.view.CampaignActivity;
import com.zalverio.app.capitastar.module.campaign.view.CampaignFilterByActivity;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.EcvScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import backend.BackendServer;

/** The campaign list with its mall filter, a campaign's detail and redeeming its mini-stamps. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CampaignsTest {

    /**
     * Undoes the campaigns, redemptions and STAR$ changes made by a test before the next test
     * runs.
     */
    @Rule
    public final TestRule session = Stand.session();

    /**
     * The list loads over the network, so a known title showing on screen is the sign that it has
     * arrived.
     */
    static CampaignActivity openCampaigns(String shown) {
        CampaignActivity activity = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        waitUntil("the campaigns", () -> texts(activity).contains(shown));
        return activity;
    }

    static CampaignDetailActivity openCampaign(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity.class).putExtra("campaign_detail_id", id);
        return Robolectric.buildActivity(CampaignDetailActivity.class, intent).setup().get();
    }

    /**
     * member.record is the JsonObject held inside the server state, so the sum reflects what the
     * server has changed; for example, lots of 150 and 50 give 200.
     */
    static long starDollars(Member member) {
        long sum = 0;
        synchronized (Member.state()) { // the server changes it meanwhile, under this lock
            for (JsonElement lot : member.record.getAsJsonArray("starDollars")) sum += lot.getAsJsonObject().get("amount").getAsLong();
        }
        return sum;
    }

    @Test
    public void theCampaignListShowsTheCountrysCampaignsNewestFirstAndOpensOne() {
        Member.logIn("meiling.tan@example.com");
        CampaignActivity activity = openCampaigns("Kopi stamp hunt");
        String shown = texts(activity);
        // texts() walks views top to bottom, so index order is on-screen order; the whole text is
        // the failure message.
        assertTrue(shown, shown.indexOf("Riverside lucky draw") < shown.indexOf("Members' night")
                && shown.indexOf("Members' night") < shown.indexOf("Kopi stamp hunt"));
        // The member's country filters the list, so another country's campaign must not appear.
        assertFalse("a Malaysian campaign", shown.contains("Garden City festival"));

        // tapRow climbs from the matching text view to the RecyclerView's direct child and clicks
        // that row.
        Stand.tapRow(activity.getWindow().getDecorView(), "Kopi stamp hunt");
        Intent detail = nextStarted(activity);
        assertEquals(CampaignDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CP01", detail.getStringExtra("campaign_detail_id"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aFullPageIsFollowedOnceAndAnEmptyNextPageEndsTheList() {
        Member.logIn("meiling.tan@example.com");
        synchronized (Member.state()) { // 20 campaigns of the country: a full first page, an empty second
            // Each copy gets a new id and name so it becomes its own row; the lock is held because
            // the server reads this state on its own thread.
            JsonArray campaigns = Member.state().getAsJsonArray("campaigns");
            for (int i = 0; i < 17; i++) {
                JsonObject more = campaigns.get(0).getAsJsonObject().deepCopy();
                more.addProperty("id", "CP9" + i);
                more.addProperty("campaignName", "Stamp hunt " + i);
                campaigns.add(more);
            }
        }
        AtomicInteger asked = new AtomicInteger();
        // Counts campaign page requests by the server's log line for that call.
        Handler pages = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (String.valueOf(record.getMessage()).startsWith("POST /campaign/get ")) asked.incrementAndGet();
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Added before the screen opens so the first page is counted, and removed in finally so
        // later tests do not keep counting.
        BackendServer.LOG.addHandler(pages);
        try {
            CampaignActivity activity = openCampaigns("Riverside lucky draw");
            // The baseline: requests made to load the first page.
            int first = asked.get();
            RecyclerView list = activity.findViewById(R.id.recycler_campaign_list);
            // Scrolling far past the end reaches the last row, where the next page is asked for.
            list.scrollBy(0, 100000);
            waitUntil("the second page", () -> asked.get() == first + 1);
            EcvScreens.idle(2000); // its answer
            // Scrolling up and back down gives the list a second chance to ask; the count must
            // stay at first + 1, so the empty answer ended the paging.
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            EcvScreens.idle(2000);
            assertEquals(first + 1, asked.get());
        } finally {
            BackendServer.LOG.removeHandler(pages);
        }
    }

    @Test
    public void filteringByAMallKeepsItsCampaignsOnly() {
        Member.logIn("meiling.tan@example.com");
        CampaignActivity activity = openCampaigns("Kopi stamp hunt");
        activity.findViewById(R.id.container_filter_by).performClick();
        // Robolectric records the started filter screen without opening it, so the screen is built
        // from the captured intent.
        Intent filter = nextStarted(activity);
        assertEquals(CampaignFilterByActivity.class.getName(), filter.getComponent().getClassName());

        CampaignFilterByActivity malls = Robolectric.buildActivity(CampaignFilterByActivity.class, filter).setup().get();
        waitUntil("the malls", () -> Stand.find(malls.getWindow().getDecorView(), "Riverside Plaza") != null);
        Stand.find(malls.getWindow().getDecorView(), "Riverside Plaza").performClick();
        // Lets the tap on the mall be handled before Apply reads the selection.
        shadowOf(Looper.getMainLooper()).idle();
        malls.findViewById(R.id.btn_apply).performClick();
        // Hands the filter's result back to the list, as the system would on return.
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK, shadowOf(malls).getResultIntent());

        // A campaign of another mall disappearing shows the filter has been applied.
        waitUntil("the filtered campaigns", () -> !texts(activity).contains("Kopi stamp hunt"));
        assertTrue(texts(activity).contains("Riverside lucky draw"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void aMemberRedeemsAFullMiniStampCardForItsReward() {
        Member member = Member.logIn("meiling.tan@example.com");
        long before = starDollars(member);
        CampaignDetailActivity activity = openCampaign("CP01");
        waitUntil("the stamp card", () -> texts(activity).contains("Redeem 200 STAR$"));
        assertTrue(texts(activity).contains("Every Kopi House deal you redeem is a stamp."));

        Stand.find(activity.getWindow().getDecorView(), "Redeem 200 STAR$").performClick();
        waitUntil("the card started again", () -> texts(activity).contains("Collect more stamps"));
        // A full card pays 200 STAR$; for example, a balance of 500 becomes 700.
        assertEquals(before + 200, starDollars(member));
        assertFalse(texts(activity).contains("Redeem 200 STAR$"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void aRewardClaimTheServerRefusesEndsOnTheResultScreen() {
        Member member = Member.logIn("meiling.tan@example.com");
        long before = starDollars(member);
        CampaignDetailActivity activity = openCampaign("CP01");
        waitUntil("the stamp card", () -> texts(activity).contains("Redeem 200 STAR$"));
        // Meanwhile the card is redeemed on another device: its stamps are spent.
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("customerNumber", member.record.get("customerNumber").getAsString());
        elsewhere.addProperty("campaignId", "CP01");
        elsewhere.addProperty("sectionId", "S2");
        JsonArray redemptions = new JsonArray();
        redemptions.add(elsewhere);
        synchronized (Member.state()) {
            Member.state().add("ministampRedemptions", redemptions);
        }

        Stand.find(activity.getWindow().getDecorView(), "Redeem 200 STAR$").performClick();
        // Member.result returns the title and description, each followed by a newline.
        assertEquals(activity.getString(R.string.campaign_redeem_mini_stamp_error_title) + "\n" + activity.getString(R.string.campaign_redeem_mini_stamp_error_desc) + "\n",
                Member.result(nextStarted(activity, CampaignResultActivity.class)));
        // A refused claim must leave the balance as it was.
        assertEquals(before, starDollars(member));
    }

    @Test
    public void aCampaignForInvitedMembersTurnsOthersAway() {
        Member.logIn("meiling.tan@example.com");
        CampaignDetailActivity activity = openCampaign("CP03");
        // An uninvited member gets the exclusive popup and not the campaign's content.
        Stand.dialogSaying(activity, activity.getString(R.string.campaign_exclusive_popup_desc));
        assertFalse(texts(activity).contains("Show this page at the door."));
    }
}
