package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

import static backend.DealEndpoints.ISO;
import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.digits;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.memberByCustomerNumber;
import static backend.LoginEndpoints.membersWhere;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: partners and point conversion (the partner directory and its banners, a
 * partner's detail, linking a Changi Rewards account, and converting DBS/POSB points or UOB UNI$
 * into eCVs). partners.json seeds the state's "partners", "partnerBanners", the partners' own
 * member accounts ("changiRewardsAccounts", "dbsAccounts", "uobAccounts") where seed.json does not.
 * A bank's authorisation is an entry of "partnerAuthorizations": requesting it issues the code
 * (and, for UOB, the id token) that the bank hands back to the app by its redirect link; each
 * conversion takes the points from the bank account, adds a self-use eCV to the member's "ecvs"
 * and is kept by its idempotency key, so a repeated request converts once.
 */
public final class PartnerEndpoints {

    // Error codes the partner screens read (PartnerPresenter, DbsDetailsPresenter, DbsConversionPresenter, UobRequestPresenter).
    static final int CR_UNABLE_TO_LINK = 168072;
    static final int CR_NO_ACCOUNT = 168073;
    static final int CR_INACTIVE = 168074;
    static final int DBS_NOT_AUTHORISED = 188801;
    static final int DBS_WALLET_LIMIT = 188803;
    static final int DBS_INVALID_AMOUNT = 188804;
    static final int UOB_WALLET_LIMIT = 148051;
    static final int UOB_INVALID = 148070;

    private PartnerEndpoints() {
    }

    public static void register(BackendServer server) {
        DealEndpoints.seed(server.state(), "partners.json");
        server.register("partner/list", PartnerEndpoints::list);
        server.register("partner/getBanner", PartnerEndpoints::banners);
        server.register("partner/getDetails", PartnerEndpoints::details);
        server.register("api/user/changiRewards/status", PartnerEndpoints::changiStatus);
        server.register("api/user/changiRewards/link", PartnerEndpoints::changiLink);
        server.register("conversion/dbs/v1/request-authenticate", PartnerEndpoints::dbsAuthenticate);
        server.register("conversion/dbs/v1/get-point-balance", PartnerEndpoints::dbsBalance);
        server.register("conversion/dbs/v1/ecv/convert", PartnerEndpoints::dbsConvert);
        server.register("conversion/uob/v1/request-authenticate", PartnerEndpoints::uobAuthenticate);
        server.register("conversion/uob/v1/get-access-token", PartnerEndpoints::uobAccessToken);
        server.register("conversion/uob/v1/get-point-balance", PartnerEndpoints::uobBalance);
        server.register("conversion/uob/v1/ecv/convert", PartnerEndpoints::uobConvert);
    }

    // ---- directory ----

