package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;

import static backend.DealEndpoints.ISO;
import static backend.HomeEndpoints.array;
import static backend.HomeEndpoints.ecvBalance;
import static backend.HomeEndpoints.isUsable;
import static backend.LoginEndpoints.digits;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.obj;
import static backend.LoginEndpoints.str;
import static backend.LoginEndpoints.table;

/**
 * Backend stand-in: paying at a shop with eCV (and STAR$). The shops that take eCV are the state's
 * "ecvMerchants" (pay.json seeds them where seed.json does not), each with the QR code at its
 * counter. Scanning a shop's code opens a payment session for it; paying spends the member's
 * own-use eCVs, the soonest expiring first, and with the STAR$ offset the member's STAR$ at the
 * configured rate. A payment is kept in "ecvPayments" under its idempotency key, so a repeated
 * request pays once.
 * <p>
 * Paying by code: the member asks for a code, which the cashier's terminal scans. The terminal is
 * the shop's, outside the app: only a test's own calls, {@link #cashierScans} and
 * {@link #cashierConfirms}, scan a code and confirm its payment; the app's status calls (long
 * polls, as the real service holds them) then report the merchant confirming and the outcome.
 */
public final class PayEndpoints {

    static final int OTHER_MERCHANT = 148382;
    static final int INVALID_CODE = 148501;
    static final int INSUFFICIENT_BALANCE = 148050;
    static final int SESSION_EXPIRED = 148801;
    /** How long the app's status call is held while nothing changes, and a pay code lives. */
    static final long HOLD_MILLIS = 60000;
    static final long CODE_LIFETIME_MINUTES = 1;

    private PayEndpoints() {
    }

    public static void register(BackendServer server) {
        seed(server.state());
        server.register("member/v1/ecv/balance", PayEndpoints::balance);
        server.register("member/v1/ecv/merchant/configuration", PayEndpoints::merchantConfiguration);
        server.register("member/v1/ecv/burn", PayEndpoints::burn);
        server.register("member/v2/ecv/burn", PayEndpoints::burnWithStarDollars);
        server.register("voucher/ecv/requestBurnSessionKey", PayEndpoints::requestPayCode);
        server.register("v2/voucher/ecv/request-burn-session-key", PayEndpoints::requestPayCode);
        server.register("voucher/ecv/memberCommands", PayEndpoints::payCodeStatus);
    }

