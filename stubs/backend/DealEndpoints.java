/*
 * Answers the app's deal and voucher requests from one shared JSON state object, which every
 * handler reads and some change in place. register seeds the state from deals.json before binding
 * the handlers, since the handlers expect the "deals" array to exist. The list handlers keep the
 * deals that are running today and pass the request's filters, then sort them and cut out a page.
 * The detail handlers look up single deals and vouchers by id through the same lookup helpers.
 * redeemDeal checks the signature, price, stock, limit and balance, then lowers the STAR$ lot
 * amounts and stock, appends vouchers or eCVs and adds a history entry to the member.
 */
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.digits;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.membersWhere;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: deals and their vouchers (the deal list with its filters and sorts, brands and
 * malls to filter by, a deal's detail, redeeming a deal with STAR$, a voucher's detail, the
 * member's vouchers). The catalogue is the state's "deals"; each voucher a member holds is an
 * entry of "vouchers" with its owner's customer number. deals.json seeds both where seed.json
 * does not. Redeeming spends the member's STAR$ lots (nearest expiry first), takes the deal's
 * stock and adds the vouchers; an eCapitaVoucher deal adds $5 eCVs to the member's "ecvs" instead.
 */
public final class DealEndpoints {

    // Error codes the redemption screens read (RedeemDealPresenterImpl).
    static final int SESSION_INVALID = 128026;
    static final int DEAL_ENDED = 128039;
    static final int INSUFFICIENT_STARS = 111011;
    static final int OUT_OF_STOCK = 128034;
    static final int PRICE_CHANGED = 128022;
    static final int LIMIT_DAILY = 121545;
    static final int LIMIT_PERIOD = 121546;
    static final int LIMIT_ACTIVE = 121547;
    static final int DEAL_NOT_FOUND = 128045;
    static final int VOUCHER_NOT_FOUND = 128051;

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private DealEndpoints() {
    }

    public static void register(BackendServer server) {
        seed(server.state(), "deals.json");
        server.register("v14/deals", DealEndpoints::deals);
        server.register("v3/getBrands", DealEndpoints::brands);
        server.register("v3/getMalls", DealEndpoints::malls);
        server.register("v7/deal-detail/get", DealEndpoints::dealDetail);
        server.register("v2/getECVDealDetail", DealEndpoints::ecvDealDetail);
        server.register("v3/getCouponDetail", DealEndpoints::couponDetail);
        server.register("v7/redeemDeal", DealEndpoints::redeemDeal);
        server.register("v4/getUserCoupons", DealEndpoints::userCoupons);
    }

    /** Adds the keys of a data file beside this class that the state does not hold yet. */
    static void seed(JsonObject state, String file) {
        try (InputStream in = DealEndpoints.class.getResourceAsStream(file)) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (!state.has(e.getKey())) state.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- deals ----

    /**
     * A page of the running deals of the asked country, filtered by mall, brand and category (and
     * "StarPoint": only those the STAR$ sent can pay for), sorted (by STAR$, by when added, or by the
     * distance from the near-me point to a deal's nearest mall), and split into those the member's
     * STAR$ can pay for now and those to save up for. An unchanged page (same checksum, no forced
     * refresh) answers 304.
     */
    static JsonElement deals(BackendServer.Request r) throws BackendServer.Failure {
        String country = str(r.body, "countryCode") == null ? "SG" : str(r.body, "countryCode");
        long stars = num(r.body, "starPoint");
        LocalDate today = LocalDate.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array(r.state, "deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (!country.equalsIgnoreCase(str(deal, "countryCode")) || !isRunning(deal, today)) continue;
            if (!matches(r.body, "filterByCategory", str(deal, "category"))
                    || !matches(r.body, "filterByBrand", str(deal, "dealName"))
                    || !matchesAny(r.body, "filterByMall", mallNames(deal))) continue;
            if ("StarPoint".equalsIgnoreCase(str(r.body, "filterByOtherCriteria")) && price(deal) > stars) continue;
            found.add(deal);
        }
        if ("Distance".equalsIgnoreCase(str(r.body, "sortBy")) && r.body.has("filterByNearMe")) {
            JsonObject here = r.body.getAsJsonObject("filterByNearMe");
            found.sort(Comparator.comparingDouble((JsonObject d) -> distance(r.state, d, here.get("lat").getAsDouble(), here.get("lng").getAsDouble()))
                    .thenComparing(order("Star$", "ASC")));
        } else {
            found.sort(order(str(r.body, "sortBy"), str(r.body, "orderBy")));
        }
        int size = (int) (num(r.body, "size") > 0 ? num(r.body, "size") : 20);
        int page = (int) Math.max(1, num(r.body, "page"));
        int from = Math.min(found.size(), (page - 1) * size);
        int to = Math.min(found.size(), from + size);
        JsonArray canRedeem = new JsonArray();
        JsonArray saveUp = new JsonArray();
        int totalCanRedeem = 0;
        for (int i = 0; i < found.size(); i++) {
            boolean affordable = price(found.get(i)) <= stars;
            if (affordable) totalCanRedeem++;
            if (i >= from && i < to) (affordable ? canRedeem : saveUp).add(listItem(found.get(i), today));
        }
        JsonObject total = new JsonObject();
        total.addProperty("dealsCanRedeem", totalCanRedeem);
        total.addProperty("dealsToSaveUpFor", found.size() - totalCanRedeem);
        JsonObject answer = new JsonObject();
        answer.add("total", total);
        answer.add("dealsCanRedeem", canRedeem);
        answer.add("dealsToSaveUpFor", saveUp);
        answer.addProperty("nextPage", to < found.size() ? "Yes" : "No");
        String checksum = HomeEndpoints.sha256(answer.toString());
        if (checksum.equals(str(r.body, "lastChecksum")) && !(r.body.has("forceRefresh") && r.body.get("forceRefresh").getAsBoolean())) {
            throw new BackendServer.Failure(304, new JsonObject());
        }
        answer.addProperty("checksum", checksum);
        return answer;
    }

    /**
     * A page (page from 0, size) of the brands (merchants) with running deals in the asked country
     * whose name holds the search text ("filterValue"), in name order, each at its first deal's mall.
     */
    static JsonElement brands(BackendServer.Request r) throws BackendServer.Failure {
        String country = str(r.body, "countryCode") == null ? "SG" : str(r.body, "countryCode");
        String search = str(r.body, "filterValue") == null ? "" : str(r.body, "filterValue").toLowerCase();
        Map<String, JsonObject> stores = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonElement e : array(r.state, "deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (!country.equalsIgnoreCase(str(deal, "countryCode")) || !isRunning(deal, LocalDate.now())) continue;
            if (!str(deal, "dealName").toLowerCase().contains(search) || array(deal, "mallsList").size() == 0) continue;
            JsonObject mall = array(deal, "mallsList").get(0).getAsJsonObject();
            JsonObject store = new JsonObject();
            store.addProperty("storeName", str(deal, "dealName"));
            store.addProperty("locationCode", str(mall, "mallLocationId"));
            store.addProperty("locationName", str(mall, "mallName"));
            store.addProperty("mallName", str(mall, "mallName"));
            store.addProperty("countryCode", country);
            stores.putIfAbsent(str(deal, "dealName"), store);
        }
        List<JsonObject> all = new ArrayList<>(stores.values());
        int size = (int) (num(r.body, "size") > 0 ? num(r.body, "size") : 50);
        int from = (int) Math.min(all.size(), Math.max(0, num(r.body, "page")) * size);
        JsonArray list = new JsonArray();
        all.subList(from, Math.min(all.size(), from + size)).forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("stores", list);
        answer.addProperty("total", all.size());
        return answer;
    }

    /** The malls of the asked country, by region ("region" of each mall, else one region). */
    static JsonElement malls(BackendServer.Request r) throws BackendServer.Failure {
        String country = str(r.body, "countryCode") == null ? "SG" : str(r.body, "countryCode");
        Map<String, JsonArray> regions = new LinkedHashMap<>();
        for (JsonElement e : array(r.state, "malls")) {
            JsonObject mall = e.getAsJsonObject();
            if (!country.equalsIgnoreCase(str(mall, "country"))) continue;
            String region = str(mall, "region") == null ? "All Malls" : str(mall, "region");
            regions.computeIfAbsent(region, k -> new JsonArray()).add(str(mall, "mallName"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : regions.entrySet()) {
            JsonObject region = new JsonObject();
            region.addProperty("countryCode", country);
            region.addProperty("regionName", e.getKey());
            region.add("malls", e.getValue());
            list.add(region);
        }
        JsonObject answer = new JsonObject();
        answer.add("regions", list);
        answer.addProperty("total", list.size());
        return answer;
    }

    /** One deal as the app's Deal, with its status and, for a signed-in member, how many of it the member holds. */
    static JsonElement dealDetail(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject deal = deal(r.state, str(r.body, "dealId"));
        if (deal == null) throw fail(404, DEAL_NOT_FOUND, "Deal not found");
        JsonObject member = memberByAnyToken(r.state, r.header("fToken"));
        JsonObject detail = deal.deepCopy();
        detail.addProperty("slashedPrice", price(deal));
        detail.addProperty("status", status(deal, LocalDate.now()));
        detail.addProperty("statusDisplayName", status(deal, LocalDate.now()));
        detail.addProperty("deepLink", "https://links.example.com/ul?screen_type=deal_detail&deal_id=" + str(deal, "dealId"));
        detail.addProperty("redeemed", member == null ? 0 : redeemedCount(r.state, member, deal, str(deal, "redemptionLimitType"), LocalDate.now()));
        return detail;
    }

    /** The running eCapitaVoucher deal (STAR$ to eCVs) of the member's country, as v7/deal-detail/get answers it. */
    static JsonElement ecvDealDetail(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberByAnyToken(r.state, r.header("fToken"));
        String country = member == null || str(member, "country") == null ? "SG" : str(member, "country");
        for (JsonElement e : array(r.state, "deals")) {
            JsonObject deal = e.getAsJsonObject();
            if (isEcvDeal(deal) && country.equalsIgnoreCase(str(deal, "countryCode")) && isRunning(deal, LocalDate.now())) {
                JsonObject body = new JsonObject();
                body.addProperty("dealId", str(deal, "dealId"));
                return dealDetail(new BackendServer.Request(r.path, r.headers, body, r.state));
            }
        }
        throw fail(404, DEAL_NOT_FOUND, "No eCapitaVoucher deal");
    }

    /** A voucher the member holds (by coupon number), with its deal's texts, as the app's VoucherDetail. */
    static JsonElement couponDetail(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberBy(r.state, "memberNumber", str(r.body, "memberNumber"));
        JsonObject voucher = voucher(r.state, member, str(r.body, "couponNumber"));
        JsonObject answer = new JsonObject();
        answer.add("detail", voucherDetail(r.state, voucher));
        return answer;
    }

    /**
     * Redeems a deal for the member the request names: the signature must be made with the
     * member's session token; the deal must be running, at the price the app shows, in stock and
     * within the member's limit; the member's STAR$ must cover it. Answers the voucher made.
     */
    static JsonElement redeemDeal(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberBy(r.state, "customerNumber", str(r.body, "customerNumber"));
        String dealType = str(r.body, "dealType");
        String signed = (dealType == null ? "" : dealType) + str(r.body, "locationCode") + str(r.body, "customerNumber")
                + str(r.body, "memberNumber") + nullToEmpty(str(r.body, "voucherCode")) + "phone" + str(r.body, "voucherValue")
                + num(r.body, "voucherQuantity") + num(r.body, "originalPoint") + num(r.body, "usedPoint")
                + str(member, "fToken") + num(r.body, "requestTimestamp");
        if (str(member, "fToken") == null || !HomeEndpoints.sha256(signed).equals(str(r.body, "signature"))) {
            throw fail(401, SESSION_INVALID, "Please log in again");
        }
        LocalDate today = LocalDate.now();
        JsonObject deal = deal(r.state, str(r.body, "voucherCode"));
        if (deal == null || !isRunning(deal, today)) throw fail(400, DEAL_ENDED, "This deal has ended");
        if (num(r.body, "originalPoint") != num(deal, "pointsNeeded") || num(r.body, "usedPoint") != price(deal)) {
            throw fail(400, PRICE_CHANGED, "The price of this deal has changed");
        }
        int quantity = (int) Math.max(1, num(r.body, "voucherQuantity"));
        long stock = num(deal, "stockBalance");
        if (deal.has("stockBalance") && stock >= 0 && stock < quantity) throw fail(400, OUT_OF_STOCK, "Fully redeemed");
        checkLimit(r.state, member, deal, quantity, today);
        long cost = price(deal) * quantity;
        if (HomeEndpoints.starDollarBalance(member, today) < cost) throw fail(400, INSUFFICIENT_STARS, "Not enough STAR$");

        spendStarDollars(member, cost, today);
        if (deal.has("stockBalance") && stock >= 0) deal.addProperty("stockBalance", stock - quantity);
        String now = LocalDateTime.now().format(ISO);
        JsonObject answer = new JsonObject();
        if (isEcvDeal(deal)) {
            for (int i = 0; i < quantity; i++) {
                JsonObject ecv = new JsonObject();
                ecv.addProperty("cardNumber", "ECV" + digits(10));
                ecv.addProperty("amount", 5.0);
                ecv.addProperty("expiry", today.plusDays(num(deal, "validityDays")).toString());
                ecv.addProperty("buyMode", "SELF_USE");
                ecv.addProperty("status", "active");
                ecv.addProperty("purchasedOn", now);
                if (!member.has("ecvs")) member.add("ecvs", new JsonArray());
                member.getAsJsonArray("ecvs").add(ecv);
            }
        } else {
            JsonObject voucher = null;
            for (int i = 0; i < quantity; i++) {
                voucher = new JsonObject();
                voucher.addProperty("couponNumber", "CP" + digits(8));
                voucher.addProperty("couponCode", digits(12));
                voucher.addProperty("dealId", str(deal, "dealId"));
                voucher.addProperty("customerNumber", str(member, "customerNumber"));
                voucher.addProperty("status", "ACTIVE");
                voucher.addProperty("redeemedOn", now);
                voucher.addProperty("expiryDate", today.plusDays(num(deal, "validityDays")) + "T23:59:59");
                vouchers(r.state).add(voucher);
            }
            answer.addProperty("voucherCode", str(voucher, "couponCode"));
            answer.addProperty("voucherNumber", str(voucher, "couponNumber"));
        }
        addHistory(member, "STAR$", "Redeemed " + str(deal, "title") + (quantity > 1 ? " x" + quantity : ""), -cost, str(deal, "dealId"));
        BackendServer.LOG.info("deal " + str(deal, "dealId") + " x" + quantity + " redeemed by " + str(member, "customerNumber") + " for " + cost + " STAR$");
        return answer;
    }

    /** A page of the member's vouchers of the asked country, not used or expired, sorted as asked. */
    static JsonElement userCoupons(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = memberByAnyToken(r.state, r.header("profileToken"));
        if (member == null) throw fail(401, LoginEndpoints.SESSION_EXPIRED, "Session expired");
        LocalDate today = LocalDate.now();
        String country = str(r.body, "countryCode");
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject v : vouchersOf(r.state, member)) {
            JsonObject deal = deal(r.state, str(v, "dealId"));
            if (!"ACTIVE".equals(voucherStatus(v, today)) || deal == null) continue;
            if (country != null && !country.equalsIgnoreCase(str(deal, "countryCode"))) continue;
            held.add(v);
        }
        Comparator<JsonObject> order = "ExpiredDate".equalsIgnoreCase(str(r.body, "sortBy"))
                ? Comparator.comparing(v -> str(v, "expiryDate")) : Comparator.comparing(v -> str(v, "redeemedOn"));
        if ("desc".equalsIgnoreCase(str(r.body, "sortOrder"))) order = order.reversed();
        held.sort(order);
        int size = (int) (num(r.body, "pageSize") > 0 ? num(r.body, "pageSize") : 20);
        int page = (int) num(r.body, "currentPage");
        int from = Math.min(held.size(), page * size);
        JsonArray coupons = new JsonArray();
        for (JsonObject v : held.subList(from, Math.min(held.size(), from + size))) {
            JsonObject deal = deal(r.state, str(v, "dealId"));
            JsonObject coupon = new JsonObject();
            coupon.addProperty("couponNumber", str(v, "couponNumber"));
            coupon.addProperty("couponCode", str(v, "couponCode"));
            coupon.addProperty("brandName", str(deal, "dealName"));
            coupon.addProperty("title", str(deal, "title"));
            coupon.addProperty("category", str(deal, "category"));
            coupon.addProperty("dealType", str(deal, "dealType"));
            coupon.addProperty("expiryDate", str(v, "expiryDate"));
            coupon.add("status", couponStatus(v, today));
            coupon.addProperty("redeemed", 1);
            coupons.add(coupon);
        }
        JsonObject answer = new JsonObject();
        answer.add("couponDTOs", coupons);
        answer.addProperty("currentPage", page);
        answer.addProperty("pageSize", size);
        answer.addProperty("totalRecords", held.size());
        answer.addProperty("totalPage", (held.size() + size - 1) / size);
        answer.addProperty("voucherRegionElse", from + size < held.size());
        answer.addProperty("status", "OK");
        answer.addProperty("checksum", HomeEndpoints.sha256(coupons.toString()));
        return answer;
    }

    // ---- rules ----

    /** The STAR$ a deal costs: its slashed (discounted) price when it has one, else its points; the app shows it as the deal's price. */
    static long price(JsonObject deal) {
        return num(deal, "slashedPrice") > 0 ? num(deal, "slashedPrice") : num(deal, "pointsNeeded");
    }

    static boolean isRunning(JsonObject deal, LocalDate today) {
        return !LocalDate.parse(str(deal, "startDate").substring(0, 10)).isAfter(today)
                && !LocalDate.parse(str(deal, "expiryDate").substring(0, 10)).isBefore(today);
    }

    static String status(JsonObject deal, LocalDate today) {
        if (!isRunning(deal, today)) return "Deal Ended";
        return deal.has("stockBalance") && num(deal, "stockBalance") == 0 ? "Fully Redeemed" : "Available";
    }

    static boolean isEcvDeal(JsonObject deal) {
        return "E-CAPITAVOUCHER".equals(str(deal, "dealType")) || "eCV".equals(str(deal, "dealType"));
    }

    /**
     * A deal's limit per member: "Daily" counts today's redemptions, "Active" the vouchers not yet
     * used, "Period" (or none named) all redemptions of the deal.
     */
    static void checkLimit(JsonObject state, JsonObject member, JsonObject deal, int quantity, LocalDate today) throws BackendServer.Failure {
        long limit = num(deal, "redemptionLimit");
        if (limit <= 0 || isEcvDeal(deal) && quantity <= limit) return;
        String type = str(deal, "redemptionLimitType");
        if (redeemedCount(state, member, deal, type, today) + quantity <= limit) return;
        int code = "Daily".equalsIgnoreCase(type) ? LIMIT_DAILY : "Active".equalsIgnoreCase(type) ? LIMIT_ACTIVE : LIMIT_PERIOD;
        throw fail(400, code, null);
    }

    static int redeemedCount(JsonObject state, JsonObject member, JsonObject deal, String limitType, LocalDate today) {
        int count = 0;
        for (JsonObject v : vouchersOf(state, member)) {
            if (!str(deal, "dealId").equals(str(v, "dealId"))) continue;
            if ("Daily".equalsIgnoreCase(limitType) && !str(v, "redeemedOn").startsWith(today.toString())) continue;
            if ("Active".equalsIgnoreCase(limitType) && !"ACTIVE".equals(voucherStatus(v, today))) continue;
            count++;
        }
        return count;
    }

    /** Takes the amount from the member's unexpired STAR$ lots, the nearest expiry first. */
    static void spendStarDollars(JsonObject member, long amount, LocalDate today) {
        List<JsonObject> lots = new ArrayList<>();
        for (JsonElement e : array(member, "starDollars")) {
            if (!LocalDate.parse(str(e.getAsJsonObject(), "expiry")).isBefore(today)) lots.add(e.getAsJsonObject());
        }
        lots.sort(Comparator.comparing(l -> str(l, "expiry")));
        for (JsonObject lot : lots) {
            long take = Math.min(amount, num(lot, "amount"));
            lot.addProperty("amount", num(lot, "amount") - take);
            amount -= take;
        }
    }

    static String voucherStatus(JsonObject voucher, LocalDate today) {
        if (!"ACTIVE".equals(str(voucher, "status"))) return str(voucher, "status");
        return LocalDate.parse(str(voucher, "expiryDate").substring(0, 10)).isBefore(today) ? "EXPIRED" : "ACTIVE";
    }

    /**
     * A held voucher's codes as the voucher list reads them: 0 new (redeemed in the last week), 2
     * expiring (within 30 days), else 1 normal.
     */
    static JsonArray couponStatus(JsonObject voucher, LocalDate today) {
        JsonArray codes = new JsonArray();
        boolean isNew = !LocalDate.parse(str(voucher, "redeemedOn").substring(0, 10)).isBefore(today.minusDays(7));
        boolean expiring = LocalDate.parse(str(voucher, "expiryDate").substring(0, 10)).isBefore(today.plusDays(30));
        if (isNew) codes.add(0);
        if (expiring || !isNew) codes.add(expiring ? 2 : 1);
        return codes;
    }

    /** A voucher with its deal's texts, as the app's VoucherDetail. */
    static JsonObject voucherDetail(JsonObject state, JsonObject voucher) {
        JsonObject deal = deal(state, str(voucher, "dealId"));
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"dealName", "dealType", "title", "description", "termCondition", "voucherBurnMethod",
                "voucherDescription", "qRCodeAndBarcodeType", "linkDestination", "linkType", "openUrlIn", "callToAction"}) {
            if (str(deal, key) != null) detail.addProperty(key, str(deal, key));
        }
        detail.add("mallsList", array(deal, "mallsList"));
        detail.addProperty("price", price(deal));
        detail.addProperty("couponNumber", str(voucher, "couponNumber"));
        detail.addProperty("couponCode", str(voucher, "couponCode"));
        detail.addProperty("serialNo", str(voucher, "couponCode"));
        detail.addProperty("expireDate", str(voucher, "expiryDate"));
        detail.addProperty("status", voucherStatus(voucher, LocalDate.now()));
        if (str(voucher, "usedDate") != null) detail.addProperty("usedDate", str(voucher, "usedDate"));
        if (str(voucher, "usedAt") != null) detail.addProperty("usedAt", str(voucher, "usedAt"));
        detail.addProperty("redeemed", 1);
        return detail;
    }

    /** Adds an entry to the member's activity history ("history"), newest last. */
    static void addHistory(JsonObject member, String type, String title, double amount, String reference) {
        if (!member.has("history")) member.add("history", new JsonArray());
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("title", title);
        entry.addProperty("amount", amount);
        entry.addProperty("reference", reference);
        entry.addProperty("date", LocalDateTime.now().format(ISO));
        member.getAsJsonArray("history").add(entry);
    }

    // ---- helpers ----

    static JsonObject listItem(JsonObject deal, LocalDate today) {
        JsonObject item = new JsonObject();
        item.addProperty("dealID", str(deal, "dealId"));
        for (String key : new String[]{"dealType", "title", "dealName", "imageHighUrl", "imageMediumUrl", "imageLowUrl"}) {
            if (str(deal, key) != null) item.addProperty(key, str(deal, key));
        }
        item.addProperty("pointsNeeded", num(deal, "pointsNeeded"));
        item.addProperty("slashedPrice", price(deal));
        item.addProperty("dealStatus", status(deal, today));
        item.addProperty("expireDate", str(deal, "expiryDate"));
        JsonArray malls = array(deal, "mallsList");
        if (malls.size() == 1) item.addProperty("mallName", str(malls.get(0).getAsJsonObject(), "mallName"));
        item.add("mallsList", malls);
        return item;
    }

    static Comparator<JsonObject> order(String sortBy, String orderBy) {
        Comparator<JsonObject> order = "RecentlyAdded".equalsIgnoreCase(sortBy)
                ? Comparator.comparing(d -> str(d, "addedOn")) : Comparator.comparingLong(DealEndpoints::price);
        return "DESC".equalsIgnoreCase(orderBy) ? order.reversed() : order;
    }

    /** Kilometres from the point to the nearest of the deal's malls (the state's "malls", by id, with lat/lng). */
    static double distance(JsonObject state, JsonObject deal, double lat, double lng) {
        double nearest = Double.MAX_VALUE;
        for (JsonElement m : array(deal, "mallsList")) {
            for (JsonElement e : array(state, "malls")) {
                JsonObject mall = e.getAsJsonObject();
                if (!str(mall, "mallId").equals(str(m.getAsJsonObject(), "mallLocationId")) || !mall.has("lat")) continue;
                double dLat = Math.toRadians(mall.get("lat").getAsDouble() - lat);
                double dLng = Math.toRadians(mall.get("lng").getAsDouble() - lng);
                double a = Math.pow(Math.sin(dLat / 2), 2)
                        + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(mall.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
                nearest = Math.min(nearest, 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
            }
        }
        return nearest;
    }

    /** Whether a value is one of the request's filter values (an absent or empty filter lets all through). */
    static boolean matches(JsonObject body, String filter, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        return matchesAny(body, filter, values);
    }

    static boolean matchesAny(JsonObject body, String filter, List<String> values) {
        JsonArray wanted = array(body, filter);
        if (wanted.size() == 0) return true;
        for (JsonElement w : wanted) {
            for (String v : values) {
                if (w.getAsString().isEmpty() || w.getAsString().equalsIgnoreCase(v)) return true;
            }
        }
        return false;
    }

    static List<String> mallNames(JsonObject deal) {
        List<String> names = new ArrayList<>();
        for (JsonElement m : array(deal, "mallsList")) names.add(str(m.getAsJsonObject(), "mallName"));
        return names;
    }

    static JsonObject deal(JsonObject state, String dealId) {
        for (JsonElement e : array(state, "deals")) {
            if (dealId != null && dealId.equals(str(e.getAsJsonObject(), "dealId"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonArray vouchers(JsonObject state) {
        if (!state.has("vouchers")) state.add("vouchers", new JsonArray());
        return state.getAsJsonArray("vouchers");
    }

    static List<JsonObject> vouchersOf(JsonObject state, JsonObject member) {
        List<JsonObject> held = new ArrayList<>();
        for (JsonElement e : vouchers(state)) {
            if (str(member, "customerNumber").equals(str(e.getAsJsonObject(), "customerNumber"))) held.add(e.getAsJsonObject());
        }
        return held;
    }

    static JsonObject voucher(JsonObject state, JsonObject member, String couponNumber) throws BackendServer.Failure {
        for (JsonObject v : vouchersOf(state, member)) {
            if (str(v, "couponNumber").equals(couponNumber)) return v;
        }
        throw fail(404, VOUCHER_NOT_FOUND, "Voucher not found");
    }

    /** The member whose session (fToken) or profile token the value is; null for a guest's access token. */
    static JsonObject memberByAnyToken(JsonObject state, String token) {
        if (token == null) return null;
        List<JsonObject> found = membersWhere(state, m -> token.equals(str(m, "fToken")) || token.equals(str(m, "profileToken")));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject memberBy(JsonObject state, String key, String value) throws BackendServer.Failure {
        return HomeEndpoints.memberBy(state, key, value);
    }

    static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
