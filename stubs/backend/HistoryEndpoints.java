package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: the member's activity history (the Activity tab's four lists) and the detail of
 * an eCV spending. The history is not stored apart: each call builds it from what the state holds
 * for the member: its receipts ("receipts", ReceiptEndpoints), its deal vouchers ("vouchers",
 * DealEndpoints), its eCVs and its card purchases at the malls' shops ("purchases", seeded from
 * history.json: shop, mall, amount, card, day, STAR$ earned, paid or voided); then filters it by the
 * asked list, newest first, and answers the asked page. An unchanged page (same checksum, no forced
 * refresh) answers 304.
 */
public final class HistoryEndpoints {

    private HistoryEndpoints() {
    }

    public static void register(BackendServer server) {
        DealEndpoints.seed(server.state(), "history.json");
        server.register("v9/get-history", HistoryEndpoints::history);
        server.register("v1/ecv/get-details-of-ecv-transaction", HistoryEndpoints::ecvTransaction);
    }

    /** One page (start, limit) of the member's history of the asked type: StarDollar, Voucher, eCapitaVoucher or Purchase. */
    static JsonElement history(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = EcvEndpoints.member(r);
        if (!str(member, "memberNumber").equals(str(r.body, "memberNumber"))) throw fail(403, 0, "Not this member's history");
        String type = str(r.body, "historyType") == null ? "StarDollar" : str(r.body, "historyType");
        List<JsonObject> entries = entries(r.state, member, type);
        entries.sort(Comparator.comparing((JsonObject e) -> str(e, "createdDate")).reversed());
        int start = (int) Math.max(0, num(r.body, "start"));
        int limit = (int) (num(r.body, "limit") > 0 ? num(r.body, "limit") : 20);
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(entries.size(), start + limit); i++) data.add(entries.get(i));
        String checksum = HomeEndpoints.sha256(type + start + data);
        if (checksum.equals(str(r.body, "lastChecksum")) && !(r.body.has("forceRefresh") && r.body.get("forceRefresh").getAsBoolean())) {
            throw new BackendServer.Failure(304, new JsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("checksum", checksum);
        answer.add("data", data);
        return answer;
    }

    /** What a used eCV paid: the eCV amount, the STAR$ converted with it and the eCV's card, by its transaction number. */
    static JsonElement ecvTransaction(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = EcvEndpoints.member(r);
        String txn = str(r.body, "transactionNumber");
        for (JsonElement e : EcvEndpoints.ecvs(member)) {
            JsonObject ecv = e.getAsJsonObject();
            if (txn == null || !txn.equals(str(ecv, "transactionNo"))) continue;
            double ecvAmount = ecv.has("usedAmount") ? ecv.get("usedAmount").getAsDouble() : ecv.get("amount").getAsDouble();
            long stars = num(ecv, "usedStarDollars");
            double converted = stars / (double) EcvEndpoints.starDollarsFor(r.state, 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("usedEcvAmount", ecvAmount);
            if (stars > 0) answer.addProperty("usedStarDollarAmount", String.valueOf(stars));
            answer.addProperty("usedStarDollarConverted", converted);
            answer.addProperty("totalUsedAmount", ecvAmount + converted);
            JsonArray cards = new JsonArray();
            cards.add(str(ecv, "cardNumber"));
            answer.add("cards", cards);
            return answer;
        }
        throw fail(404, 0, "Transaction not found");
    }

    // ---- the entries of each list ----

    static List<JsonObject> entries(JsonObject state, JsonObject member, String type) {
        List<JsonObject> found = new ArrayList<>();
        LocalDate today = LocalDate.now();
        if ("StarDollar".equalsIgnoreCase(type)) {
            for (JsonElement e : array(state, "receipts")) {
                if (str(member, "memberNumber").equals(str(e.getAsJsonObject(), "memberNumber"))) found.add(receipt(e.getAsJsonObject()));
            }
        }
        if ("StarDollar".equalsIgnoreCase(type) || "Voucher".equalsIgnoreCase(type)) {
            for (JsonObject v : DealEndpoints.vouchersOf(state, member)) {
                String status = voucherStatus(v, today);
                // The STAR$ list shows what redeeming spent, once per voucher still to use.
                if ("StarDollar".equalsIgnoreCase(type) && !"SUCCESS".equals(status)) continue;
                found.add(voucher(state, v, status));
            }
        }
        if ("eCapitaVoucher".equalsIgnoreCase(type)) {
            for (JsonElement e : EcvEndpoints.ecvs(member)) found.add(ecv(e.getAsJsonObject(), currency(member), today));
        }
        if ("Purchase".equalsIgnoreCase(type)) {
            for (JsonElement e : array(state, "purchases")) {
                if (str(member, "memberNumber").equals(str(e.getAsJsonObject(), "memberNumber"))) found.add(purchase(e.getAsJsonObject()));
            }
        }
        return found;
    }

    static JsonObject receipt(JsonObject receipt) {
        JsonObject entry = new JsonObject();
        entry.addProperty("historyType", "Receipt");
        entry.addProperty("receiptType", str(receipt, "status"));
        entry.addProperty("title", str(receipt, "storeName") != null ? str(receipt, "storeName") : "Receipt submitted");
        entry.addProperty("description", str(receipt, "mallName"));
        entry.addProperty("createdDate", str(receipt, "createdDate"));
        entry.addProperty("receiptDate", str(receipt, "createdDate"));
        if (str(receipt, "transactionDate") != null) entry.addProperty("transactionDate", str(receipt, "transactionDate"));
        for (String key : new String[]{"receiptNo", "receiptImageName", "locationCode", "mallName", "storeName", "currency", "station", "receiptRejectedStatus", "receiptRejectedReason"}) {
            if (str(receipt, key) != null) entry.addProperty(key, str(receipt, key));
        }
        entry.addProperty("paymentAmount", receipt.get("amount").getAsDouble());
        entry.addProperty("starDollarAmount", num(receipt, "starDollars"));
        entry.addProperty("starDollarAmountDisplayName", String.valueOf(num(receipt, "starDollars")));
        return entry;
    }

    /** A purchase paid by card at a shop: a row with the shop, the card's brand and last digits, the amount and the STAR$ it earned. */
    static JsonObject purchase(JsonObject purchase) {
        boolean voided = "voided".equalsIgnoreCase(str(purchase, "status"));
        JsonObject entry = new JsonObject();
        entry.addProperty("historyType", "StarPay");
        entry.addProperty("status", voided ? "VOIDED" : "SUCCESS");
        entry.addProperty("isVoided", voided);
        entry.addProperty("title", str(purchase, "storeName"));
        entry.addProperty("description", str(purchase, "mallName"));
        entry.addProperty("createdDate", str(purchase, "paidOn"));
        for (String key : new String[]{"transactionNo", "storeName", "mallName", "currency", "cardType", "last4"}) {
            entry.addProperty(key, str(purchase, key));
        }
        entry.addProperty("paymentAmount", purchase.get("amount").getAsDouble());
        entry.addProperty("starDollarAmount", num(purchase, "starDollars"));
        entry.addProperty("starDollarAmountDisplayName", String.valueOf(num(purchase, "starDollars")));
        return entry;
    }

    /** The currency of the member's country: ringgit in Malaysia, Singapore dollars elsewhere. */
    static String currency(JsonObject member) {
        return "MY".equalsIgnoreCase(str(member, "country")) ? "MYR" : "SGD";
    }

    static JsonObject voucher(JsonObject state, JsonObject voucher, String status) {
        JsonObject deal = DealEndpoints.deal(state, str(voucher, "dealId"));
        JsonObject entry = new JsonObject();
        entry.addProperty("historyType", "Voucher");
        entry.addProperty("status", status);
        entry.addProperty("title", deal == null ? "Voucher" : str(deal, "title"));
        entry.addProperty("description", deal == null ? null : str(deal, "dealName"));
        entry.addProperty("createdDate", "USED".equals(status) && str(voucher, "usedDate") != null ? str(voucher, "usedDate") : str(voucher, "redeemedOn"));
        entry.addProperty("voucherNumber", str(voucher, "dealId"));
        entry.addProperty("voucherCode", str(voucher, "couponNumber"));
        entry.addProperty("transactionNo", str(voucher, "couponNumber"));
        entry.addProperty("expiryDate", str(voucher, "expiryDate"));
        long price = deal == null ? 0 : DealEndpoints.price(deal);
        entry.addProperty("starDollarAmount", -price);
        entry.addProperty("starDollarAmountDisplayName", "-" + price);
        return entry;
    }

    static String voucherStatus(JsonObject voucher, LocalDate today) {
        if ("USED".equalsIgnoreCase(str(voucher, "status"))) return "USED";
        String expiry = str(voucher, "expiryDate");
        return expiry != null && LocalDate.parse(expiry.substring(0, 10)).isBefore(today) ? "EXPIRED" : "SUCCESS";
    }

    static JsonObject ecv(JsonObject ecv, String currency, LocalDate today) {
        String status;
        String stored = str(ecv, "status") == null ? "active" : str(ecv, "status");
        if ("used".equalsIgnoreCase(stored)) status = "USED";
        else if ("voided".equalsIgnoreCase(stored)) status = "VOIDED";
        else if ("toBeAccepted".equalsIgnoreCase(stored)) status = "ACCEPT GIFT";
        else if ("accepted".equalsIgnoreCase(stored)) status = "GIFT ACCEPTED";
        else if (str(ecv, "expiry") != null && LocalDate.parse(str(ecv, "expiry")).isBefore(today)) status = "EXPIRED";
        else status = "SUCCESS";
        boolean gift = "FOR_OTHER".equals(str(ecv, "buyMode"));
        JsonObject entry = new JsonObject();
        entry.addProperty("historyType", "eCapitaVoucher");
        entry.addProperty("voucherType", "E-CAPITAVOUCHER");
        entry.addProperty("status", status);
        entry.addProperty("title", (gift ? "eCapitaVoucher gift " : "eCapitaVoucher ") + EcvEndpoints.money(ecv.get("amount").getAsDouble()));
        entry.addProperty("description", gift ? str(ecv, "receiverName") : null);
        String date = "USED".equals(status) && str(ecv, "usedOn") != null ? str(ecv, "usedOn") : str(ecv, "purchasedOn");
        entry.addProperty("createdDate", date != null ? date : str(ecv, "expiry") + "T00:00:00");
        entry.addProperty("voucherValue", ecv.get("amount").getAsDouble());
        entry.addProperty("currency", currency);
        entry.addProperty("cardNo", str(ecv, "cardNumber"));
        entry.addProperty("transactionNo", str(ecv, "transactionNo") != null ? str(ecv, "transactionNo") : str(ecv, "cardNumber"));
        entry.addProperty("transactionType", gift ? "e-CapitaVoucher Gift" : "e-CapitaVoucher SelfUse");
        entry.addProperty("paymentMethod", str(ecv, "paymentMethod") != null ? str(ecv, "paymentMethod") : "ECV_AWARDING");
        entry.addProperty("expiryDate", str(ecv, "expiry"));
        return entry;
    }
}
