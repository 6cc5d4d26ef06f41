package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.memberByCustomerNumber;
import static backend.LoginEndpoints.membersWhere;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: campaigns and mini-games (the campaign list with its category, mall filter and
 * sorts, the campaign banners, a campaign's detail with its mini-stamp progress and the reward it
 * redeems, a game's info, pages, ads and rewards, and the game's own web page). campaigns.json seeds
 * "campaigns", "campaignBanners" and "games" where seed.json does not. A campaign or game with an
 * "audience" is open to those customer numbers only. A mini-stamp counts the member's vouchers of
 * its deal taken since the campaign began, less those spent on earlier redemptions. The game page
 * is a plain HTML page whose links send the app the game's messages (message-from-game://), as a
 * game would, and whose script plays a tone when the app tells it to play a sound; each page
 * served holds one new reward claim, which can be claimed once.
 */
public final class CampaignEndpoints {

    static final int NOT_ELIGIBLE = 128048;
    static final int ALREADY_CLAIMED = 148559;
    static final int NOT_ENOUGH_STAMPS = 128052;
    static final int NOT_FOUND = 128045;

    private CampaignEndpoints() {
    }

    public static void register(BackendServer server) {
        DealEndpoints.seed(server.state(), "campaigns.json");
        server.register("campaign/get", CampaignEndpoints::campaigns);
        server.register("banner/list", r -> r.state.get("campaignBanners"));
        server.register("v2/campaign/detail", CampaignEndpoints::detail);
        server.register("ministamp/redeem", CampaignEndpoints::redeemMinistamp);
        server.register("campaign/game/info", CampaignEndpoints::gameInfo);
        server.register("campaign/game/get-info-page", r -> page(game(r.state, str(r.body, "campaignCode")), "informationPage"));
        server.register("campaign/game/ads", r -> page(game(r.state, str(r.body, "campaignCode")), "ads"));
        server.register("campaign/game/claim-reward", CampaignEndpoints::claimReward);
        // Every game of the state, those added later too: the page of an unknown game answers 404.
        server.register("games/*.html", CampaignEndpoints::gamePage);
    }

    // ---- campaigns ----

