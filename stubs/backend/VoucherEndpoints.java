package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.DealEndpoints.ISO;
import static backend.DealEndpoints.deal;
import static backend.DealEndpoints.voucherStatus;
import static backend.DealEndpoints.vouchersOf;
import static backend.HomeEndpoints.array;
import static backend.HomeEndpoints.sha256;
import static backend.LoginEndpoints.digits;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: using a deal voucher and the member's rewards. A code shown to the cashier
 * (a session of "ecouponSessions" that the member's app waits on until the cashier's terminal
 * scans it and completes the sale, or it expires after a minute); a merchant's static QR code
 * (the member's vouchers that the merchant of "merchants" takes, burned within the session the
 * scan opens); the static payment payload (a payment request that burns the chosen voucher at the
 * merchant's terminal, then the transaction the member's app reads); a car-park voucher used with
 * the member's IU number; the eCV wallet of My Rewards; the member's stamp cards.
 * vouchers.json seeds the merchants and stamp cards. The cashier's terminal is another client of
 * this server: merchant/ecoupon/scan and merchant/ecoupon/complete are its calls.
 */
public final class VoucherEndpoints {

    // Error codes the scan and burn screens read (StaticQrScanPresenter, BurnVoucherPresenter, VoucherListPresenter).
    static final int INVALID_QR = 148501;
    static final int OTHER_LOCATION = 148382;
    static final int BURN_FAILED = 148805;
    static final int PAYMENT_TIMEOUT = 188203;
    static final int NOT_USABLE = 128052;
    static final int SIGNATURE = 128026;

    /** A code shown to the cashier stays valid this long, as the app's countdown shows. */
    static final long CODE_LIFETIME_MS = 60_000;
    /** The member's app waits at most this long for a code's next status (its client gives up at 300 s). */
    static final long HOLD_MS = 240_000;

    private VoucherEndpoints() {
    }

    public static void register(BackendServer server) {
        DealEndpoints.seed(server.state(), "vouchers.json");
        server.register("burn/ecoupon/requestSessionKey", VoucherEndpoints::requestSessionKey);
        server.register("burn/ecoupon/memberCommands", VoucherEndpoints::ecouponStatus);
        server.register("merchant/ecoupon/scan", VoucherEndpoints::cashierScan);
        server.register("merchant/ecoupon/complete", VoucherEndpoints::cashierComplete);
        server.register("member/v1/dranoto/list", VoucherEndpoints::merchantVouchers);
        server.register("member/v1/dranoto/burn", VoucherEndpoints::burn);
        server.register("requestMakePayment", VoucherEndpoints::requestMakePayment);
        server.register("memberCommands", VoucherEndpoints::transaction);
        server.register("v3/getIUNumber", VoucherEndpoints::iuNumber);
        server.register("voucher/utilizeCarpark", VoucherEndpoints::utilizeCarpark);
        server.register("v2/ecv/getWallet", VoucherEndpoints::wallet);
        server.register("v1/my-rewards/stamp-cards", VoucherEndpoints::stampCards);
    }

    // ---- a code shown to the cashier ----

    /** Opens a code for one of the member's usable vouchers; a code opened before for it is cancelled. */
    static JsonElement requestSessionKey(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = signed(r, "fToken", str(r.body, "memberNumber"), str(r.body, "voucherNumber"), str(r.body, "dealType"),
                str(r.body, "platform"), r.header("fToken"), String.valueOf(num(r.body, "requestTimestamp")));
        JsonObject voucher = usableVoucher(r.state, member, str(r.body, "voucherNumber"));
        for (JsonElement e : table(r.state, "ecouponSessions")) {
            JsonObject old = e.getAsJsonObject();
            if (str(voucher, "couponNumber").equals(str(old, "couponNumber")) && "waiting".equals(str(old, "status"))) {
                old.addProperty("status", "transaction_cancelled");
            }
        }
        long now = System.currentTimeMillis();
        JsonObject session = new JsonObject();
        session.addProperty("prefix", "CS");
        session.addProperty("sessionKey", digits(10));
        session.addProperty("couponNumber", str(voucher, "couponNumber"));
        session.addProperty("customerNumber", str(member, "customerNumber"));
        session.addProperty("status", "waiting");
        session.addProperty("reported", "waiting");
        session.addProperty("expiresAt", now + CODE_LIFETIME_MS);
        table(r.state, "ecouponSessions").add(session);
        r.state.notifyAll();
        JsonObject answer = new JsonObject();
        answer.addProperty("prefix", str(session, "prefix"));
        answer.addProperty("sessionKey", str(session, "sessionKey"));
        answer.addProperty("createdTime", LocalDateTime.now().format(ISO));
        answer.addProperty("expiryTime", LocalDateTime.now().plusSeconds(CODE_LIFETIME_MS / 1000).format(ISO));
        return answer;
    }

