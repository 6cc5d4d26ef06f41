package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static backend.HomeEndpoints.array;
import static backend.HomeEndpoints.memberBy;
import static backend.HomeEndpoints.sha256;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: the member's notification inbox. A member's record in "members" holds its
 * "notifications" (id, type, msgTitle, msg, sendDate, read, and the routing fields hyperlink,
 * campaignCode, merchantCode, isClickable ...). The inbox answers them newest first, a page at a
 * time, filtered by tab (All, Promotions = the marketing and beacon types, Transactions = the
 * rest), with a checksum of the page; a page whose checksum the app already holds answers 304.
 * Resetting the count marks every notification read (the unread count is notification/info).
 */
public final class NotificationEndpoints {

    /** The types the Promotions tab lists; the Transactions tab lists every other type. */
    static final Set<String> PROMOTION_TYPES = Set.of("MARKETING", "BEACON_MALL_EVENTS", "BEACON_EDEAL", "CAMPAIGN_REWARD");

    private NotificationEndpoints() {
    }

    public static void register(BackendServer server) {
        server.register("v2/notifications", NotificationEndpoints::notifications);
        server.register("resetNotificationCount", NotificationEndpoints::resetCount);
    }

    static JsonElement notifications(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberBy(r.state, "memberNumber", str(r.body, "memberNumber"));
        String tab = str(r.body, "type") == null ? "All" : str(r.body, "type");
        List<JsonObject> listed = new ArrayList<>();
        for (JsonElement e : array(member, "notifications")) {
            JsonObject n = e.getAsJsonObject();
            boolean promotion = PROMOTION_TYPES.contains(String.valueOf(str(n, "type")).toUpperCase());
            if ("All".equalsIgnoreCase(tab) || ("Promotions".equalsIgnoreCase(tab) == promotion)) listed.add(n);
        }
        listed.sort((a, b) -> String.valueOf(str(b, "sendDate")).compareTo(String.valueOf(str(a, "sendDate"))));
        int page = Integer.parseInt(str(r.body, "page") == null ? "0" : str(r.body, "page"));
        int size = Integer.parseInt(str(r.body, "size") == null ? "20" : str(r.body, "size"));
        JsonArray data = new JsonArray();
        for (int i = page * size; i < Math.min(listed.size(), (page + 1) * size); i++) {
            JsonObject item = listed.get(i).deepCopy();
            item.addProperty("memberNo", str(member, "memberNumber"));
            data.add(item);
        }
        String checksum = sha256(data.toString());
        boolean forced = r.body.has("forceRefresh") && r.body.get("forceRefresh").getAsBoolean();
        if (!forced && checksum.equals(str(r.body, "lastChecksum"))) {
            throw new BackendServer.Failure(304, null);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("checksum", checksum);
        answer.add("data", data);
        return answer;
    }

    static JsonElement resetCount(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberBy(r.state, "memberNumber", str(r.body, "memberNumber"));
        for (JsonElement e : array(member, "notifications")) {
            e.getAsJsonObject().addProperty("read", true);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        return answer;
    }
}