    /** A page of the running campaigns of the country, of one category and (when asked) at one of the malls, sorted as asked. */
    static JsonElement campaigns(BackendServer.Request r) {
        String country = str(r.body, "countryCode") == null ? "SG" : str(r.body, "countryCode");
        String category = str(r.body, "category");
        List<String> malls = new ArrayList<>();
        for (JsonElement m : array(r.body, "filterBy")) malls.add(m.getAsString().toLowerCase());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array(r.state, "campaigns")) {
            JsonObject c = e.getAsJsonObject();
            if (!country.equalsIgnoreCase(str(c, "countryCode")) || !HomeEndpoints.isRunning(c, LocalDate.now())) continue;
            if (category != null && !category.equalsIgnoreCase(str(c, "category"))) continue;
            boolean atMall = malls.isEmpty();
            for (JsonElement m : array(c, "malls")) atMall |= malls.contains(m.getAsString().toLowerCase());
            if (atMall) found.add(c);
        }
        if ("Ending Soon".equalsIgnoreCase(str(r.body, "sortBy"))) {
            found.sort(Comparator.comparing(c -> str(c, "expireDate")));
        } else {
            found.sort(Comparator.comparing((JsonObject c) -> str(c, "startDate")).reversed());
        }
        int size = (int) (num(r.body, "size") > 0 ? num(r.body, "size") : 20);
        int from = (int) Math.min(found.size(), (Math.max(1, num(r.body, "page")) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject c : found.subList(from, Math.min(found.size(), from + size))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "campaignName", "campaignDetail", "campaignImage"}) item.add(key, c.get(key));
            item.addProperty("endDateTime", str(c, "expireDate"));
            item.addProperty("endDateVisibility", true);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("campaigns", list);
        return answer;
    }

    /** A campaign's detail for the member (or a guest): its sections, a mini-stamp's count of the member's stamps. */
    static JsonElement detail(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject campaign = campaign(r.state, str(r.body, "campaignId"));
        JsonObject member = memberByCustomerNumber(r.state, str(r.body, "customerNumber"));
        requireAudience(campaign, member);
        JsonObject answer = new JsonObject();
        answer.addProperty("campaignName", str(campaign, "campaignName"));
        answer.addProperty("countryCode", str(campaign, "countryCode"));
        JsonArray sections = new JsonArray();
        for (JsonElement e : array(campaign, "sections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            if ("PROGRESS_BAR".equals(str(section, "type"))) {
                int stamps = member == null ? 0 : stamps(r.state, campaign, section, member);
                section.addProperty("vouchersCount", stamps);
                section.remove("reward");
            }
            sections.add(section);
        }
        answer.add("campaignDetailSections", sections);
        return answer;
    }

    /** Redeems a mini-stamp card once the member holds its count of stamps: the stamps are spent and the reward given. */
    static JsonElement redeemMinistamp(BackendServer.Request r) throws BackendServer.Failure {
        String memberNumber = r.header("fToken");
        List<JsonObject> found = membersWhere(r.state, m -> String.valueOf(memberNumber).equals(str(m, "memberNumber")));
        if (found.isEmpty()) throw fail(401, LoginEndpoints.SESSION_EXPIRED, "Session expired");
        JsonObject member = found.get(0);
        JsonObject campaign = campaign(r.state, str(r.body, "campaignCode"));
        requireAudience(campaign, member);
        JsonObject section = null;
        for (JsonElement e : array(campaign, "sections")) {
            if (String.valueOf(str(r.body, "sectionId")).equals(str(e.getAsJsonObject(), "sectionId"))) section = e.getAsJsonObject();
        }
        if (section == null || !"PROGRESS_BAR".equals(str(section, "type"))) throw fail(404, NOT_FOUND, "No such mini-stamp card");
        if (stamps(r.state, campaign, section, member) < num(section, "maxCount")) throw fail(400, NOT_ENOUGH_STAMPS, "Collect more stamps to redeem");
        JsonObject redemption = new JsonObject();
        redemption.addProperty("customerNumber", str(member, "customerNumber"));
        redemption.addProperty("campaignId", str(campaign, "id"));
        redemption.addProperty("sectionId", str(section, "sectionId"));
        if (!r.state.has("ministampRedemptions")) r.state.add("ministampRedemptions", new JsonArray());
        r.state.getAsJsonArray("ministampRedemptions").add(redemption);
        JsonObject reward = section.getAsJsonObject("reward");
        giveStarDollars(member, num(reward, "rewardValue"));
        return reward.deepCopy();
    }

    static int stamps(JsonObject state, JsonObject campaign, JsonObject section, JsonObject member) {
        String customer = str(member, "customerNumber");
        int held = 0;
        for (JsonElement e : array(state, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (customer.equals(str(v, "customerNumber")) && String.valueOf(str(section, "vouchersToCount")).equals(str(v, "dealId"))
                    && str(v, "redeemedOn") != null && str(v, "redeemedOn").compareTo(str(campaign, "startDate")) >= 0) held++;
        }
        int spent = 0;
        for (JsonElement e : array(state, "ministampRedemptions")) {
            JsonObject x = e.getAsJsonObject();
            if (customer.equals(str(x, "customerNumber")) && str(campaign, "id").equals(str(x, "campaignId"))
                    && str(section, "sectionId").equals(str(x, "sectionId"))) spent += num(section, "maxCount");
        }
        return held - spent;
    }

    // ---- games ----

    /** The game a campaign code names (or, with none, the first game running), and the page the app opens to play it. */
    static JsonElement gameInfo(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject game = game(r.state, str(r.body, "campaignCode"));
        requireAudience(game, memberByCustomerNumber(r.state, str(r.body, "customerNumber")));
        JsonObject info = new JsonObject();
        info.addProperty("campaignCode", str(game, "campaignCode"));
        info.addProperty("id", str(game, "id"));
        info.addProperty("version", str(game, "version"));
        info.addProperty("setupAds", game.has("setupAds") && game.get("setupAds").getAsBoolean());
        info.addProperty("gameUrl", System.getProperty("capitastar.backend.url") + "games/" + str(game, "id") + ".html");
        JsonObject answer = new JsonObject();
        answer.add("campaignGameInfo", info);
        return answer;
    }

    /** The game's page: its title and links that send the app its messages, among them the claim of one new reward. */
    static JsonElement gamePage(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject game = game(r.state, r.path.replaceFirst("^games/", "").replaceFirst("\\.html$", ""));
        JsonObject claim = new JsonObject();
        claim.addProperty("claimId", UUID.randomUUID().toString());
        claim.addProperty("campaignCode", str(game, "campaignCode"));
        if (!r.state.has("gameClaims")) r.state.add("gameClaims", new JsonArray());
        r.state.getAsJsonArray("gameClaims").add(claim);
        JsonObject grab = new JsonObject();
        grab.addProperty("claimID", str(claim, "claimId"));
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><title>").append(str(game, "title")).append("</title></head><body>")
                .append("<h1>").append(str(game, "title")).append("</h1>")
                .append(link("info", "ACTION", "show_detail_info", null, "How to play"))
                .append(link("playing", "EVENT", "playing_game", null, "Play"))
                .append(link("grab", "ACTION", "show_grab_reward", grab, "Grab your reward"))
                .append(link("exit", "ACTION", "exit_game", null, "Exit"))
                // The app's commands arrive as window messages; a sound command plays a short tone.
                .append("<script>addEventListener('message', function (e) { if (/^play_sound_/.test(e.data.code)) {")
                .append(" var a = new AudioContext(), o = a.createOscillator(); o.connect(a.destination); o.start(); o.stop(a.currentTime + 0.1); } });</script>")
                .append("</body></html>");
        return new JsonPrimitive(page.toString());
    }

    static String link(String id, String type, String code, JsonObject data, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("code", code);
        if (data != null) message.add("data", data);
        return "<p><a id=\"" + id + "\" href=\"message-from-game://game?data=" + URLEncoder.encode(message.toString(), StandardCharsets.UTF_8)
                + "\">" + text + "</a></p>";
    }

    /** Claims the reward a played page held, once: the game's reward is given and its popups answered. */
    static JsonElement claimReward(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject game = game(r.state, str(r.body, "campaignCode"));
        requireAudience(game, member);
        JsonObject claim = null;
        for (JsonElement e : array(r.state, "gameClaims")) {
            JsonObject c = e.getAsJsonObject();
            if (String.valueOf(str(r.body, "claimId")).equals(str(c, "claimId")) && str(game, "campaignCode").equals(str(c, "campaignCode"))) claim = c;
        }
        if (claim == null) throw fail(404, NOT_FOUND, "No such claim");
        if (claim.has("claimedBy")) throw fail(400, ALREADY_CLAIMED, "Reward already claimed");
        claim.addProperty("claimedBy", str(member, "customerNumber"));
        JsonArray popups = new JsonArray();
        for (JsonElement e : array(game, "rewards")) {
            giveStarDollars(member, num(e.getAsJsonObject(), "rewardValue"));
            popups.add(e.getAsJsonObject().deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("rewardPopups", popups);
        return answer;
    }

    // ---- helpers ----

    static JsonObject campaign(JsonObject state, String id) throws BackendServer.Failure {
        for (JsonElement e : array(state, "campaigns")) {
            if (String.valueOf(id).equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw fail(404, NOT_FOUND, "No such campaign");
    }

    /** The game of that campaign code or id; with neither, the first running game. */
    static JsonObject game(JsonObject state, String code) throws BackendServer.Failure {
        for (JsonElement e : array(state, "games")) {
            JsonObject g = e.getAsJsonObject();
            if (code == null ? HomeEndpoints.isRunning(g, LocalDate.now()) : code.equals(str(g, "campaignCode")) || code.equals(str(g, "id"))) return g;
        }
        throw fail(404, NOT_FOUND, "No such game");
    }

    static void requireAudience(JsonObject item, JsonObject member) throws BackendServer.Failure {
        if (!item.has("audience")) return;
        for (JsonElement e : array(item, "audience")) {
            if (member != null && e.getAsString().equals(str(member, "customerNumber"))) return;
        }
        throw fail(400, NOT_ELIGIBLE, "Not eligible for this campaign");
    }

    static JsonObject page(JsonObject game, String key) {
        JsonObject answer = new JsonObject();
        if ("ads".equals(key)) {
            answer.addProperty("isShowAds", game.has("ads"));
            answer.add("data", array(game, "ads"));
        } else {
            answer.add(key, array(game, key));
        }
        return answer;
    }

    static void giveStarDollars(JsonObject member, long amount) {
        JsonObject lot = new JsonObject();
        lot.addProperty("amount", amount);
        lot.addProperty("expiry", LocalDate.now().plusYears(1).toString());
        member.getAsJsonArray("starDollars").add(lot);
    }
}
