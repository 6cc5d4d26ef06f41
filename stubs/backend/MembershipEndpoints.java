package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.memberByToken;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.requireMember;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: membership tiers and their privileges. membership.json seeds the state's
 * "membershipTiers" (by country: name, the yearly spend from which it applies, its privileges).
 * A member's tier is the highest of its country whose spend threshold its "membershipSpend" (S$
 * this year) reaches; it runs to the end of the year. The app configs that a signed-in member gets
 * carry that tier ("memberTiers"; none where its country has no tiers), and the privileges page
 * answers the spend tracker towards the next tier and the privileges of every tier up to its own.
 */
public final class MembershipEndpoints {

    private MembershipEndpoints() {
    }

    public static void register(BackendServer server) {
        seed(server.state());
        server.register("v2/member-privileges", MembershipEndpoints::memberPrivileges);
    }

    static void seed(JsonObject state) {
        try (InputStream in = MembershipEndpoints.class.getResourceAsStream("membership.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!state.has("membershipTiers")) state.add("membershipTiers", data.get("membershipTiers"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app configs as the signed-in member (fToken) gets them: with its tier, if it has one. */
    static JsonElement withMemberTier(BackendServer.Request r, JsonElement configs) {
        String token = r.header("fToken");
        JsonObject member = token == null ? null : memberByToken(r.state, token);
        if (member == null || configs == null) return configs;
        JsonObject mine = configs.getAsJsonObject().deepCopy();
        JsonArray tiers = new JsonArray();
        JsonObject tier = tierOf(r.state, member, 0);
        if (tier != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("tierName", str(tier, "tierName"));
            entry.addProperty("expiredDate", LocalDate.now().withDayOfYear(1).plusYears(1).minusDays(1) + "T23:59:59");
            tiers.add(entry);
        }
        mine.add("memberTiers", tiers);
        return mine;
    }

    static JsonElement memberPrivileges(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = requireMember(r);
        JsonObject tier = tierOf(r.state, member, 0);
        JsonArray sections = new JsonArray();
        if (tier != null) {
            long spend = num(member, "membershipSpend");
            JsonObject next = tierOf(r.state, member, 1);
            JsonObject tracker = new JsonObject();
            tracker.addProperty("spendTrackerName", "Your spend this year");
            tracker.addProperty("copyAbove", "Spent");
            tracker.addProperty("totalAmountSpent", spend);
            tracker.addProperty("totalMembershipAmount", num(next == null ? tier : next, "minSpend"));
            tracker.addProperty("copyBelow", next == null ? "You are at our highest tier"
                    : "Spend S$" + (num(next, "minSpend") - spend) + " more to reach " + str(next, "tierName"));
            sections.add(section("SPEND_TRACKER", "Spend tracker", tracker));

            JsonArray privileges = new JsonArray();
            for (JsonObject t : tiers(r.state, member)) {
                if (num(t, "minSpend") <= num(tier, "minSpend")) privileges.addAll(array(t, "privileges"));
            }
            sections.add(section("MEMBER_PRIVILEGE_WITHOUT_BANNER", str(tier, "tierName") + " privileges", privileges));
        }
        JsonObject answer = new JsonObject();
        answer.add("sections", sections);
        return answer;
    }

    static JsonObject section(String type, String name, JsonElement entries) {
        JsonObject section = new JsonObject();
        section.addProperty("sectionType", type);
        section.addProperty("sectionName", name);
        if (entries.isJsonArray()) {
            section.add("entries", entries);
        } else {
            JsonArray one = new JsonArray();
            one.add(entries);
            section.add("entries", one);
        }
        return section;
    }

    /** The tiers of the member's country, lowest threshold first. */
    static List<JsonObject> tiers(JsonObject state, JsonObject member) {
        String country = str(member, "country") == null ? "SG" : str(member, "country");
        List<JsonObject> tiers = new ArrayList<>();
        for (JsonElement e : array(state, "membershipTiers")) {
            if (country.equalsIgnoreCase(str(e.getAsJsonObject(), "country"))) tiers.add(e.getAsJsonObject());
        }
        tiers.sort((a, b) -> Long.compare(num(a, "minSpend"), num(b, "minSpend")));
        return tiers;
    }

    /** The member's tier (above 0: that many tiers higher), or null. */
    static JsonObject tierOf(JsonObject state, JsonObject member, int above) {
        List<JsonObject> tiers = tiers(state, member);
        int reached = -1;
        for (int i = 0; i < tiers.size(); i++) {
            if (num(tiers.get(i), "minSpend") <= num(member, "membershipSpend")) reached = i;
        }
        int index = reached + above;
        return reached < 0 || index >= tiers.size() ? null : tiers.get(index);
    }
}
