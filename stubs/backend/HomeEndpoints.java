package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.membersWhere;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: the endpoints of the home screen and the balances (popup ads, the side
 * drawer's layout, token renewal, the profile, STAR$ and eCV balances, the eCV wallet, the Explore
 * feed, account verification, the unread count, ad campaigns and their impressions, stories).
 * Everything is computed from the server state: a member's "starDollars" (lots of STAR$, each with
 * an amount and an expiry day) and "ecvs" (e-vouchers), and the home catalogue in "popupAds",
 * "drawerLayouts", "homeSections", "stories" and "adCampaigns", which home.json seeds where
 * seed.json does not.
 */
public final class HomeEndpoints {

    static final int STORY_NOT_FOUND = 128047;
    static final int STORY_EXCLUSIVE = 128048;
    static final int STORY_EXPIRED = 128049;

    private HomeEndpoints() {
    }

    public static void register(BackendServer server) {
        seed(server.state());
        server.register("v3/get-popup-ads", HomeEndpoints::popupAds);
        server.register("v2/getCsLayoutConfiguration", HomeEndpoints::drawerLayout);
        server.register("api/user/achieveNewToken", HomeEndpoints::achieveNewToken);
        server.register("api/v3/user", HomeEndpoints::profile);
        server.register("v2/ecv/getBalance", HomeEndpoints::ecvBalance);
        server.register("v2/get-point-balance", HomeEndpoints::pointBalance);
        server.register("api/checkLinkedAccount", HomeEndpoints::checkLinkedAccount);
        server.register("v23/carousel-home/get", HomeEndpoints::homeFeed);
        server.register("api/user/verifyAccountStatus", HomeEndpoints::verifyAccountStatus);
        server.register("notification/info", HomeEndpoints::notificationInfo);
        server.register("v1/ad-campaign/get-carousel", HomeEndpoints::adCarousel);
        server.register("v1/ad-campaign/impression-count", HomeEndpoints::impressionCount);
        server.register("ecv/getWalletBy", HomeEndpoints::walletBy);
        server.register("v2/story/get-detail", HomeEndpoints::storyDetail);
    }

