package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: merchants and their stamp cards (the merchant list with its category, stamp
 * card, bonus STAR$ and mall filters and its sorts by distance or name, the filter values, the
 * search by name, a merchant's detail with the member's stamp card, stores and deals).
 * merchants.json seeds the brands ("merchantBrands", each with the stamp card it runs) where
 * seed.json does not; the member's own cards are the state's "stampCards" (vouchers.json). The
 * card shown is the member's running card of the brand (else the last one, expired), with its
 * stamps counted up to its total, or the brand's card with none collected. A merchant's deals are
 * the running deals of its brand.
 */
public final class MerchantEndpoints {

    static final int NOT_FOUND = 138001;

    private MerchantEndpoints() {
    }

    public static void register(BackendServer server) {
        DealEndpoints.seed(server.state(), "merchants.json");
        server.register("v1/merchant-listing/get-merchants", MerchantEndpoints::merchants);
        server.register("v1/merchant-listing/get-filter-value", MerchantEndpoints::filterValues);
        server.register("v1/merchant-listing/search", MerchantEndpoints::search);
        server.register("v1/merchant-info/get-details", MerchantEndpoints::details);
    }

    /**
     * A page of the country's merchants of the category, those with a running stamp card or bonus
     * STAR$ when asked, at the asked malls, nearest store first when a position is sent, else by
     * name. An unchanged page (same checksum, no forced refresh) answers 304.
     */
    static JsonElement merchants(BackendServer.Request r) throws BackendServer.Failure {
        String category = str(r.body, "category");
        List<String> malls = new ArrayList<>();
        for (JsonElement m : array(r.body, "storeLocations")) malls.add(m.getAsString().toLowerCase());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : inCountry(r)) {
            JsonObject m = e.getAsJsonObject();
            if (category != null && !"All".equalsIgnoreCase(category) && !category.equalsIgnoreCase(str(m, "category"))) continue;
            if (r.body.has("stampCard") && r.body.get("stampCard").getAsBoolean() && !hasRunningCard(m)) continue;
            if (r.body.has("bonusStarDollar") && r.body.get("bonusStarDollar").getAsBoolean() && str(m, "bonusStarDescription") == null) continue;
            boolean atMall = malls.isEmpty();
            for (JsonElement s : array(m, "storeLocations")) atMall |= malls.contains(String.valueOf(str(s.getAsJsonObject(), "mallName")).toLowerCase());
            if (atMall) found.add(m);
        }
        double lat = r.body.has("latitude") ? r.body.get("latitude").getAsDouble() : 0;
        double lng = r.body.has("longitude") ? r.body.get("longitude").getAsDouble() : 0;
        if ("Distance".equalsIgnoreCase(str(r.body, "sortBy")) && (lat != 0 || lng != 0)) {
            found.sort(Comparator.comparingDouble(m -> nearest(m, lat, lng)));
        } else {
            found.sort(Comparator.comparing(m -> str(m, "brandName").toLowerCase()));
        }
        int size = (int) (num(r.body, "size") > 0 ? num(r.body, "size") : 20);
        int from = (int) Math.min(found.size(), (Math.max(1, num(r.body, "page")) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject m : found.subList(from, Math.min(found.size(), from + size))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"merchantCode", "brandName", "thumbnailImage", "tags", "bonusStarDescription"}) {
                if (m.has(key)) item.add(key, m.get(key));
            }
            if (hasRunningCard(m)) item.addProperty("rewardDescriptionMessage", str(m.getAsJsonObject("stampCard"), "rewardDescriptionMessage"));
            item.add("storeLocation", array(m, "storeLocations"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("merchants", list);
        String checksum = HomeEndpoints.sha256(answer.toString());
        if (checksum.equals(str(r.body, "checksum")) && !(r.body.has("forceRefresh") && r.body.get("forceRefresh").getAsBoolean())) {
            throw new BackendServer.Failure(304, new JsonObject());
        }
        answer.addProperty("checksum", checksum);
        return answer;
    }

    /** What the country's merchants can be filtered by: stamp cards, bonus STAR$ and the malls of their stores. */
    static JsonElement filterValues(BackendServer.Request r) {
        boolean cards = false;
        boolean bonus = false;
        Set<String> malls = new TreeSet<>();
        for (JsonElement e : inCountry(r)) {
            JsonObject m = e.getAsJsonObject();
            cards |= hasRunningCard(m);
            bonus |= str(m, "bonusStarDescription") != null;
            for (JsonElement s : array(m, "storeLocations")) malls.add(str(s.getAsJsonObject(), "mallName"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("stampCard", cards);
        answer.addProperty("bonusStarDollar", bonus);
        JsonArray list = new JsonArray();
        malls.forEach(list::add);
        answer.add("storeLocations", list);
        return answer;
    }

    /** The country's merchants whose name holds the searched text, in any case. */
    static JsonElement search(BackendServer.Request r) {
        String text = String.valueOf(str(r.body, "search")).toLowerCase();
        JsonArray data = new JsonArray();
        for (JsonElement e : inCountry(r)) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "brandName").toLowerCase().contains(text)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("name", str(m, "brandName"));
            item.addProperty("id", str(m, "merchantCode"));
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** A merchant's detail: its stores, its brand's running deals and, for a member, the member's stamp card. */
    static JsonElement details(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject merchant = null;
        for (JsonElement e : array(r.state, "merchantBrands")) {
            if (String.valueOf(str(r.body, "merchantCode")).equals(str(e.getAsJsonObject(), "merchantCode"))) merchant = e.getAsJsonObject();
        }
        if (merchant == null) throw fail(404, NOT_FOUND, "No such merchant");
        JsonObject answer = merchant.deepCopy();
        answer.remove("category");
        LocalDate today = LocalDate.now();
        if (merchant.has("stampCard")) {
            JsonObject card = answer.getAsJsonObject("stampCard");
            card.addProperty("brandLogo", str(merchant, "brandLogo"));
            card.addProperty("stampCollected", 0);
            card.addProperty("isExpired", LocalDate.parse(str(card, "endDate")).isBefore(today));
            JsonObject own = null;
            for (JsonElement e : array(r.state, "stampCards")) {
                JsonObject c = e.getAsJsonObject();
                if (!String.valueOf(str(r.body, "customerNumber")).equals(str(c, "customerNumber")) || !str(merchant, "merchantCode").equals(str(c, "merchantCode"))) continue;
                if (own == null || running(c, today) && !running(own, today) || running(c, today) == running(own, today) && str(c, "endDate").compareTo(str(own, "endDate")) > 0) own = c;
            }
            if (own != null) {
                card.addProperty("title", str(own, "name"));
                card.addProperty("description", str(own, "description"));
                card.addProperty("endDate", str(own, "endDate"));
                card.addProperty("totalStamp", num(own, "totalStamp"));
                card.addProperty("stampCollected", Math.min(num(own, "stampCollected"), num(own, "totalStamp")));
                card.addProperty("isExpired", !running(own, today));
            }
        }
        JsonArray deals = new JsonArray();
        for (JsonElement e : array(r.state, "deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (str(merchant, "brandName").equalsIgnoreCase(str(deal, "dealName")) && DealEndpoints.isRunning(deal, today)) deals.add(DealEndpoints.listItem(deal, today));
        }
        answer.add("deals", deals);
        return answer;
    }

    static JsonArray inCountry(BackendServer.Request r) {
        String country = str(r.body, "countryCode") == null ? "SG" : str(r.body, "countryCode");
        JsonArray found = new JsonArray();
        for (JsonElement e : array(r.state, "merchantBrands")) {
            if (country.equalsIgnoreCase(str(e.getAsJsonObject(), "countryCode"))) found.add(e);
        }
        return found;
    }

    static boolean running(JsonObject card, LocalDate today) {
        return !LocalDate.parse(str(card, "endDate").substring(0, 10)).isBefore(today);
    }

    static boolean hasRunningCard(JsonObject merchant) {
        return merchant.has("stampCard") && !LocalDate.parse(str(merchant.getAsJsonObject("stampCard"), "endDate")).isBefore(LocalDate.now());
    }

    /** The distance in degrees from the position to the merchant's nearest store. */
    static double nearest(JsonObject merchant, double lat, double lng) {
        double best = Double.MAX_VALUE;
        for (JsonElement e : array(merchant, "storeLocations")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("latitude")) continue;
            best = Math.min(best, Math.hypot(s.get("latitude").getAsDouble() - lat, s.get("longitude").getAsDouble() - lng));
        }
        return best;
    }
}