    /**
     * The code's status once it differs from the one the member's app was last told: the app waits
     * here while the code is shown, and again while the cashier completes the sale. A code not
     * scanned in time ends as "transaction_timeout"; one the server no longer holds as cancelled.
     */
    static JsonElement ecouponStatus(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = signed(r, "fToken", str(r.body, "memberNumber"), str(r.body, "sessionKey"), r.header("fToken"),
                String.valueOf(num(r.body, "requestTimestamp")));
        JsonObject session = ecouponSession(r.state, str(r.body, "sessionKey"));
        if (session == null || !str(member, "customerNumber").equals(str(session, "customerNumber"))) {
            throw fail(404, NOT_USABLE, "No such code");
        }
        long until = System.currentTimeMillis() + HOLD_MS;
        String status;
        while (true) {
            expire(session);
            status = str(session, "status");
            if (!holds(r.state, session)) status = "transaction_cancelled";
            if (!status.equals(str(session, "reported")) || System.currentTimeMillis() > until) break;
            try {
                r.state.wait(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        session.addProperty("reported", status);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /** The cashier's terminal scans the code the member shows: a code of a voucher this merchant takes starts the sale. */
    static JsonElement cashierScan(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject merchant = merchant(r.state, str(r.body, "merchantUserId"));
        JsonObject session = null;
        for (JsonElement e : table(r.state, "ecouponSessions")) {
            JsonObject s = e.getAsJsonObject();
            String key = str(s, "sessionKey");
            if ((str(s, "prefix") + key + checksum(key) + "1").equals(str(r.body, "code"))) session = s;
        }
        if (session == null) throw fail(404, INVALID_QR, "Unknown code");
        expire(session);
        if (!"waiting".equals(str(session, "status"))) throw fail(400, NOT_USABLE, "This code is no longer valid");
        JsonObject voucher = couponByNumber(r.state, str(session, "couponNumber"));
        boolean taken = merchant != null && voucher != null && takes(merchant, str(voucher, "dealId"))
                && "ACTIVE".equals(voucherStatus(voucher, LocalDate.now()));
        session.addProperty("status", taken ? "transaction_processing" : "transaction_failed");
        if (taken) session.addProperty("merchantUserId", str(merchant, "merchantUserId"));
        r.state.notifyAll();
        if (!taken) throw fail(400, BURN_FAILED, "This voucher can't be used here");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", str(session, "status"));
        return answer;
    }

    /** The cashier completes the sale: the voucher is used at the merchant. */
    static JsonElement cashierComplete(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject session = ecouponSession(r.state, str(r.body, "sessionKey"));
        if (session == null || !"transaction_processing".equals(str(session, "status"))
                || !str(session, "merchantUserId").equals(str(r.body, "merchantUserId"))) {
            throw fail(400, NOT_USABLE, "No sale to complete");
        }
        use(couponByNumber(r.state, str(session, "couponNumber")), merchant(r.state, str(session, "merchantUserId")));
        session.addProperty("status", "transaction_completed");
        r.state.notifyAll();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "transaction_completed");
        return answer;
    }

    // ---- a merchant's static QR code ----

    /**
     * The vouchers the member may use at the merchant whose code was scanned (its deals, usable,
     * newest expiry last), with a session in which to burn them.
     */
    static JsonElement merchantVouchers(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = signed(r, "token", r.header("token"), str(r.body, "memberNumber"), str(r.body, "merchantQrCode"),
                String.valueOf(num(r.body, "requestTimestamp")));
        JsonObject merchant = null;
        for (JsonElement e : array(r.state, "merchants")) {
            if (String.valueOf(str(r.body, "merchantQrCode")).equals(str(e.getAsJsonObject(), "qrCode"))) merchant = e.getAsJsonObject();
        }
        if (merchant == null) throw fail(400, INVALID_QR, "Invalid QR code");
        if (!str(merchant, "country").equalsIgnoreCase(str(member, "country"))) throw fail(400, OTHER_LOCATION, "This merchant is in another country");
        JsonArray vouchers = new JsonArray();
        List<JsonObject> held = vouchersOf(r.state, member);
        held.sort(Comparator.comparing(v -> str(v, "expiryDate")));
        for (JsonObject v : held) {
            if (takes(merchant, str(v, "dealId")) && "ACTIVE".equals(voucherStatus(v, LocalDate.now()))) vouchers.add(appVoucher(r.state, v));
        }
        JsonObject session = new JsonObject();
        session.addProperty("sessionKey", digits(12));
        session.addProperty("merchantUserId", str(merchant, "merchantUserId"));
        session.addProperty("customerNumber", str(member, "customerNumber"));
        session.addProperty("expiresAt", System.currentTimeMillis() + sessionTimeoutSeconds(r.state) * 1000);
        table(r.state, "burnSessions").add(session);
        JsonObject answer = new JsonObject();
        answer.add("merchantInfo", merchantInfo(merchant));
        answer.addProperty("sessionKey", str(session, "sessionKey"));
        answer.add("vouchers", vouchers);
        return answer;
    }

    /**
     * Burns the chosen vouchers at the merchant within the scan's session: each that is the
     * member's, usable and taken there. The same idempotency key again answers the first burn.
     */
    static JsonElement burn(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = signed(r, "token", r.header("token"), str(r.body, "memberNumber"), str(r.body, "merchantUserId"),
                String.valueOf(num(r.body, "requestTimestamp")));
        JsonObject session = null;
        for (JsonElement e : table(r.state, "burnSessions")) {
            if (String.valueOf(str(r.body, "sessionKey")).equals(str(e.getAsJsonObject(), "sessionKey"))) session = e.getAsJsonObject();
        }
        if (session == null || !str(member, "customerNumber").equals(str(session, "customerNumber"))
                || !str(session, "merchantUserId").equals(str(r.body, "merchantUserId"))) {
            throw fail(400, BURN_FAILED, "Please scan the merchant's QR code again");
        }
        if (session.has("burn") && String.valueOf(str(r.body, "idempotencyKey")).equals(str(session.getAsJsonObject("burn"), "idempotencyKey"))) {
            return session.getAsJsonObject("burn");
        }
        if (num(session, "expiresAt") < System.currentTimeMillis()) throw fail(400, PAYMENT_TIMEOUT, "The session has timed out");
        JsonObject merchant = merchant(r.state, str(session, "merchantUserId"));
        JsonArray burned = new JsonArray();
        for (JsonElement code : array(r.body, "voucherNumbers")) {
            JsonObject v = couponByNumber(r.state, code.getAsString());
            if (v == null || !str(member, "customerNumber").equals(str(v, "customerNumber")) || !takes(merchant, str(v, "dealId"))
                    || !"ACTIVE".equals(voucherStatus(v, LocalDate.now()))) continue;
            use(v, merchant);
            burned.add(str(v, "couponNumber"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", burned.size() > 0 ? "success" : "failed");
        answer.addProperty("idempotencyKey", str(r.body, "idempotencyKey"));
        answer.addProperty("transactionNo", "TX" + digits(10));
        answer.addProperty("burntDateTime", LocalDateTime.now().format(ISO));
        answer.add("voucherNumbers", burned);
        session.add("burn", answer);
        return answer;
    }

    // ---- the static payment payload ----

    /**
     * A payment request at the merchant's terminal that the static payload names (merchant id,
     * terminal key as the session, and the merchant's payment token where its flag asks for one):
     * the chosen voucher is burned if it is the member's, usable and taken there, else it fails.
     */
    static JsonElement requestMakePayment(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = signed(r, "token", str(r.body, "memberNumber"), nullToEmpty(str(r.body, "sessionKey")),
                nullToEmpty(str(r.body, "selectedVoucherNumber")), String.valueOf(num(r.body, "requestTimestamp")));
        JsonObject merchant = merchant(r.state, str(r.body, "merchantUserId"));
        if (merchant == null || !String.valueOf(str(r.body, "sessionKey")).equals(str(merchant, "terminalKey"))
                || !java.util.Objects.equals(str(merchant, "paymentToken"), str(r.body, "paymentSessionToken"))) {
            throw fail(400, BURN_FAILED, "This merchant's code can't be used");
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("sessionKey", str(merchant, "terminalKey"));
        transaction.addProperty("customerNumber", str(member, "customerNumber"));
        JsonArray burned = new JsonArray();
        JsonArray failed = new JsonArray();
        JsonObject v = couponByNumber(r.state, str(r.body, "selectedVoucherNumber"));
        if (v != null && str(member, "customerNumber").equals(str(v, "customerNumber"))) {
            boolean usable = takes(merchant, str(v, "dealId")) && "ACTIVE".equals(voucherStatus(v, LocalDate.now()));
            (usable ? burned : failed).add(appVoucher(r.state, v));
            if (usable) use(v, merchant);
        }
        transaction.add("vouchers", burned);
        transaction.add("failureVouchers", failed);
        table(r.state, "voucherTransactions").add(transaction);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    /** The member's latest transaction at the terminal (the session key): the vouchers burned and those that failed. */
    static JsonElement transaction(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = signed(r, "token", str(r.body, "memberNumber"), nullToEmpty(str(r.body, "sessionKey")),
                String.valueOf(num(r.body, "requestTimestamp")));
        JsonObject found = null;
        for (JsonElement e : table(r.state, "voucherTransactions")) {
            JsonObject t = e.getAsJsonObject();
            if (String.valueOf(str(r.body, "sessionKey")).equals(str(t, "sessionKey")) && str(member, "customerNumber").equals(str(t, "customerNumber"))) found = t;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("memberNumber", str(member, "memberNumber"));
        answer.addProperty("transactionCancelled", found == null);
        if (found != null) {
            answer.add("vouchers", found.get("vouchers"));
            answer.add("failureVouchers", found.get("failureVouchers"));
            answer.addProperty("numberOfVouchers", found.getAsJsonArray("vouchers").size());
        } else {
            answer.addProperty("cancelTransactionReason", "No transaction at this merchant");
        }
        return answer;
    }

    // ---- car park ----

    /** The IU number on the member's profile, if any. */
    static JsonElement iuNumber(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = signed(r, "fToken", str(r.body, "memberNumber"), r.header("fToken"), String.valueOf(num(r.body, "requestTimestamp")));
        JsonObject answer = new JsonObject();
        answer.addProperty("name", "IU number");
        if (str(member, "iuNumber") != null) answer.addProperty("value", str(member, "iuNumber"));
        return answer;
    }

    /** Uses the member's car-park voucher (by its code) for the vehicle with the ten-digit IU number, which becomes the profile's. */
    static JsonElement utilizeCarpark(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = DealEndpoints.memberByAnyToken(r.state, r.header("profileToken"));
        if (member == null || !str(member, "customerNumber").equals(str(r.body, "customerNumber"))) {
            throw fail(401, LoginEndpoints.SESSION_EXPIRED, "Session expired");
        }
        String iu = str(r.body, "newIUNumber");
        if (iu == null || !iu.matches("\\d{10}")) throw fail(400, NOT_USABLE, "Invalid IU number");
        JsonObject voucher = null;
        for (JsonObject v : vouchersOf(r.state, member)) {
            if (String.valueOf(str(r.body, "voucherNumber")).equals(str(v, "couponCode"))) voucher = v;
        }
        JsonObject deal = voucher == null ? null : deal(r.state, str(voucher, "dealId"));
        if (deal == null || !"CARPARK".equals(str(deal, "dealType")) || !"ACTIVE".equals(voucherStatus(voucher, LocalDate.now()))) {
            throw fail(400, NOT_USABLE, "This voucher can't be used");
        }
        member.addProperty("iuNumber", iu);
        voucher.addProperty("status", "USED");
        voucher.addProperty("usedDate", LocalDateTime.now().format(ISO));
        voucher.addProperty("usedAt", "IU " + iu);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    // ---- my rewards ----

    /** The member's eCV balance with its own-use eCVs that are active and unexpired, nearest expiry first. */
    static JsonElement wallet(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = signed(r, "fToken", str(r.body, "memberNumber"), r.header("fToken"), String.valueOf(num(r.body, "requestTimestamp")));
        JsonObject answer = HomeEndpoints.ecvBalance(r).getAsJsonObject();
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : array(member, "ecvs")) {
            JsonObject ecv = e.getAsJsonObject();
            if (!"SELF_USE".equalsIgnoreCase(String.valueOf(str(ecv, "buyMode"))) || !HomeEndpoints.isUsable(ecv, LocalDate.now())) continue;
            own.add(ecv);
        }
        own.sort(Comparator.comparing(v -> str(v, "expiry")));
        JsonArray selfUse = new JsonArray();
        for (JsonObject v : own) {
            JsonObject ecv = new JsonObject();
            ecv.addProperty("cardNumber", str(v, "cardNumber"));
            ecv.addProperty("amount", v.get("amount").getAsDouble());
            ecv.addProperty("expiry", HomeEndpoints.isoDay(LocalDate.parse(str(v, "expiry"))));
            ecv.addProperty("cardStatus", "active");
            ecv.addProperty("cardType", "SELF_USE");
            selfUse.add(ecv);
        }
        answer.add("selfUse", selfUse);
        return answer;
    }

    /** A page of the member's stamp cards of the asked country, grouped by merchant, the cards still running first. */
    static JsonElement stampCards(BackendServer.Request r) throws BackendServer.Failure {
        String country = str(r.body, "countryCode");
        JsonObject member = signed(r, "profileToken", country, String.valueOf(num(r.body, "page")), String.valueOf(num(r.body, "size")),
                r.header("profileToken"), String.valueOf(num(r.body, "requestTimestamp")));
        LocalDate today = LocalDate.now();
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : array(r.state, "stampCards")) {
            JsonObject card = e.getAsJsonObject();
            if (!str(member, "customerNumber").equals(str(card, "customerNumber")) || !String.valueOf(country).equalsIgnoreCase(str(card, "country"))) continue;
            JsonObject group = null;
            for (JsonObject g : groups) {
                if (str(card, "merchantCode").equals(str(g, "merchantCode"))) group = g;
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("brandName", str(card, "brandName"));
                group.addProperty("merchantCode", str(card, "merchantCode"));
                group.add("telleNia", new JsonArray());
                groups.add(group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("stampCardName", str(card, "name"));
            item.addProperty("stampCardDescription", str(card, "description"));
            item.addProperty("endDate", str(card, "endDate"));
            item.addProperty("totalStamp", num(card, "totalStamp"));
            item.addProperty("stampCollected", num(card, "stampCollected"));
            item.addProperty("isExpired", LocalDate.parse(str(card, "endDate").substring(0, 10)).isBefore(today));
            group.getAsJsonArray("telleNia").add(item);
        }
        for (JsonObject g : groups) {
            List<JsonElement> items = new ArrayList<>();
            g.getAsJsonArray("telleNia").forEach(items::add);
            items.sort(Comparator.comparing(i -> i.getAsJsonObject().get("isExpired").getAsBoolean()));
            JsonArray sorted = new JsonArray();
            items.forEach(sorted::add);
            g.add("telleNia", sorted);
        }
        int size = (int) (num(r.body, "size") > 0 ? num(r.body, "size") : 20);
        int from = (int) Math.min(groups.size(), Math.max(0, num(r.body, "page") - 1) * size);
        JsonArray merchants = new JsonArray();
        groups.subList(from, Math.min(groups.size(), from + size)).forEach(merchants::add);
        JsonObject answer = new JsonObject();
        answer.add("merchants", merchants);
        return answer;
    }

    // ---- helpers ----

    /** The member whose session token the header holds, when the body's signature is the hash of the parts. */
    static JsonObject signed(BackendServer.Request r, String header, String... parts) throws BackendServer.Failure {
        String token = r.header(header);
        JsonObject member = token == null ? null : DealEndpoints.memberByAnyToken(r.state, token);
        if (member == null) throw fail(401, LoginEndpoints.SESSION_EXPIRED, "Session expired");
        StringBuilder source = new StringBuilder();
        for (String p : parts) source.append(p);
        if (!sha256(source.toString()).equals(str(r.body, "signature"))) throw fail(401, SIGNATURE, "Please log in again");
        return member;
    }

    static JsonObject usableVoucher(JsonObject state, JsonObject member, String couponNumber) throws BackendServer.Failure {
        for (JsonObject v : vouchersOf(state, member)) {
            if (str(v, "couponNumber").equals(couponNumber) && "ACTIVE".equals(voucherStatus(v, LocalDate.now()))) return v;
        }
        throw fail(400, NOT_USABLE, "This voucher can't be used");
    }

    static JsonObject couponByNumber(JsonObject state, String couponNumber) {
        for (JsonElement e : DealEndpoints.vouchers(state)) {
            if (str(e.getAsJsonObject(), "couponNumber").equals(couponNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Marks the voucher used now at the merchant. */
    static void use(JsonObject voucher, JsonObject merchant) {
        voucher.addProperty("status", "USED");
        voucher.addProperty("usedDate", LocalDateTime.now().format(ISO));
        voucher.addProperty("usedAt", str(merchant, "locationName"));
        BackendServer.LOG.info("voucher " + str(voucher, "couponNumber") + " used at " + str(merchant, "locationName"));
    }

    static JsonObject merchant(JsonObject state, String merchantUserId) {
        for (JsonElement e : array(state, "merchants")) {
            if (str(e.getAsJsonObject(), "merchantUserId").equals(merchantUserId)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean takes(JsonObject merchant, String dealId) {
        for (JsonElement d : array(merchant, "dealIds")) {
            if (d.getAsString().equals(dealId)) return true;
        }
        return false;
    }

    static JsonObject merchantInfo(JsonObject merchant) {
        JsonObject info = new JsonObject();
        info.addProperty("merchantUserId", str(merchant, "merchantUserId"));
        info.addProperty("locationName", str(merchant, "locationName"));
        info.addProperty("locationCode", str(merchant, "locationCode"));
        return info;
    }

    /** A voucher as the app's burn Voucher: its code is the coupon number, its number the coupon code. */
    static JsonObject appVoucher(JsonObject state, JsonObject v) {
        JsonObject deal = deal(state, str(v, "dealId"));
        JsonObject voucher = new JsonObject();
        voucher.addProperty("voucherCode", str(v, "couponNumber"));
        voucher.addProperty("voucherNumber", str(v, "couponCode"));
        voucher.addProperty("dealCode", str(v, "dealId"));
        voucher.addProperty("dealType", str(deal, "dealType"));
        voucher.addProperty("title", str(deal, "title"));
        voucher.addProperty("category", str(deal, "category"));
        voucher.addProperty("description", str(deal, "description"));
        voucher.addProperty("merchantName", str(deal, "dealName"));
        voucher.addProperty("expiryDate", str(v, "expiryDate"));
        voucher.add("imagesUrl", new JsonObject());
        return voucher;
    }

    static JsonArray table(JsonObject state, String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    static JsonObject ecouponSession(JsonObject state, String sessionKey) {
        for (JsonElement e : table(state, "ecouponSessions")) {
            if (str(e.getAsJsonObject(), "sessionKey").equals(sessionKey)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Whether the state still holds the session (a reset of the state drops it). */
    static boolean holds(JsonObject state, JsonObject session) {
        for (JsonElement e : table(state, "ecouponSessions")) {
            if (e == session) return true;
        }
        return false;
    }

    static void expire(JsonObject session) {
        if ("waiting".equals(str(session, "status")) && num(session, "expiresAt") < System.currentTimeMillis()) {
            session.addProperty("status", "transaction_timeout");
        }
    }

    /** The two-digit checksum the app appends to a session key (the sum of its characters, mod 100). */
    static String checksum(String data) {
        int sum = 0;
        for (char c : data.toCharArray()) sum += c;
        return String.format("%02d", sum % 100);
    }

    static long sessionTimeoutSeconds(JsonObject state) {
        JsonObject configs = state.getAsJsonObject("appConfigs");
        JsonObject settings = configs == null ? null : configs.getAsJsonObject("appSettings");
        JsonObject timeout = settings == null ? null : settings.getAsJsonObject("timeout");
        return timeout == null ? 300 : num(timeout, "seconds");
    }

    static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