    /** Adds the home catalogue of home.json under each key the state does not hold yet. */
    static void seed(JsonObject state) {
        try (InputStream in = HomeEndpoints.class.getResourceAsStream("home.json")) {
            JsonObject home = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : home.entrySet()) {
                if (!state.has(e.getKey())) state.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- endpoints ----

    /** The first popup ad of the member's country, or an answer without "PopupAds" when none. */
    static JsonElement popupAds(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject answer = new JsonObject();
        for (JsonElement e : array(r.state, "popupAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (inCountry(ad, countryOf(member, r.body))) {
                JsonObject popup = ad.deepCopy();
                popup.remove("country");
                answer.add("PopupAds", popup);
                return answer;
            }
        }
        answer.addProperty("ErrorMsg", "No popup ads");
        return answer;
    }

    /** The drawer of the member's country; its sections only when the app's cached hash differs. */
    static JsonElement drawerLayout(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject layouts = r.state.has("drawerLayouts") ? r.state.getAsJsonObject("drawerLayouts") : new JsonObject();
        String country = countryOf(member, r.body);
        JsonElement sections = layouts.has(country) ? layouts.get(country) : layouts.get("SG");
        JsonObject answer = new JsonObject();
        String hash = sha256(String.valueOf(sections));
        answer.addProperty("hash", hash);
        if (sections != null && !hash.equals(str(r.body, "hash"))) answer.add("sections", sections);
        return answer;
    }

    /** A new fToken for the member whose profile token the app sends. */
    static JsonElement achieveNewToken(BackendServer.Request r) throws BackendServer.Failure {
        String memberNumber = str(r.body, "memberNumber");
        List<JsonObject> found = membersWhere(r.state, m -> memberNumber != null && memberNumber.equals(str(m, "memberNumber")));
        String profileToken = r.header("profileToken");
        if (found.isEmpty() || profileToken == null || !profileToken.equals(str(found.get(0), "profileToken"))) {
            throw fail(401, LoginEndpoints.SESSION_EXPIRED, "Session expired");
        }
        String fToken = UUID.randomUUID().toString();
        found.get(0).addProperty("fToken", fToken);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", fToken);
        return answer;
    }

    /** The member's profile as the app's CustomerProfile. */
    static JsonElement profile(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"firstName", "lastName", "email", "customerNumber", "countryCode", "referralCode"}) {
            if (str(member, key) != null) profile.addProperty(key, str(member, key));
        }
        if (str(member, "dateOfBirth") != null) profile.addProperty("dob", str(member, "dateOfBirth"));
        profile.addProperty("preferredCountry", str(member, "country"));
        // The edit-profile and preference screens' fields (MemberEndpoints.updateProfile keeps them).
        if (str(member, "gender") != null) profile.addProperty("genderCode", str(member, "gender").substring(0, 1));
        for (String key : new String[]{"addresses", "customProperties", "contactPreferences"}) {
            if (member.has(key)) profile.add(key, member.get(key));
        }
        if (str(member, "referralCode") != null) profile.addProperty("referralLink", MemberEndpoints.referralLink(member));
        profile.add("preferredCountries", member.has("preferredCountries") ? member.get("preferredCountries") : new JsonArray());
        JsonArray phones = new JsonArray();
        if (str(member, "mobileNumber") != null) {
            JsonObject phone = new JsonObject();
            phone.addProperty("type", "MOBILE");
            phone.addProperty("number", str(member, "mobileNumber"));
            phone.addProperty("countryCode", str(member, "countryCode"));
            phone.addProperty("verified", true);
            phones.add(phone);
        }
        profile.add("phones", phones);
        return profile;
    }

    /** The member's eCV balance: the sum of the own-use e-vouchers that are active and not expired. */
    static JsonElement ecvBalance(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", ecvBalance(member));
        answer.addProperty("status", member.has("walletBlocked") && member.get("walletBlocked").getAsBoolean() ? "BLOCKED" : "ACTIVE");
        answer.addProperty("eCapitaVoucherServiceStatus", "Available");
        answer.addProperty("tnc", member.has("ecvTermsAccepted") && member.get("ecvTermsAccepted").getAsBoolean());
        return answer;
    }