    static void seed(JsonObject state) {
        try (InputStream in = PayEndpoints.class.getResourceAsStream("pay.json")) {
            JsonObject pay = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : pay.entrySet()) {
                if (!state.has(e.getKey())) state.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: the cashier's terminal of the shop with this merchant id scans the code the app shows. */
    public static void cashierScans(String shownCode, String merchantUserId) throws IOException {
        JsonObject state = BackendServer.startOnce().state();
        synchronized (state) {
            JsonObject session = payCode(state, shownCode);
            merchantById(state, merchantUserId);
            session.addProperty("merchantUserId", merchantUserId);
            session.addProperty("status", LocalDateTime.parse(str(session, "expiryTime")).isBefore(LocalDateTime.now()) ? "TRANSACTION_TIMEOUT" : "MERCHANT_CONFIRMING");
            state.notifyAll();
        }
    }

    /** For tests only: the cashier confirms the payment of a scanned code; the member's eCV (and STAR$) are spent. */
    public static void cashierConfirms(String shownCode) throws IOException {
        JsonObject state = BackendServer.startOnce().state();
        synchronized (state) {
            JsonObject session = payCode(state, shownCode);
            if (!"MERCHANT_CONFIRMING".equals(str(session, "status"))) throw new IllegalStateException("the code was not scanned");
            String memberNumber = str(session, "memberNumber");
            JsonObject member = LoginEndpoints.membersWhere(state, m -> memberNumber.equals(str(m, "memberNumber"))).get(0);
            try {
                JsonObject outcome = pay(state, member, merchantById(state, str(session, "merchantUserId")), session.get("amount").getAsDouble(),
                        session.get("ecvAmount").getAsDouble(), num(session, "starDollarAmount"), str(session, "sessionKey"));
                for (Map.Entry<String, JsonElement> e : outcome.entrySet()) session.add(e.getKey(), e.getValue());
                session.addProperty("status", "TRANSACTION_COMPLETED");
            } catch (BackendServer.Failure f) {
                session.addProperty("status", "TRANSACTION_INSUFFICIENT_BALANCE");
            }
            state.notifyAll();
        }
    }

    static JsonObject payCode(JsonObject state, String shownCode) {
        for (Map.Entry<String, JsonElement> e : table(state, "ecvPayCodes").entrySet()) {
            if (shownCode.equals(str(e.getValue().getAsJsonObject(), "code"))) return e.getValue().getAsJsonObject();
        }
        throw new IllegalArgumentException("no such pay code: " + shownCode);
    }

    // ---- endpoints ----

    /** The member's eCV balance; with a shop's QR code, also the shop and a payment session for it. */
    static JsonElement balance(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = EcvEndpoints.member(r);
        JsonObject answer = new JsonObject();
        if (str(r.body, "merchantQrCode") != null) answer = scan(r.state, member, str(r.body, "merchantQrCode"));
        answer.addProperty("balance", ecvBalance(member));
        return answer;
    }

    /** The shop behind a scanned QR code, its amount rule and a payment session, with the member's balance. */
    static JsonElement merchantConfiguration(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = EcvEndpoints.member(r);
        JsonObject answer = scan(r.state, member, str(r.body, "merchantQrCode"));
        answer.addProperty("balance", ecvBalance(member));
        return answer;
    }

    /** Pays a shop from eCV alone. */
    static JsonElement burn(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = EcvEndpoints.member(r);
        double amount = r.body.has("amount") ? r.body.get("amount").getAsDouble() : 0;
        return burn(r, member, amount, amount, 0);
    }

    /** Pays a shop from eCV and STAR$: the STAR$ part must be worth what is left after the eCV part, at the rate sent. */
    static JsonElement burnWithStarDollars(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = EcvEndpoints.member(r);
        double amount = r.body.has("amount") ? r.body.get("amount").getAsDouble() : 0;
        double ecvAmount = r.body.has("ecvAmount") ? r.body.get("ecvAmount").getAsDouble() : 0;
        long starDollars = num(r.body, "starDollarAmount");
        long rate = num(r.body, "convertRate");
        if (starDollars != BigDecimal.valueOf(amount - ecvAmount).multiply(BigDecimal.valueOf(rate)).setScale(0, RoundingMode.HALF_UP).longValue()) {
            throw fail(400, EcvEndpoints.AMOUNT_OUT_OF_RANGE, "STAR$ amount does not match");
        }
        return burn(r, member, amount, ecvAmount, starDollars);
    }

    /** A code for the cashier to scan, for the amounts asked: valid a minute. */
    static JsonElement requestPayCode(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = EcvEndpoints.member(r);
        double amount = r.body.has("amount") ? r.body.get("amount").getAsDouble() : 0;
        // A plain eCV code sends neither part: all of it is eCV.
        double ecvAmount = r.body.has("ecvAmount") ? r.body.get("ecvAmount").getAsDouble() : 0;
        if (ecvAmount <= 0 && num(r.body, "starDollarAmount") <= 0) ecvAmount = amount;
        if (amount <= 0) throw fail(400, EcvEndpoints.AMOUNT_OUT_OF_RANGE, "Amount out of range");
        JsonObject session = new JsonObject();
        String key = digits(10);
        session.addProperty("sessionKey", key);
        session.addProperty("prefix", "8" + digits(2));
        session.addProperty("version", 1);
        session.addProperty("memberNumber", str(member, "memberNumber"));
        session.addProperty("amount", amount);
        session.addProperty("ecvAmount", ecvAmount);
        session.addProperty("starDollarAmount", num(r.body, "starDollarAmount"));
        session.addProperty("createdTime", LocalDateTime.now().format(ISO));
        session.addProperty("expiryTime", LocalDateTime.now().plusMinutes(CODE_LIFETIME_MINUTES).format(ISO));
        session.addProperty("code", str(session, "prefix") + key + checksum(key) + "1");
        session.addProperty("status", "WAITING");
        table(r.state, "ecvPayCodes").add(key, session);
        BackendServer.LOG.info("pay code " + str(session, "code") + " for " + str(member, "memberNumber") + " awaits the cashier");
        JsonObject answer = new JsonObject();
        for (String k : new String[]{"sessionKey", "prefix", "version", "createdTime", "expiryTime"}) answer.add(k, session.get(k));
        return answer;
    }

    /**
     * The state of a pay code, held (as the real service holds it) until it changes from what it
     * was when asked, at most for the code's life: WAITING, MERCHANT_CONFIRMING once the cashier
     * has scanned it, then the payment's outcome; a code past its life reports TRANSACTION_TIMEOUT.
     */
    static JsonElement payCodeStatus(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = EcvEndpoints.member(r);
        JsonObject session = obj(table(r.state, "ecvPayCodes"), String.valueOf(str(r.body, "sessionKey")));
        if (session == null || !str(member, "memberNumber").equals(str(session, "memberNumber"))) throw fail(400, INVALID_CODE, "Unknown pay code");
        String asked = str(session, "status");
        long deadline = System.currentTimeMillis() + HOLD_MILLIS;
        while (asked.equals(str(session, "status")) && System.currentTimeMillis() < deadline) {
            try {
                r.state.wait(Math.max(1, deadline - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if ("WAITING".equals(str(session, "status")) && LocalDateTime.parse(str(session, "expiryTime")).isBefore(LocalDateTime.now())) {
            session.addProperty("status", "TRANSACTION_TIMEOUT");
        }
        JsonObject answer = new JsonObject();
        for (String k : new String[]{"status", "transactionNo", "burntDateTime", "amount", "ecvAmount", "starDollarAmount", "merchantInfo"}) {
            if (session.has(k)) answer.add(k, session.get(k));
        }
        return answer;
    }

    // ---- rules ----

    /** The shop of a scanned code: unknown codes are refused, a shop that takes no eCV names its location. */
    static JsonObject scan(JsonObject state, JsonObject member, String qrCode) throws BackendServer.Failure {
        JsonObject merchant = null;
        for (JsonElement e : array(state, "ecvMerchants")) {
            if (qrCode != null && qrCode.equals(str(e.getAsJsonObject(), "qrCode"))) merchant = e.getAsJsonObject();
        }
        if (merchant == null) throw fail(400, INVALID_CODE, "Invalid merchant code");
        if (!merchant.get("isECVAccepted").getAsBoolean()) throw fail(400, OTHER_MERCHANT, str(merchant, "locationName"));
        String sessionKey = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("memberNumber", str(member, "memberNumber"));
        session.addProperty("merchantUserId", str(merchant, "merchantUserId"));
        table(state, "ecvPaySessions").add(sessionKey, session);
        JsonObject answer = new JsonObject();
        answer.add("merchantInfo", merchantInfo(merchant));
        answer.addProperty("sessionKey", sessionKey);
        if (str(merchant, "ecvUtilisationDenomination") != null) answer.addProperty("ecvUtilisationDenomination", str(merchant, "ecvUtilisationDenomination"));
        return answer;
    }

    /** A payment of a scanned shop's session, once per idempotency key. */
    static JsonElement burn(BackendServer.Request r, JsonObject member, double amount, double ecvAmount, long starDollars) throws BackendServer.Failure {
        String key = str(r.body, "idempotencyKey");
        JsonObject done = key == null ? null : obj(table(r.state, "ecvPayments"), key);
        if (done != null) return done;
        JsonObject session = obj(table(r.state, "ecvPaySessions"), String.valueOf(str(r.body, "sessionKey")));
        if (session == null || !str(member, "memberNumber").equals(str(session, "memberNumber"))
                || !String.valueOf(str(r.body, "merchantUserId")).equals(str(session, "merchantUserId"))) {
            throw fail(400, INVALID_CODE, "Unknown payment session");
        }
        JsonObject answer = pay(r.state, member, merchantById(r.state, str(session, "merchantUserId")), amount, ecvAmount, starDollars, key);
        answer.addProperty("status", "success");
        table(r.state, "ecvPaySessions").remove(str(r.body, "sessionKey"));
        if (key != null) table(r.state, "ecvPayments").add(key, answer);
        return answer;
    }

    /**
     * Spends the amounts: eCV from the member's own-use eCVs, the soonest expiring first, and
     * STAR$ from the member's lots; the answer's amount is the whole payment. Refused when either
     * balance is short, the amount is not positive or the shop's denomination rule is broken (a
     * block of five: whole multiples of 5).
     */
    static JsonObject pay(JsonObject state, JsonObject member, JsonObject merchant, double amount, double ecvAmount, long starDollars, String key) throws BackendServer.Failure {
        if (ecvAmount <= 0 && starDollars <= 0) throw fail(400, EcvEndpoints.AMOUNT_OUT_OF_RANGE, "Amount out of range");
        if ("blockOfFiveDollar".equals(str(merchant, "ecvUtilisationDenomination")) && ecvAmount % 5 != 0) {
            throw fail(400, 148710, "eCV accepted in blocks of five dollars only");
        }
        if (ecvBalance(member) < ecvAmount) throw fail(400, INSUFFICIENT_BALANCE, "Insufficient eCV balance");
        if (HomeEndpoints.starDollarBalance(member, LocalDate.now()) < starDollars) throw fail(400, EcvEndpoints.NOT_ENOUGH_STAR_DOLLARS, "Not enough STAR$");
        JsonArray used = spendEcv(member, ecvAmount);
        if (starDollars > 0) EcvEndpoints.spendStarDollars(member, starDollars);
        JsonObject answer = new JsonObject();
        answer.addProperty("transactionNo", "B" + digits(11));
        answer.addProperty("burntDateTime", LocalDateTime.now().format(ISO));
        if (key != null) answer.addProperty("idempotencyKey", key);
        answer.addProperty("amount", amount);
        answer.addProperty("ecvAmount", ecvAmount);
        answer.addProperty("starDollarAmount", starDollars);
        answer.add("merchantInfo", merchantInfo(merchant));
        answer.add("ecvCardNumbers", used);
        return answer;
    }

    static JsonArray spendEcv(JsonObject member, double amount) {
        JsonArray used = new JsonArray();
        BigDecimal left = BigDecimal.valueOf(amount);
        LocalDate today = LocalDate.now();
        while (left.signum() > 0) {
            JsonObject soonest = null;
            for (JsonElement e : array(member, "ecvs")) {
                JsonObject ecv = e.getAsJsonObject();
                String mode = str(ecv, "buyMode");
                if ((mode != null && !"SELF_USE".equalsIgnoreCase(mode)) || !isUsable(ecv, today)) continue;
                if (soonest == null || str(ecv, "expiry").compareTo(str(soonest, "expiry")) < 0) soonest = ecv;
            }
            BigDecimal held = BigDecimal.valueOf(soonest.get("amount").getAsDouble());
            BigDecimal spent = held.min(left);
            soonest.addProperty("amount", held.subtract(spent).doubleValue());
            left = left.subtract(spent);
            used.add(str(soonest, "cardNumber"));
        }
        return used;
    }

    static JsonObject merchantById(JsonObject state, String merchantUserId) {
        for (JsonElement e : array(state, "ecvMerchants")) {
            if (merchantUserId != null && merchantUserId.equals(str(e.getAsJsonObject(), "merchantUserId"))) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException("no such merchant: " + merchantUserId);
    }

    static JsonObject merchantInfo(JsonObject merchant) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"merchantUserId", "locationCode", "locationName", "isECVAccepted"}) info.add(k, merchant.get(k));
        return info;
    }

    /** The two digits the app checks a code's key with: the sum of its characters modulo 100. */
    static String checksum(String data) {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) sum += data.charAt(i);
        return String.format("%02d", sum % 100);
    }
}
