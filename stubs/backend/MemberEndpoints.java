package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import static backend.DealEndpoints.ISO;
import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.membersWhere;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.obj;
import static backend.LoginEndpoints.str;
import static backend.LoginEndpoints.table;

/**
 * Backend stand-in: the member's own pages and the catalogue beside the deals — profile edits,
 * notification settings, the membership-termination request, promotion codes, feedback and
 * device actions (beacon opt in/out, campaign and game events). Everything is read from and
 * written to the server state: a member's record in "members" ("notificationGroups",
 * "deletionRequest", "actions", "usedPromotionCodes", its STAR$ lots), and the catalogue that
 * member.json seeds where the state has none ("promotionCodes", the malls' "beacons", and settings
 * merged into "appConfigs"); a member's beacon events go to its "beaconEvents".
 */
public final class MemberEndpoints {

    // Error codes the profile screens read (ProfileInfoPresenter).
    static final int EMAIL_USED = 168015;
    static final int MOBILE_USED = 168016;
    static final int MOBILE_NOT_VERIFIED = 148559;
    // Promotion-code error codes (PromoCodePresenter).
    static final int CODE_ENDED = 120050;
    static final int CODE_NOT_STARTED = 120051;
    static final int CODE_FULLY_REDEEMED = 120052;
    static final int CODE_ALREADY_UTILIZED = 120057;
    static final int CODE_INVALID = 120058;

    static final String[] GROUP_TYPES = {"PROMOTIONS", "STAR_DOLLAR_STATUS", "VOUCHER_STATUS", "PAYMENTS"};

    private MemberEndpoints() {
    }

    public static void register(BackendServer server) {
        seed(server.state());
        server.register("api/user/verifyProfile", MemberEndpoints::verifyProfile);
        server.register("api/v2/user/updateProfile", MemberEndpoints::updateProfile);
        server.register("notification/getRegisterMsgType", MemberEndpoints::registeredGroupTypes);
        server.register("notification/v3/updateRegisterMsgType", MemberEndpoints::updateGroupTypes);
        server.register("api/v1/user/get-status-deletion-account", MemberEndpoints::deletionStatus);
        server.register("api/v1/user/deletion-account", MemberEndpoints::deleteAccount);
        server.register("v1/my-voucher/get-all", MemberEndpoints::voucherQuantities);
        server.register("register-action", MemberEndpoints::registerAction);
        server.register("v4/utilizePromotionCode", MemberEndpoints::utilizePromotionCode);
        server.register("sendFeedback", MemberEndpoints::sendFeedback);
        server.register("feedback.html", MemberEndpoints::feedbackForm);
        server.register("v1/beacon/list", MemberEndpoints::listBeacons);
        server.register("v1/beacon/logEvent", MemberEndpoints::logBeaconEvent);
    }