    /**
     * The member's STAR$ summary: the balance of the unexpired lots, the nearest expiry day with the
     * amount expiring that day, and the amount expiring on each day.
     */
    static JsonElement pointBalance(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberBy(r.state, "customerNumber", str(r.body, "customerNumber"));
        Map<LocalDate, Long> expiries = starDollarExpiries(member, LocalDate.now());
        JsonObject account = new JsonObject();
        account.addProperty("PointType", "STAR$");
        account.addProperty("Balance", expiries.values().stream().mapToLong(Long::longValue).sum());
        JsonArray summaries = new JsonArray();
        for (Map.Entry<LocalDate, Long> e : expiries.entrySet()) {
            if (summaries.size() == 0) {
                account.addProperty("NearestExpiringDate", isoDay(e.getKey()));
                account.addProperty("NearestExpiringAmount", e.getValue());
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("ExpiryDate", isoDay(e.getKey()));
            summary.addProperty("Amount", e.getValue());
            summaries.add(summary);
        }
        account.add("ExpirySummaries", summaries);
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        JsonObject membership = new JsonObject();
        membership.add("AccountSummaries", accounts);
        JsonArray memberships = new JsonArray();
        memberships.add(membership);
        JsonObject answer = new JsonObject();
        answer.add("MembershipSummaries", memberships);
        return answer;
    }

    /** "LINKED" when the member has linked the partner's account, else "NOT_LINKED". */
    static JsonElement checkLinkedAccount(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberBy(r.state, "memberNumber", str(r.body, "memberNumber"));
        boolean linked = false;
        for (JsonElement e : array(member, "linkedPartners")) {
            linked |= e.getAsString().equalsIgnoreCase(str(r.body, "partner"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", linked ? "LINKED" : "NOT_LINKED");
        return answer;
    }

    /**
     * The Explore feed: each section of "homeSections" for the member's country, with its entries
     * from the state (stories still running, the deals the member's STAR$ can pay for at their
     * price, merchants, shortcuts and banners, the passport card with the malls the member entered); sections left without entries are dropped, except the filter row. A guest (a token that is
     * no member's) gets the feed of a member without STAR$.
     */
    static JsonElement homeFeed(BackendServer.Request r) throws BackendServer.Failure {
        String token = r.header("fToken");
        JsonObject member = token == null ? null : LoginEndpoints.memberByToken(r.state, token);
        if (member == null) member = new JsonObject();
        String country = countryOf(member, r.body);
        LocalDate today = LocalDate.now();
        JsonArray carousel = new JsonArray();
        int order = 0;
        for (JsonElement e : array(r.state, "homeSections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            if (!inCountry(section, country)) continue;
            section.remove("country");
            JsonArray entries = entries(r.state, member, section, country, today);
            // A filter section is the feed's row of deal filters: it has no entries of its own.
            if (entries.size() == 0 && !"Filter".equalsIgnoreCase(str(section, "sectionType"))) continue;
            section.add("entries", entries);
            section.addProperty("total", entries.size());
            section.addProperty("order", order++);
            carousel.add(section);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("checksum", sha256(carousel.toString()));
        answer.add("homeCarousel", carousel);
        answer.addProperty("isDefaultData", false);
        answer.addProperty("hasDealsCanRedeem", hasAffordableDeal(r.state, member, today));
        return answer;
    }

    static JsonElement verifyAccountStatus(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject answer = new JsonObject();
        answer.addProperty("isVerifiedAccount", !member.has("verifiedAccount") || member.get("verifiedAccount").getAsBoolean());
        return answer;
    }

    /** The number of the member's notifications not yet read. */
    static JsonElement notificationInfo(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberBy(r.state, "memberNumber", str(r.body, "memberNumber"));
        int unread = 0;
        for (JsonElement e : array(member, "notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (!n.has("read") || !n.get("read").getAsBoolean()) unread++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("unreadNotificationCount", unread);
        return answer;
    }

    /** The running ad campaigns as the carousel section of the receipt and result screens. */
    static JsonElement adCarousel(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonArray entries = new JsonArray();
        for (JsonElement e : array(r.state, "adCampaigns")) {
            if (inCountry(e.getAsJsonObject(), countryOf(member, r.body))) {
                JsonObject campaign = e.getAsJsonObject().deepCopy();
                campaign.remove("country");
                entries.add(campaign);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sectionCode", "AD_CAMPAIGN_CAROUSEL");
        answer.addProperty("sectionName", "Ad Campaign Carousel");
        answer.addProperty("sectionType", "Ad Campaign Carousel");
        answer.add("entries", entries);
        return answer;
    }

    /** Adds the counted impressions and clicks to the state's "impressionCounts", keyed by type, id and action. */
    static JsonElement impressionCount(BackendServer.Request r) throws BackendServer.Failure {
        LoginEndpoints.requireMember(r);
        JsonObject counts = LoginEndpoints.table(r.state, "impressionCounts");
        for (JsonElement e : array(r.body, "countItems")) {
            JsonObject item = e.getAsJsonObject();
            String key = str(item, "type") + "|" + str(item, "id") + "|" + str(item, "action");
            counts.addProperty(key, num(counts, key) + Math.max(1, num(item, "quantity")));
        }
        return new JsonObject();
    }

    /**
     * A page of the member's e-vouchers of the asked buy mode: own-use ones that are active and not
     * expired, soonest expiry first; gifts sent with their state.
     */
    static JsonElement walletBy(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        String buyMode = str(r.body, "buyMode") == null ? "SELF_USE" : str(r.body, "buyMode");
        LocalDate today = LocalDate.now();
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonElement e : array(member, "ecvs")) {
            JsonObject ecv = e.getAsJsonObject();
            String mode = str(ecv, "buyMode") == null ? "SELF_USE" : str(ecv, "buyMode");
            if (!mode.equalsIgnoreCase(buyMode)) continue;
            if ("SELF_USE".equalsIgnoreCase(mode) && !isUsable(ecv, today)) continue;
            String filter = r.query.get("filter");
            if ("FOR_OTHER".equalsIgnoreCase(mode) && filter != null && !EcvEndpoints.giftState(ecv, today).equalsIgnoreCase(filter)) continue;
            vouchers.add(ecv);
        }
        vouchers.sort(Comparator.comparing(v -> String.valueOf(str(v, "expiry"))));
        int size = (int) (num(r.body, "size") > 0 ? num(r.body, "size") : 20);
        int from = (int) Math.min(vouchers.size(), num(r.body, "page") * size);
        JsonArray page = new JsonArray();
        for (JsonObject v : vouchers.subList(from, Math.min(vouchers.size(), from + size))) {
            JsonObject ecv = new JsonObject();
            ecv.addProperty("cardNumber", str(v, "cardNumber"));
            ecv.addProperty("amount", v.get("amount").getAsDouble());
            ecv.addProperty("expiry", isoDay(LocalDate.parse(str(v, "expiry"))));
            ecv.addProperty("cardStatus", "FOR_OTHER".equalsIgnoreCase(buyMode) ? EcvEndpoints.giftState(v, today)
                    : str(v, "status") == null ? "active" : str(v, "status"));
            ecv.addProperty("cardType", buyMode);
            if (str(v, "purchasedOn") != null) ecv.addProperty("purchasedOn", str(v, "purchasedOn"));
            if (str(v, "receiverName") != null) ecv.addProperty("receiverName", str(v, "receiverName"));
            if (str(v, "receiverContact") != null) ecv.addProperty("receiverContact", str(v, "receiverContact"));
            if (str(v, "receiverType") != null) ecv.addProperty("receiverType", str(v, "receiverType"));
            page.add(ecv);
        }
        JsonObject answer = new JsonObject();
        answer.add("ecvs", page);
        return answer;
    }

    /** One story by id; a story not found, not yet started or past its end is refused with its error code. */
    static JsonElement storyDetail(BackendServer.Request r) throws BackendServer.Failure {
        String id = str(r.body, "storyId");
        for (JsonElement e : array(r.state, "stories")) {
            JsonObject story = e.getAsJsonObject();
            if (id != null && id.equals(str(story, "id"))) {
                if (!isRunning(story, LocalDate.now())) throw fail(400, STORY_EXPIRED, "Story has ended");
                return story;
            }
        }
        throw fail(404, STORY_NOT_FOUND, "Story not found");
    }

    // ---- rules ----

    /** The STAR$ of the lots not yet expired on the given day, by expiry day, nearest first. */
    static Map<LocalDate, Long> starDollarExpiries(JsonObject member, LocalDate today) {
        Map<LocalDate, Long> byDay = new TreeMap<>();
        for (JsonElement e : array(member, "starDollars")) {
            JsonObject lot = e.getAsJsonObject();
            LocalDate expiry = LocalDate.parse(str(lot, "expiry"));
            if (!expiry.isBefore(today) && num(lot, "amount") > 0) byDay.merge(expiry, num(lot, "amount"), Long::sum);
        }
        return byDay;
    }

    static long starDollarBalance(JsonObject member, LocalDate today) {
        return starDollarExpiries(member, today).values().stream().mapToLong(Long::longValue).sum();
    }

    static double ecvBalance(JsonObject member) {
        double balance = 0;
        LocalDate today = LocalDate.now();
        for (JsonElement e : array(member, "ecvs")) {
            JsonObject ecv = e.getAsJsonObject();
            String mode = str(ecv, "buyMode");
            if ((mode == null || "SELF_USE".equalsIgnoreCase(mode)) && isUsable(ecv, today)) balance += ecv.get("amount").getAsDouble();
        }
        return Math.round(balance * 100) / 100.0;
    }

    static boolean isUsable(JsonObject ecv, LocalDate today) {
        String status = str(ecv, "status");
        return (status == null || "active".equalsIgnoreCase(status)) && ecv.get("amount").getAsDouble() > 0
                && !LocalDate.parse(str(ecv, "expiry")).isBefore(today);
    }

    static boolean isRunning(JsonObject item, LocalDate today) {
        String start = str(item, "startDate");
        String end = str(item, "expireDate");
        return (start == null || !LocalDate.parse(start.substring(0, 10)).isAfter(today))
                && (end == null || !LocalDate.parse(end.substring(0, 10)).isBefore(today));
    }

    /** A section's entries: the catalogue's own, or those its "source" names, computed for the member. */
    static JsonArray entries(JsonObject state, JsonObject member, JsonObject section, String country, LocalDate today) {
        String source = str(section, "source");
        section.remove("source");
        JsonArray entries = new JsonArray();
        if ("stories".equals(source)) {
            for (JsonElement e : array(state, "stories")) {
                if (inCountry(e.getAsJsonObject(), country) && isRunning(e.getAsJsonObject(), today)) entries.add(e);
            }
        } else if ("deals".equals(source)) {
            long stars = starDollarBalance(member, today);
            boolean affordableOnly = "StarPoint".equalsIgnoreCase(str(section, "filterBy"));
            for (JsonElement e : array(state, "deals")) {
                JsonObject deal = e.getAsJsonObject();
                if (inCountry(deal, country) && (!affordableOnly || DealEndpoints.price(deal) <= stars)) entries.add(deal);
            }
        } else if ("passport".equals(source)) {
            // The digital passport's card: its stamps are the malls (beacon majors) the member has entered.
            entries = array(section, "entries");
            for (JsonElement e : entries) {
                e.getAsJsonObject().getAsJsonObject("digitalBannerConfig").addProperty("unitNo", mallsEntered(member));
            }
        } else if ("merchants".equals(source)) {
            for (JsonElement e : array(state, "merchants")) {
                if (inCountry(e.getAsJsonObject(), country)) entries.add(e);
            }
        } else {
            entries = array(section, "entries");
        }
        return entries;
    }

    static int mallsEntered(JsonObject member) {
        java.util.Set<String> malls = new java.util.HashSet<>();
        for (JsonElement e : array(member, "beaconEvents")) {
            if ("IN".equalsIgnoreCase(str(e.getAsJsonObject(), "action"))) malls.add(str(e.getAsJsonObject(), "majorId"));
        }
        return malls.size();
    }

    static boolean hasAffordableDeal(JsonObject state, JsonObject member, LocalDate today) {
        long stars = starDollarBalance(member, today);
        for (JsonElement e : array(state, "deals")) {
            if (DealEndpoints.price(e.getAsJsonObject()) <= stars) return true;
        }
        return false;
    }

    // ---- helpers ----

    static JsonObject memberBy(JsonObject state, String key, String value) throws BackendServer.Failure {
        List<JsonObject> found = membersWhere(state, m -> value != null && value.equals(str(m, key)));
        if (found.isEmpty()) throw fail(404, LoginEndpoints.NOT_REGISTERED, "Member not found");
        return found.get(0);
    }

    static String countryOf(JsonObject member, JsonObject body) {
        if (str(body, "countryCode") != null) return str(body, "countryCode");
        return str(member, "country") == null ? "SG" : str(member, "country");
    }

    static boolean inCountry(JsonObject item, String country) {
        return str(item, "country") == null || str(item, "country").equalsIgnoreCase(country);
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String isoDay(LocalDate day) {
        return day + "T23:59:59";
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
