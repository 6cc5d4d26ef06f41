package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Map;

import static backend.DealEndpoints.ISO;
import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.digits;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: receipts (a member's scanned receipt uploaded with its total, the picture of a
 * submitted receipt, the appeal of a rejected one with the malls and shops to name on it). Each
 * receipt is an entry of the state's "receipts" with its member's number, picture, total and
 * status (pendingReceipt, approvedReceipt, discardedReceipt, pendingAppeal, acceptedAppeal,
 * discardedAppeal). receipt.json seeds the rules ("receiptRules": the largest total, uploads a day,
 * STAR$ a dollar), the shops ("shops") and, in the app configs' appSettings where seed.json sets
 * none, which rejected receipts may be appealed (receiptEligibility, dorroVioConfiguration). The mall's reviewers are not here: {@link #review}
 * decides a pending receipt or appeal, as a test's own call; approving awards the STAR$.
 */
public final class ReceiptEndpoints {

    /** A receipt the rules refuse (same picture again, too many today); the upload screen reads it. */
    static final int RECEIPT_REFUSED = 148559;
    static final int NOT_APPEALABLE = 148560;

    private ReceiptEndpoints() {
    }

    public static void register(BackendServer server) {
        DealEndpoints.seed(server.state(), "receipt.json");
        JsonObject settings = server.state().getAsJsonObject("appConfigs").getAsJsonObject("appSettings");
        for (Map.Entry<String, JsonElement> e : server.state().getAsJsonObject("receiptSettings").entrySet()) {
            if (!settings.has(e.getKey())) settings.add(e.getKey(), e.getValue());
        }
        server.register("uploadReceipt", ReceiptEndpoints::upload);
        server.register("v2/get-receipt-image", ReceiptEndpoints::image);
        server.register("appealRejectedReceipt", ReceiptEndpoints::appeal);
        server.register("v3/getMallList", ReceiptEndpoints::mallNames);
        server.register("v2/getLocationList", ReceiptEndpoints::locations);
    }