    /** The partners of one tab ("All" or a category such as "Earn Star$", "Promotions", "Conversion"), with their names for the search box. */
    static JsonElement list(BackendServer.Request r) {
        String filter = str(r.body, "filterBy");
        JsonArray partners = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement e : array(r.state, "partners")) {
            JsonObject partner = e.getAsJsonObject();
            boolean all = filter == null || "All".equalsIgnoreCase(filter);
            boolean inCategory = false;
            for (JsonElement c : array(partner, "categories")) inCategory |= c.getAsString().equalsIgnoreCase(filter);
            if (!all && !inCategory) continue;
            JsonObject item = new JsonObject();
            for (String key : new String[]{"partnerId", "partnerName", "description", "shortTitle", "imageHighUrl", "imageMediumUrl", "imageLowUrl", "logoImgMediumUrl"}) {
                if (partner.has(key)) item.add(key, partner.get(key));
            }
            partners.add(item);
            names.add(str(partner, "partnerName"));
        }
        JsonObject answer = new JsonObject();
        answer.add("partners", partners);
        answer.add("partnerSearchBox", names);
        return answer;
    }

    static JsonElement banners(BackendServer.Request r) {
        JsonObject answer = new JsonObject();
        answer.add("bannerCarousel", array(r.state, "partnerBanners"));
        return answer;
    }

    /** A partner's detail, found by id, else by name (the search box and deep links know only the name). */
    static JsonElement details(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject partner = partner(r.state, str(r.body, "partnerId"), str(r.body, "partnerName"));
        JsonObject answer = partner.deepCopy();
        answer.remove("categories");
        return answer;
    }

    static JsonObject partner(JsonObject state, String id, String name) throws BackendServer.Failure {
        for (JsonElement e : array(state, "partners")) {
            JsonObject p = e.getAsJsonObject();
            if (id != null ? id.equals(str(p, "partnerId")) : name != null && name.equalsIgnoreCase(str(p, "partnerName"))) return p;
        }
        throw fail(404, 168001, "No such partner");
    }

    // ---- Changi Rewards ----

    static JsonElement changiStatus(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject answer = new JsonObject();
        JsonObject account = changiAccountOf(r.state, str(member, "customerNumber"));
        answer.addProperty("status", account == null ? "UNLINKED" : "LINKED");
        if (account != null) {
            answer.addProperty("cardNo", str(account, "cardNo"));
            answer.addProperty("linkedEmail", str(account, "email"));
        }
        return answer;
    }

    /** Links the Changi Rewards account of that email: it must exist, be active and not be linked to another member. */
    static JsonElement changiLink(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        String email = str(r.body, "email");
        JsonObject account = null;
        for (JsonElement e : array(r.state, "changiRewardsAccounts")) {
            if (email != null && email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) account = e.getAsJsonObject();
        }
        if (account == null) throw fail(400, CR_NO_ACCOUNT, "No Changi Rewards account with this email");
        if (!account.get("active").getAsBoolean()) throw fail(400, CR_INACTIVE, "Changi Rewards account is inactive");
        String linkedTo = str(account, "linkedCustomerNumber");
        if (linkedTo != null && !linkedTo.equals(str(member, "customerNumber"))) throw fail(400, CR_UNABLE_TO_LINK, "Account linked to another member");
        account.addProperty("linkedCustomerNumber", str(member, "customerNumber"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("cardNo", str(account, "cardNo"));
        answer.addProperty("linkedEmail", str(account, "email"));
        return answer;
    }

    static JsonObject changiAccountOf(JsonObject state, String customerNumber) {
        for (JsonElement e : array(state, "changiRewardsAccounts")) {
            if (customerNumber != null && customerNumber.equals(str(e.getAsJsonObject(), "linkedCustomerNumber"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- DBS ----

    /** Starts a DBS authorisation for the member: the answer's message is the bank's page, which sends the app back with the code. */
    static JsonElement dbsAuthenticate(BackendServer.Request r) throws BackendServer.Failure {
        String memberNumber = str(r.body, "memberNumber");
        JsonObject member = memberNumber == null ? null : first(membersWhere(r.state, m -> memberNumber.equals(str(m, "memberNumber"))));
        if (member == null) throw fail(401, DBS_NOT_AUTHORISED, "Unknown member");
        JsonObject auth = authorise(r.state, "DBS", member);
        JsonObject answer = new JsonObject();
        answer.addProperty("transactionNumber", str(auth, "transactionNumber"));
        answer.addProperty("txtMessage", "https://www.dbs-rewards.example/authorize?transaction=" + str(auth, "transactionNumber")
                + "&state=" + str(auth, "state") + "&redirect_uri=capitastar://dbs/redirect");
        return answer;
    }

    static JsonElement dbsBalance(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject auth = dbsAuthorisation(r, member);
        JsonObject account = account(r.state, "dbsAccounts", str(member, "customerNumber"));
        auth.addProperty("authorised", true);
        JsonObject answer = new JsonObject();
        answer.addProperty("dbsPointBalance", String.valueOf(account.get("dbsPoints").getAsLong()));
        answer.addProperty("posbPointBalance", String.valueOf(account.get("posbDaily").getAsLong()));
        answer.addProperty("transactionNumber", str(auth, "transactionNumber"));
        return answer;
    }

    /**
     * Converts DBS points or POSB Daily$ of an authorised transaction: a whole number of the
     * partner's units, within its minimum and maximum and the account's balance, at the partner's
     * rate; the eCV must keep the wallet within its limit.
     */
    static JsonElement dbsConvert(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = LoginEndpoints.requireMember(r);
        JsonObject done = converted(r.state, str(r.body, "idempotencyKey"));
        if (done != null) return done;
        JsonObject auth = null;
        for (JsonElement e : array(r.state, "partnerAuthorizations")) {
            JsonObject a = e.getAsJsonObject();
            if ("DBS".equals(str(a, "partner")) && String.valueOf(str(r.body, "transactionNumber")).equals(str(a, "transactionNumber"))
                    && str(member, "customerNumber").equals(str(a, "customerNumber")) && a.has("authorised")) auth = a;
        }
        if (auth == null) throw fail(400, DBS_NOT_AUTHORISED, "Transaction not authorised");
        boolean dbs = "DBS".equalsIgnoreCase(str(r.body, "type"));
        JsonObject partner = partner(r.state, null, "DBS");
        JsonObject rates = partner.getAsJsonObject(dbs ? "dbsPoints" : "posbDaily");
        JsonObject account = account(r.state, "dbsAccounts", str(member, "customerNumber"));
        String pointsKey = dbs ? "dbsPoints" : "posbDaily";
        double ecv = ecvFor(r.body.get("partnerPointAmount").getAsDouble(), rates.get(dbs ? "dbsDollarAmount" : "posbDollarAmount").getAsDouble(),
                rates, account.get(pointsKey).getAsDouble(), r.body.get("ecvAmount").getAsDouble(), DBS_INVALID_AMOUNT);
        if (HomeEndpoints.ecvBalance(member) + ecv > walletLimit(r.state)) throw fail(400, DBS_WALLET_LIMIT, "Above the eCV wallet limit");
        return convert(r.state, member, account, pointsKey, "DBS", str(r.body, "idempotencyKey"), r.body.get("partnerPointAmount").getAsDouble(), ecv);
    }

    static JsonObject dbsAuthorisation(BackendServer.Request r, JsonObject member) throws BackendServer.Failure {
        for (JsonElement e : array(r.state, "partnerAuthorizations")) {
            JsonObject a = e.getAsJsonObject();
            if ("DBS".equals(str(a, "partner")) && str(member, "customerNumber").equals(str(a, "customerNumber"))
                    && String.valueOf(str(r.body, "transactionNumber")).equals(str(a, "transactionNumber"))
                    && String.valueOf(str(r.body, "partnerAuthenCode")).equals(str(a, "code"))
                    && String.valueOf(str(r.body, "partnerState")).equals(str(a, "state"))) return a;
        }
        throw fail(400, DBS_NOT_AUTHORISED, "Authorisation not recognised");
    }

    // ---- UOB ----

    /** Starts a UOB authorisation for the member that the header names: the message is the UOB app's link, which sends the app back with the code and id token. */
    static JsonElement uobAuthenticate(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberByCustomerNumber(r.state, r.header("fToken"));
        if (member == null) throw fail(401, UOB_INVALID, "Unknown member");
        JsonObject auth = authorise(r.state, "UOB", member);
        JsonObject answer = new JsonObject();
        answer.addProperty("txtMessage", "uobmighty://authorize?state=" + str(auth, "state") + "&redirect_uri=capitastar://uob/conversion");
        return answer;
    }

    /** Exchanges the code the UOB app handed back for an access token to the member's UNI$ account. */
    static JsonElement uobAccessToken(BackendServer.Request r) throws BackendServer.Failure {
        requireAppToken(r);
        for (JsonElement e : array(r.state, "partnerAuthorizations")) {
            JsonObject a = e.getAsJsonObject();
            if ("UOB".equals(str(a, "partner")) && str(a, "code") != null && str(a, "code").equals(str(r.body, "partnerToken")) && !a.has("accessToken")) {
                a.addProperty("accessToken", UUID.randomUUID().toString());
                JsonObject answer = new JsonObject();
                answer.addProperty("partnerAccessToken", str(a, "accessToken"));
                answer.addProperty("partnerRefreshToken", UUID.randomUUID().toString());
                return answer;
            }
        }
        throw fail(400, UOB_INVALID, "Code not recognised");
    }

    static JsonElement uobBalance(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject auth = uobAuthorisation(r);
        JsonObject answer = new JsonObject();
        answer.addProperty("partner", "UOB");
        answer.addProperty("partnerPointBalance", account(r.state, "uobAccounts", str(auth, "customerNumber")).get("uniDollars").getAsDouble());
        return answer;
    }

    /** Converts UNI$ as dbsConvert does, with the UOB partner's unit, rate and limits. */
    static JsonElement uobConvert(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject auth = uobAuthorisation(r);
        JsonObject done = converted(r.state, str(r.body, "idempotencyKey"));
        if (done != null) return done;
        JsonObject member = memberByCustomerNumber(r.state, str(auth, "customerNumber"));
        JsonObject partner = partner(r.state, null, "UOB");
        JsonObject account = account(r.state, "uobAccounts", str(member, "customerNumber"));
        double points = r.body.get("partnerPointAmount").getAsDouble();
        double ecv = ecvFor(points, partner.get("uniDollarAmount").getAsDouble(), partner, account.get("uniDollars").getAsDouble(),
                r.body.get("calculatedECV").getAsDouble(), UOB_INVALID);
        if (HomeEndpoints.ecvBalance(member) + ecv > walletLimit(r.state)) throw fail(400, UOB_WALLET_LIMIT, "Above the eCV wallet limit");
        return convert(r.state, member, account, "uniDollars", "UOB", str(r.body, "idempotencyKey"), points, ecv);
    }

    static JsonObject uobAuthorisation(BackendServer.Request r) throws BackendServer.Failure {
        requireAppToken(r);
        for (JsonElement e : array(r.state, "partnerAuthorizations")) {
            JsonObject a = e.getAsJsonObject();
            if ("UOB".equals(str(a, "partner")) && str(a, "accessToken") != null && str(a, "accessToken").equals(str(r.body, "partnerAccessToken"))) return a;
        }
        throw fail(401, UOB_INVALID, "Partner access token not recognised");
    }

    // ---- helpers ----

    /** The UOB calls carry the app's access token in their fToken header. */
    static void requireAppToken(BackendServer.Request r) throws BackendServer.Failure {
        String token = r.header("fToken");
        JsonElement expiry = token == null ? null : LoginEndpoints.table(r.state, "accessTokens").get(token);
        if (expiry == null || expiry.getAsLong() <= System.currentTimeMillis()) throw fail(401, UOB_INVALID, "Access token expired");
    }

    /** A new authorisation of the member at the partner: its transaction, state and the code the partner will hand back. */
    static JsonObject authorise(JsonObject state, String partner, JsonObject member) {
        JsonObject auth = new JsonObject();
        auth.addProperty("partner", partner);
        auth.addProperty("customerNumber", str(member, "customerNumber"));
        auth.addProperty("transactionNumber", partner + digits(10));
        auth.addProperty("state", UUID.randomUUID().toString());
        auth.addProperty("code", UUID.randomUUID().toString());
        auth.addProperty("idToken", UUID.randomUUID().toString());
        if (!state.has("partnerAuthorizations")) state.add("partnerAuthorizations", new JsonArray());
        state.getAsJsonArray("partnerAuthorizations").add(auth);
        return auth;
    }

    /** The eCV that a number of points buys: a whole number of units within the limits and the balance, at the rate, and as the app worked it out. */
    static double ecvFor(double points, double unit, JsonObject rates, double balance, double asked, int invalid) throws BackendServer.Failure {
        if (points <= 0 || points % unit != 0 || points < rates.get("minimumConversionAmount").getAsDouble()
                || points > rates.get("maximumConversionAmount").getAsDouble() || points > balance) {
            throw fail(400, invalid, "Invalid conversion amount");
        }
        double ecv = Math.round(points / unit * rates.get(rates.has("ecvAmount") ? "ecvAmount" : "eCVAmount").getAsDouble() * 100) / 100.0;
        if (Math.abs(ecv - asked) > 0.005) throw fail(400, invalid, "Conversion rate changed");
        return ecv;
    }

    static JsonObject convert(JsonObject state, JsonObject member, JsonObject account, String pointsKey, String partner, String key, double points, double ecv) {
        account.addProperty(pointsKey, account.get(pointsKey).getAsDouble() - points);
        JsonObject voucher = EcvEndpoints.newEcv(ecv, LocalDate.now().plusYears(1).toString(), "SELF_USE");
        voucher.addProperty("status", "active");
        member.getAsJsonArray("ecvs").add(voucher);
        JsonObject record = new JsonObject();
        record.addProperty("transactionNumber", partner + digits(12));
        record.addProperty("transactionDateTime", LocalDateTime.now().format(ISO));
        record.addProperty("partnerPointAmount", points);
        record.addProperty("ecvAmount", ecv);
        record.addProperty("idempotencyKey", key);
        if (!state.has("partnerConversions")) state.add("partnerConversions", new JsonArray());
        state.getAsJsonArray("partnerConversions").add(record);
        return record;
    }

    static JsonObject converted(JsonObject state, String key) {
        for (JsonElement e : array(state, "partnerConversions")) {
            if (key != null && key.equals(str(e.getAsJsonObject(), "idempotencyKey"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject account(JsonObject state, String accounts, String customerNumber) throws BackendServer.Failure {
        for (JsonElement e : array(state, accounts)) {
            if (String.valueOf(customerNumber).equals(str(e.getAsJsonObject(), "customerNumber"))) return e.getAsJsonObject();
        }
        throw fail(400, DBS_NOT_AUTHORISED, "No account at the partner");
    }

    static double walletLimit(JsonObject state) {
        JsonObject config = EcvEndpoints.ecvConfiguration(state);
        return config.has("eCVWalletLimit") ? config.get("eCVWalletLimit").getAsDouble() : 995;
    }

    static JsonObject first(java.util.List<JsonObject> found) {
        return found.isEmpty() ? null : found.get(0);
    }
}