    /**
     * Adds member.json's members to the state's "members", its catalogue under each key the state
     * lacks, and its "appSettings" into the app configs.
     */
    static void seed(JsonObject state) {
        try (InputStream in = MemberEndpoints.class.getResourceAsStream("member.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject settings = table(table(state, "appConfigs"), "appSettings");
            for (Map.Entry<String, JsonElement> e : data.remove("appSettings").getAsJsonObject().entrySet()) {
                if (!settings.has(e.getKey())) settings.add(e.getKey(), e.getValue());
            }
            for (JsonElement e : data.remove("members").getAsJsonArray()) {
                String customerNumber = str(e.getAsJsonObject(), "customerNumber");
                if (membersWhere(state, m -> customerNumber.equals(str(m, "customerNumber"))).isEmpty()) LoginEndpoints.members(state).add(e);
            }
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (!state.has(e.getKey())) state.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- profile ----

    /** Checks a profile edit before it is saved: the email and the mobile number must be no other member's. */
    static JsonElement verifyProfile(BackendServer.Request r) throws BackendServer.Failure {
        checkProfile(r, profileMember(r));
        return status("success");
    }

    /**
     * Saves a profile edit: names, email, birthday, gender, country, the mobile number (a changed
     * one must have been verified by a code), addresses, custom properties and preferences.
     */
    static JsonElement updateProfile(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = profileMember(r);
        checkProfile(r, member);
        String[] mobile = mobileOf(r.body);
        if (mobile != null && !(mobile[1].equals(str(member, "mobileNumber")) && mobile[0].equals(str(member, "countryCode")))) {
            JsonElement verified = table(r.state, "verifiedMobiles").get(mobile[0] + ":" + mobile[1]);
            if (verified == null || verified.getAsLong() + LoginEndpoints.VERIFIED_MOBILE_LIFETIME_MS < System.currentTimeMillis()) {
                throw fail(400, MOBILE_NOT_VERIFIED, "Mobile number is not verified");
            }
            member.addProperty("countryCode", mobile[0]);
            member.addProperty("mobileNumber", mobile[1]);
        }
        for (String key : new String[]{"firstName", "lastName", "email"}) {
            if (str(r.body, key) != null) member.addProperty(key, str(r.body, key));
        }
        if (str(r.body, "dob") != null) member.addProperty("dateOfBirth", LoginEndpoints.day(str(r.body, "dob")));
        if (str(r.body, "genderCode") != null) member.addProperty("gender", str(r.body, "genderCode"));
        String country = str(r.body, "countryCode");
        if ("SG".equals(country) || "MY".equals(country)) member.addProperty("country", country);
        for (String key : new String[]{"addresses", "customProperties", "contactPreferences", "preferredCountries"}) {
            if (r.body.has(key) && !r.body.get(key).isJsonNull()) member.add(key, r.body.get(key));
        }
        return status("success");
    }

    static JsonObject profileMember(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        if (!String.valueOf(str(member, "profileToken")).equals(r.header("profileToken"))) {
            throw fail(401, LoginEndpoints.SESSION_EXPIRED, "Session expired");
        }
        return member;
    }

    static void checkProfile(BackendServer.Request r, JsonObject member) throws BackendServer.Failure {
        String email = str(r.body, "email");
        if (email != null && !membersWhere(r.state, m -> m != member && email.equalsIgnoreCase(str(m, "email"))).isEmpty()) {
            throw fail(400, EMAIL_USED, "This email address is already used");
        }
        String[] mobile = mobileOf(r.body);
        if (mobile != null && !membersWhere(r.state, m -> m != member && mobile[1].equals(str(m, "mobileNumber"))
                && mobile[0].equals(str(m, "countryCode"))).isEmpty()) {
            throw fail(400, MOBILE_USED, "This mobile number is already used");
        }
    }

    /** The calling code and number of the request's MOBILE phone, or null. */
    static String[] mobileOf(JsonObject body) {
        for (JsonElement e : array(body, "phones")) {
            JsonObject phone = e.getAsJsonObject();
            if ("MOBILE".equals(str(phone, "type")) && str(phone, "number") != null) {
                return new String[]{String.valueOf(str(phone, "countryCode")), str(phone, "number")};
            }
        }
        return null;
    }

    // ---- notification settings ----

    /** The notification groups the member receives; all of them until the member turns some off. */
    static JsonElement registeredGroupTypes(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject answer = new JsonObject();
        answer.add("enabledGroupTypes", groupTypes(member));
        return answer;
    }

    /** Turns notification groups on and off for the member whose device token the request carries. */
    static JsonElement updateGroupTypes(BackendServer.Request r) throws BackendServer.Failure {
        StartEndpoints.requireAccessToken(r);
        JsonObject device = obj(table(r.state, "devices"), String.valueOf(str(r.body, "deviceToken")));
        if (device == null) throw fail(404, 0, "Unknown device");
        JsonObject member = HomeEndpoints.memberBy(r.state, "memberNumber", str(device, "memberNumber"));
        JsonArray enabled = new JsonArray();
        for (String type : GROUP_TYPES) {
            boolean on = contains(groupTypes(member), type);
            if (contains(array(r.body, "enabledGroupTypes"), type)) on = true;
            if (contains(array(r.body, "disabledGroupTypes"), type)) on = false;
            if (on) enabled.add(type);
        }
        member.add("notificationGroups", enabled);
        return new JsonObject();
    }

    static JsonArray groupTypes(JsonObject member) {
        if (member.has("notificationGroups")) return member.getAsJsonArray("notificationGroups");
        JsonArray all = new JsonArray();
        for (String type : GROUP_TYPES) all.add(type);
        return all;
    }

    // ---- membership termination ----

    /** Whether the member has asked to end the membership, and when. */
    static JsonElement deletionStatus(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject request = LoginEndpoints.requireMember(r).getAsJsonObject("deletionRequest");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", request != null);
        if (request != null) {
            answer.addProperty("dateSubmit", str(request, "dateSubmit"));
            answer.addProperty("expireDays", num(request, "expireDays"));
        }
        return answer;
    }

    /** Records the member's request to end the membership with its reason; it ends after the configured days. */
    static JsonElement deleteAccount(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        if (str(r.body, "reason") == null) throw fail(400, 0, "reason is required");
        if (!member.has("deletionRequest")) {
            JsonObject request = new JsonObject();
            request.addProperty("reason", str(r.body, "reason"));
            request.addProperty("reasonDetail", str(r.body, "reasonDetail"));
            request.addProperty("dateSubmit", LocalDateTime.now().format(ISO));
            request.addProperty("expireDays", num(r.state, "accountDeletionDays"));
            member.add("deletionRequest", request);
        }
        return deletionStatus(r);
    }

    /** How many active deal vouchers and stamp cards the member holds. */
    static JsonElement voucherQuantities(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        int vouchers = 0;
        for (JsonElement e : array(r.state, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (String.valueOf(str(member, "customerNumber")).equals(str(v, "customerNumber")) && "ACTIVE".equalsIgnoreCase(str(v, "status"))) vouchers++;
        }
        int stampCards = 0;
        for (JsonElement e : array(member, "stampCards")) {
            if (num(e.getAsJsonObject(), "stamps") > 0) stampCards++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("myVoucherQuantity", vouchers);
        answer.addProperty("myStampcardQuantity", stampCards);
        return answer;
    }

    // ---- actions, promotion codes, feedback ----

    /**
     * Records a device action of the member (the body's member number): beacon opt in/out sets the
     * member's "beaconOptIn"; every action is kept in the member's "actions".
     */
    static JsonElement registerAction(BackendServer.Request r) throws BackendServer.Failure {
        StartEndpoints.requireAccessToken(r);
        String action = str(r.body, "action");
        if (action == null) throw fail(400, 0, "action is required");
        if (str(r.body, "memberNumber") != null) {
            JsonObject member = HomeEndpoints.memberBy(r.state, "memberNumber", str(r.body, "memberNumber"));
            if ("BEACON_OPT_IN".equals(action) || "BEACON_OPT_OUT".equals(action)) {
                member.addProperty("beaconOptIn", "BEACON_OPT_IN".equals(action));
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("action", action);
            if (r.body.has("data")) entry.add("data", r.body.get("data"));
            if (!member.has("actions")) member.add("actions", new JsonArray());
            member.getAsJsonArray("actions").add(entry);
        }
        return status("success");
    }

    /**
     * Redeems a promotion code (the body's "otc") for the member: a code that runs today, has uses
     * left and that the member has not used adds its STAR$ as a new lot, valid a year.
     */
    static JsonElement utilizePromotionCode(BackendServer.Request r) throws BackendServer.Failure {
        StartEndpoints.requireAccessToken(r);
        JsonObject member = HomeEndpoints.memberBy(r.state, "customerNumber", str(r.body, "customerNumber"));
        JsonObject code = null;
        for (JsonElement e : array(r.state, "promotionCodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(str(r.body, "otc")))) code = e.getAsJsonObject();
        }
        if (code == null) throw fail(400, CODE_INVALID, "Invalid code");
        LocalDate today = LocalDate.now();
        if (str(code, "startDate") != null && LocalDate.parse(str(code, "startDate")).isAfter(today)) throw fail(400, CODE_NOT_STARTED, "Not yet started");
        if (str(code, "endDate") != null && LocalDate.parse(str(code, "endDate")).isBefore(today)) throw fail(400, CODE_ENDED, "Already ended");
        JsonArray used = array(member, "usedPromotionCodes");
        if (contains(used, str(code, "code"))) throw fail(400, CODE_ALREADY_UTILIZED, "Already utilized");
        if (num(code, "used") >= num(code, "limit")) throw fail(400, CODE_FULLY_REDEEMED, "Fully redeemed");
        used.add(str(code, "code"));
        member.add("usedPromotionCodes", used);
        code.addProperty("used", num(code, "used") + 1);
        JsonObject lot = new JsonObject();
        lot.addProperty("amount", num(code, "starDollars"));
        lot.addProperty("expiry", today.plusYears(1).toString());
        if (!member.has("starDollars")) member.add("starDollars", new JsonArray());
        member.getAsJsonArray("starDollars").add(lot);
        return status("success");
    }

    /** The beacons the app monitors: the state's "beacons" (uuid, major, minor) with their checksum. */
    static JsonElement listBeacons(BackendServer.Request r) throws BackendServer.Failure {
        LoginEndpoints.requireMember(r);
        JsonArray beacons = array(r.state, "beacons");
        String checksum = HomeEndpoints.sha256(beacons.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("checksum", checksum);
        answer.add("activeBeacons", beacons);
        return answer;
    }

    /** Adds a member's beacon event (IN, OUT, TAP) to the member's "beaconEvents". */
    static JsonElement logBeaconEvent(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject event = new JsonObject();
        for (String key : new String[]{"action", "uuid", "majorId", "minorId", "messageId", "dateTime"}) {
            if (str(r.body, key) != null) event.addProperty(key, str(r.body, key));
        }
        if (!member.has("beaconEvents")) member.add("beaconEvents", new JsonArray());
        member.getAsJsonArray("beaconEvents").add(event);
        return new JsonObject();
    }

    /** Keeps the member's feedback with the app version and platform it came from. */
    static JsonElement sendFeedback(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject feedback = new JsonObject();
        feedback.addProperty("memberNumber", str(member, "memberNumber"));
        for (String key : new String[]{"comment", "appVersion", "platform", "deviceOSVersion"}) {
            if (str(r.body, key) != null) feedback.addProperty(key, str(r.body, key));
        }
        if (!r.state.has("feedback")) r.state.add("feedback", new JsonArray());
        r.state.getAsJsonArray("feedback").add(feedback);
        return status("success");
    }

    /**
     * The feedback form that Contact us opens in the in-app browser (the app's contact_us_feed_back_url
     * under the base URL). A sent form carries its comment in the query; it is kept in "feedbackForms".
     */
    static JsonElement feedbackForm(BackendServer.Request r) {
        String comment = r.query.get("comment") == null ? "" : URLDecoder.decode(r.query.get("comment"), StandardCharsets.UTF_8).trim();
        String content;
        if (comment.isEmpty()) {
            content = "<h1>Send us your feedback</h1><form method=\"get\" action=\"feedback.html\">"
                    + "<p><label for=\"comment\">Your feedback</label></p><p><textarea id=\"comment\" name=\"comment\"></textarea></p>"
                    + "<p><button type=\"submit\">Send</button></p></form>";
        } else {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("comment", comment);
            if (!r.state.has("feedbackForms")) r.state.add("feedbackForms", new JsonArray());
            r.state.getAsJsonArray("feedbackForms").add(feedback);
            content = "<h1>Thank you</h1><p>We have received your feedback.</p>";
        }
        return new JsonPrimitive("<!DOCTYPE html><html><head><title>Feedback</title></head><body>" + content + "</body></html>");
    }

    // ---- helpers ----

    /** The member's sign-up link for friends: the app's universal link with the referral code. */
    static String referralLink(JsonObject member) {
        return "https://links.example.com/signup?rc=" + str(member, "referralCode");
    }

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }
}