    /**
     * A receipt's picture (base64, its length sent alongside) and total: the total above zero and
     * within the largest allowed, no picture already submitted, no more than the uploads a day.
     * The receipt waits for review.
     */
    static JsonElement upload(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        if (!str(member, "memberNumber").equals(str(r.body, "memberNo"))) throw fail(403, 0, "Not this member's receipt");
        JsonObject rules = r.state.getAsJsonObject("receiptRules");
        String image = str(r.body, "image");
        if (image == null || num(r.body, "imageLength") != image.length()) throw fail(400, 0, "Receipt picture missing or cut short");
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            throw fail(400, 0, "Receipt picture unreadable");
        }
        double amount = r.body.has("amount") ? r.body.get("amount").getAsDouble() : 0;
        if (amount <= 0 || amount > rules.get("maxAmount").getAsDouble()) throw fail(400, 0, "Total out of range");
        String digest = HomeEndpoints.sha256(Base64.getEncoder().encodeToString(picture));
        int today = 0;
        for (JsonElement e : array(r.state, "receipts")) {
            JsonObject receipt = e.getAsJsonObject();
            if (digest.equals(str(receipt, "pictureDigest"))) throw fail(400, RECEIPT_REFUSED, "Receipt already submitted");
            if (str(member, "memberNumber").equals(str(receipt, "memberNumber"))
                    && str(receipt, "createdDate").startsWith(LocalDate.now().toString())) today++;
        }
        if (today >= num(rules, "uploadsPerDay")) throw fail(400, RECEIPT_REFUSED, "Too many receipts today");
        JsonObject receipt = new JsonObject();
        String receiptNo = "R" + digits(10);
        receipt.addProperty("receiptNo", receiptNo);
        receipt.addProperty("receiptImageName", receiptNo + ".jpg");
        receipt.addProperty("memberNumber", str(member, "memberNumber"));
        receipt.addProperty("amount", amount);
        receipt.addProperty("currency", str(r.body, "currency"));
        receipt.addProperty("station", str(r.body, "channel"));
        if (str(r.body, "mallName") != null) receipt.addProperty("mallName", str(r.body, "mallName"));
        receipt.addProperty("status", "pendingReceipt");
        receipt.addProperty("createdDate", LocalDateTime.now().format(ISO));
        receipt.addProperty("image", image);
        receipt.addProperty("pictureDigest", digest);
        if (!r.state.has("receipts")) r.state.add("receipts", new JsonArray());
        r.state.getAsJsonArray("receipts").add(receipt);
        JsonObject answer = new JsonObject();
        answer.addProperty("receiptNo", receiptNo);
        answer.addProperty("status", "pendingReceipt");
        return answer;
    }

    /** The picture of one of the member's receipts, signed by its name, the customer number and the time. */
    static JsonElement image(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        String name = str(r.body, "receiptName");
        String customer = str(member, "customerNumber");
        if (!customer.equals(r.header("fToken"))
                || !HomeEndpoints.sha256(name + customer + num(r.body, "requestTimestamp")).equals(str(r.body, "signature"))) {
            throw fail(401, 0, "Bad signature");
        }
        JsonObject receipt = receipt(r.state, member, "receiptImageName", name);
        JsonObject picture = new JsonObject();
        picture.addProperty("Result", str(receipt, "image"));
        JsonObject answer = new JsonObject();
        answer.add("image", picture);
        answer.addProperty("status", "success");
        return answer;
    }

    /** Appeals a rejected receipt with the shop, day and total the member names; it waits for review again. */
    static JsonElement appeal(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        if (!str(member, "memberNumber").equals(str(r.body, "memberNumber"))) throw fail(403, 0, "Not this member's receipt");
        JsonObject receipt = receipt(r.state, member, "receiptNo", str(r.body, "receiptNo"));
        if (!"discardedReceipt".equals(str(receipt, "status"))) throw fail(400, NOT_APPEALABLE, "Only a rejected receipt can be appealed");
        JsonObject shop = null;
        for (JsonElement e : array(r.state, "shops")) {
            if (e.getAsJsonObject().get("locationCode").getAsString().equals(str(r.body, "locationCode"))) shop = e.getAsJsonObject();
        }
        double amount = r.body.has("amount") ? r.body.get("amount").getAsDouble() : 0;
        if (shop == null || amount <= 0 || str(r.body, "transactionDate") == null) throw fail(400, NOT_APPEALABLE, "Shop, day and total are needed");
        receipt.addProperty("status", "pendingAppeal");
        receipt.addProperty("locationCode", str(shop, "locationCode"));
        receipt.addProperty("storeName", str(shop, "storeName"));
        receipt.addProperty("mallName", str(shop, "mallName"));
        receipt.addProperty("amount", amount);
        receipt.addProperty("transactionDate", str(r.body, "transactionDate"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    /** The names of the malls of a country, for the appeal's mall picker. */
    static JsonElement mallNames(BackendServer.Request r) throws BackendServer.Failure {
        String country = str(r.body, "countryCode") == null ? "SG" : str(r.body, "countryCode");
        JsonArray names = new JsonArray();
        for (JsonElement e : array(r.state, "malls")) {
            if (country.equalsIgnoreCase(str(e.getAsJsonObject(), "country"))) names.add(str(e.getAsJsonObject(), "mallName"));
        }
        JsonObject answer = new JsonObject();
        answer.add("mallNames", names);
        return answer;
    }

    /** A page of the shops of a mall (all malls of the country when none is named) whose name holds the searched text. */
    static JsonElement locations(BackendServer.Request r) throws BackendServer.Failure {
        String country = str(r.body, "countryCode") == null ? "SG" : str(r.body, "countryCode");
        String mall = str(r.body, "mall");
        String search = str(r.body, "storeName") == null ? "" : str(r.body, "storeName").toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : array(r.state, "shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!country.equalsIgnoreCase(str(shop, "country")) || (mall != null && !mall.equals(str(shop, "mallName")))
                    || !str(shop, "storeName").toLowerCase().contains(search)) continue;
            found.add(shop);
        }
        int start = (int) Math.max(0, num(r.body, "start"));
        int limit = (int) (num(r.body, "limit") > 0 ? num(r.body, "limit") : 20);
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + limit); i++) page.add(found.get(i));
        JsonObject answer = new JsonObject();
        answer.add("locations", page);
        return answer;
    }

    /**
     * The reviewers' decision on a pending receipt or appeal: approved, the member earns the
     * receipt's STAR$ (its total times the STAR$ a dollar, valid a year); rejected, with the reason's code.
     */
    public static void review(String receiptNo, boolean approve, String reason) throws java.io.IOException {
        JsonObject state = BackendServer.startOnce().state();
        synchronized (state) {
            for (JsonElement e : array(state, "receipts")) {
                JsonObject receipt = e.getAsJsonObject();
                if (!receiptNo.equals(str(receipt, "receiptNo"))) continue;
                boolean appeal = "pendingAppeal".equals(str(receipt, "status"));
                if (!appeal && !"pendingReceipt".equals(str(receipt, "status"))) throw new IllegalStateException("not pending: " + receiptNo);
                if (!approve) {
                    receipt.addProperty("status", appeal ? "discardedAppeal" : "discardedReceipt");
                    receipt.addProperty("receiptRejectedStatus", reason);
                    receipt.addProperty("receiptRejectedReason", reason);
                    return;
                }
                long stars = (long) Math.floor(receipt.get("amount").getAsDouble() * state.getAsJsonObject("receiptRules").get("starDollarsPerDollar").getAsDouble());
                JsonObject member = LoginEndpoints.membersWhere(state, m -> str(receipt, "memberNumber").equals(str(m, "memberNumber"))).get(0);
                JsonObject lot = new JsonObject();
                lot.addProperty("amount", stars);
                lot.addProperty("expiry", LocalDate.now().plusYears(1).toString());
                if (!member.has("starDollars")) member.add("starDollars", new JsonArray());
                member.getAsJsonArray("starDollars").add(lot);
                receipt.addProperty("starDollars", stars);
                receipt.addProperty("status", appeal ? "acceptedAppeal" : "approvedReceipt");
                return;
            }
        }
        throw new IllegalArgumentException(receiptNo);
    }

    /** The member whose profile token the call carries. */
    static JsonObject member(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = DealEndpoints.memberByAnyToken(r.state, r.header("profileToken"));
        if (member == null) throw fail(401, LoginEndpoints.SESSION_EXPIRED, "Session expired");
        return member;
    }

    static JsonObject receipt(JsonObject state, JsonObject member, String key, String value) throws BackendServer.Failure {
        for (JsonElement e : array(state, "receipts")) {
            JsonObject receipt = e.getAsJsonObject();
            if (str(member, "memberNumber").equals(str(receipt, "memberNumber")) && value != null && value.equals(str(receipt, key))) return receipt;
        }
        throw fail(404, 0, "Receipt not found");
    }
}
