package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;

import static backend.DealEndpoints.ISO;
import static backend.HomeEndpoints.array;
import static backend.HomeEndpoints.ecvBalance;
import static backend.HomeEndpoints.sha256;
import static backend.LoginEndpoints.digits;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.obj;
import static backend.LoginEndpoints.str;
import static backend.LoginEndpoints.table;

/**
 * Backend stand-in: the eCV endpoints (buying for oneself, gifting, accepting a gift, topping up,
 * the fees, the gift designs and reminders) and the member's saved cards and payment methods. A member's eCVs are the "ecvs" of HomeEndpoints: an
 * own-use eCV counts in the balance; a gift bought for someone is kept in the sender's "ecvs" with
 * buy mode FOR_OTHER, its number, PIN and state ("toBeAccepted", then "accepted"), and moves to the
 * member who accepts it. STAR$ purchases spend the member's STAR$ lots for real.
 * <p>
 * The payment gateways (DBS PayLah, PayNow, card) are billing services that can't be had: a
 * payment made through them is recorded in the state's "payments" and stays unpaid. Only a test's
 * own call, {@link #payPendingPayments()}, may mark the pending payments paid; the app's next
 * confirmation or status poll then finds them paid and the order is delivered.
 */
public final class EcvEndpoints {

    static final int AMOUNT_OUT_OF_RANGE = 148559;
    static final int SELF_USE_WALLET_LIMIT = 148051;
    static final int FOR_OTHER_LIMIT = 148806;
    static final int NOT_ENOUGH_STAR_DOLLARS = 148369;
    static final int PAYNOW_TRANSACTION_LIMIT = 148108;
    static final int UNKNOWN_VOUCHER = 111012;
    static final int GIFT_EXPIRED = 111013;
    static final int GIFT_ALREADY_ACCEPTED = 111014;
    static final int WRONG_PIN = 112556;
    static final int CARD_NOT_REMOVABLE = 188207;
    static final int CARD_REPLACED_WITHIN_48_HOURS = 148113;
    static final int CARD_NOT_YET_ENTERED = 188118;
    static final String[] CARD_TYPES = {"VISA", "MASTERCARD", "AMEX"};
    /** The key the app checks the PayNow answer's signature with. */
    static final String PAYNOW_SIGNATURE_KEY = "<PAYNOW_SIGNATURE_KEY>";

    private EcvEndpoints() {
    }

    public static void register(BackendServer server) {
        server.register("ecv/getFee", EcvEndpoints::fee);
        server.register("v1/acceptedTnC", EcvEndpoints::acceptTnc);
        server.register("getEcvTemplate", EcvEndpoints::templates);
        server.register("v3/payment/dbspaylah/requestPayment", EcvEndpoints::requestPaylahPayment);
        server.register("payment/dbspaylah/confirmPayment", EcvEndpoints::confirmPaylahPayment);
        server.register("v1/payment/paynow/uob/purchase", EcvEndpoints::purchaseWithPaynow);
        server.register("member/v1/notification", EcvEndpoints::paymentNotifications);
        server.register("v2/payment/star-dollar/purchase", EcvEndpoints::purchaseWithStarDollars);
        server.register("ecv/acceptGift", EcvEndpoints::acceptGift);
        server.register("ecv/reminder-contact-preference", EcvEndpoints::remindRecipient);
        server.register("v2/get-cards", EcvEndpoints::cards);
        server.register("v1/payment-methods", EcvEndpoints::paymentMethods);
        server.register("v2/set-primary-card", EcvEndpoints::setPrimaryCard);
        server.register("setPrimaryCard", EcvEndpoints::setPrimaryCard);
        server.register("v2/deactivateCard", EcvEndpoints::removeCard);
        server.register("v7/payment/mpgs/purchase", EcvEndpoints::cardSession);
        server.register("payment/mpgs/memberCommands", EcvEndpoints::cardSessionOutcome);
    }

    /** For tests only: the payment gateways report every pending payment paid, as a payer would. */
    public static void payPendingPayments() throws IOException {
        JsonObject state = BackendServer.startOnce().state();
        synchronized (state) {
            for (Map.Entry<String, JsonElement> e : table(state, "payments").entrySet()) {
                JsonObject payment = e.getValue().getAsJsonObject();
                if ("PENDING".equals(str(payment, "status"))) payment.addProperty("status", "PAID");
            }
        }
    }

    /**
     * For tests only: the card gateway's hosted form takes a card from the cardholder, for the
     * member's latest card session that has none yet (the card number never reaches the app).
     */
    public static void gatewayTakesCard(String memberNumber, String cardType, String last4, String expiry) throws IOException {
        JsonObject state = BackendServer.startOnce().state();
        synchronized (state) {
            JsonObject latest = null;
            for (Map.Entry<String, JsonElement> e : table(state, "cardSessions").entrySet()) {
                JsonObject session = e.getValue().getAsJsonObject();
                if (memberNumber.equals(str(session, "memberNumber")) && "PENDING".equals(str(session, "status"))) latest = session;
            }
            if (latest == null) throw new IllegalStateException("no card session awaits a card");
            JsonObject card = new JsonObject();
            card.addProperty("refToken", "tok_" + cardType.toLowerCase() + "_" + last4 + "_" + digits(4));
            card.addProperty("last4", last4);
            card.addProperty("cardType", cardType);
            card.addProperty("expiry", expiry);
            latest.add("card", card);
            latest.addProperty("status", "CARD_ENTERED");
        }
    }

    // ---- endpoints ----

    /** The discount and processing fee of a buy mode (state "ecvFees"); none when not listed. */
    static JsonElement fee(BackendServer.Request r) throws BackendServer.Failure {
        member(r);
        JsonObject fees = obj(table(r.state, "ecvFees"), String.valueOf(str(r.body, "buyMode")));
        return fees != null ? fees : new JsonObject();
    }

    static JsonElement acceptTnc(BackendServer.Request r) throws BackendServer.Failure {
        member(r).addProperty("ecvTermsAccepted", true);
        return status("success");
    }

    /** The gift designs that are running today. */
    static JsonElement templates(BackendServer.Request r) throws BackendServer.Failure {
        member(r);
        JsonArray running = new JsonArray();
        for (JsonElement e : array(r.state, "ecvTemplates")) {
            if (HomeEndpoints.isRunning(e.getAsJsonObject(), LocalDate.now())) running.add(e);
        }
        return running;
    }

    /** A PayLah payment for an eCV order; it stays pending until the payer pays it. */
    static JsonElement requestPaylahPayment(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonObject order = order(r.state, member, r.body);
        JsonObject payment = newPayment(r.state, member, "DBS_PAYLAH", order);
        payment.addProperty("txnRefId", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("transactionNumber", str(payment, "transactionNumber"));
        answer.addProperty("txnRefId", str(payment, "txnRefId"));
        return answer;
    }

    /** The state of a PayLah payment; a paid one delivers its order and reports success. */
    static JsonElement confirmPaylahPayment(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonObject payment = payment(r.state, member, str(r.body, "transactionNumber"));
        if (!String.valueOf(str(payment, "txnRefId")).equals(str(r.body, "txnRefId"))) throw fail(404, 0, "Unknown payment");
        boolean paid = settle(r.state, payment);
        JsonObject answer = new JsonObject();
        answer.addProperty("transactionNumber", str(payment, "transactionNumber"));
        answer.addProperty("paymentAmount", payment.getAsJsonObject("order").get("finalAmount").getAsDouble());
        answer.addProperty("transactionStatus", paid ? "success" : "pending");
        return answer;
    }

    /**
     * A PayNow payment for an eCV order: the QR code to pay with, valid 10 minutes, signed with the
     * key the app checks it with. It stays pending until the payer pays it.
     */
    static JsonElement purchaseWithPaynow(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonObject action = r.body.has("postRequestAction") ? r.body.getAsJsonObject("postRequestAction") : new JsonObject();
        JsonObject request = action.has("request") ? action.getAsJsonObject("request") : new JsonObject();
        JsonObject order = order(r.state, member, request);
        Double limit = payNowLimit(r.state);
        if (limit != null && order.get("finalAmount").getAsDouble() > limit) throw fail(400, PAYNOW_TRANSACTION_LIMIT, "Above the PayNow transaction limit");
        JsonObject payment = newPayment(r.state, member, "PAYNOW", order);
        String txn = str(payment, "transactionNumber");
        String expiry = LocalDateTime.now().plusMinutes(10).format(ISO);
        String qr = "PAYNOW|" + txn + "|SGD|" + money(order.get("finalAmount").getAsDouble());
        String memberNumber = str(request, "memberNumber");
        JsonObject answer = new JsonObject();
        answer.addProperty("memberNumber", memberNumber);
        answer.addProperty("transactionNumber", txn);
        answer.addProperty("qrCodeExpiryDateTime", expiry);
        answer.addProperty("partnerPaynowQRCode", qr);
        answer.addProperty("sessionKey", UUID.randomUUID().toString());
        answer.addProperty("signature", sha256(memberNumber + txn + expiry + qr + PAYNOW_SIGNATURE_KEY));
        return answer;
    }

    /**
     * The member's payments asked for that have an outcome: Success once paid (its order
     * delivered). A payment still pending is left out, so the app keeps asking for it.
     */
    static JsonElement paymentNotifications(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonArray transactions = new JsonArray();
        for (JsonElement e : array(r.body, "transactionNos")) {
            JsonObject payment = obj(table(r.state, "payments"), e.getAsString());
            if (payment == null || !str(member, "memberNumber").equals(str(payment, "memberNumber")) || !settle(r.state, payment)) continue;
            JsonObject t = new JsonObject();
            t.addProperty("transactionNo", e.getAsString());
            t.addProperty("type", str(r.body, "type"));
            t.addProperty("buyMode", str(payment.getAsJsonObject("order"), "buyMode"));
            t.addProperty("status", "Success");
            transactions.add(t);
        }
        JsonObject answer = new JsonObject();
        answer.add("transactions", transactions);
        return answer;
    }

    /** Buys a gift with STAR$: spends the STAR$ the eCV amount is worth and delivers the gifts. */
    static JsonElement purchaseWithStarDollars(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonObject order = order(r.state, member, r.body);
        double amount = r.body.has("eCVAmount") ? r.body.get("eCVAmount").getAsDouble() : order.get("finalAmount").getAsDouble();
        long starDollars = starDollarsFor(r.state, amount);
        if (num(r.body, "starDollarAmount") != starDollars) throw fail(400, AMOUNT_OUT_OF_RANGE, "STAR$ amount does not match");
        if (HomeEndpoints.starDollarBalance(member, LocalDate.now()) < starDollars) throw fail(400, NOT_ENOUGH_STAR_DOLLARS, "Not enough STAR$");
        spendStarDollars(member, starDollars);
        deliver(r.state, member, order);
        JsonObject answer = status("success");
        answer.addProperty("starDollarAmount", starDollars);
        answer.addProperty("eCVAmount", amount);
        return answer;
    }

    /**
     * Accepts a gift by its number and PIN: the gift leaves the sender's wallet state
     * "toBeAccepted" for "accepted", and the eCV joins the accepting member's own-use eCVs.
     */
    static JsonElement acceptGift(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        String number = str(r.body, "cardNumber");
        JsonObject sender = null;
        JsonObject gift = null;
        for (JsonElement m : LoginEndpoints.members(r.state)) {
            for (JsonElement e : array(m.getAsJsonObject(), "ecvs")) {
                JsonObject ecv = e.getAsJsonObject();
                if ("FOR_OTHER".equals(str(ecv, "buyMode")) && number != null && number.equals(str(ecv, "cardNumber"))) {
                    sender = m.getAsJsonObject();
                    gift = ecv;
                }
            }
        }
        if (gift == null) throw fail(400, UNKNOWN_VOUCHER, "Unknown eCV number");
        if (!String.valueOf(str(gift, "pin")).equals(str(r.body, "cardPIN"))) throw fail(400, WRONG_PIN, "Wrong PIN");
        if ("accepted".equals(str(gift, "status"))) throw fail(400, GIFT_ALREADY_ACCEPTED, "This eCV has been accepted");
        if (LocalDate.parse(str(gift, "expiry")).isBefore(LocalDate.now())) throw fail(400, GIFT_EXPIRED, "This eCV has expired");
        gift.addProperty("status", "accepted");
        gift.addProperty("acceptedBy", str(member, "memberNumber"));
        JsonObject ecv = new JsonObject();
        ecv.addProperty("cardNumber", str(gift, "cardNumber"));
        ecv.addProperty("amount", gift.get("amount").getAsDouble());
        ecv.addProperty("expiry", str(gift, "expiry"));
        ecv.addProperty("buyMode", "SELF_USE");
        ecv.addProperty("status", "active");
        ecvs(member).add(ecv);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", money(gift.get("amount").getAsDouble()));
        answer.addProperty("senderName", str(gift, "senderName") != null ? str(gift, "senderName") : str(sender, "firstName"));
        answer.addProperty("senderMessage", str(gift, "message"));
        JsonObject template = template(r.state, str(gift, "templateID"));
        if (template != null) answer.add("ecvTemplate", template);
        return answer;
    }

    /** Sends the recipient of a gift not yet accepted a reminder, to the contact given (which the gift keeps). */
    static JsonElement remindRecipient(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonObject gift = null;
        for (JsonElement e : ecvs(member)) {
            JsonObject ecv = e.getAsJsonObject();
            if ("FOR_OTHER".equals(str(ecv, "buyMode")) && String.valueOf(str(r.body, "cardNumber")).equals(str(ecv, "cardNumber"))) gift = ecv;
        }
        if (gift == null) throw fail(400, UNKNOWN_VOUCHER, "Unknown eCV number");
        if (!"toBeAccepted".equals(str(gift, "status")) || LocalDate.parse(str(gift, "expiry")).isBefore(LocalDate.now())) {
            throw fail(400, GIFT_ALREADY_ACCEPTED, "This gift can no longer be accepted");
        }
        for (String key : new String[]{"receiverName", "receiverContact", "receiverType"}) {
            if (str(r.body, key) != null) gift.addProperty(key, str(r.body, key));
        }
        gift.addProperty("reminders", num(gift, "reminders") + 1);
        sendGift(gift);
        JsonObject answer = new JsonObject();
        answer.add("ecvs", new JsonArray());
        return answer;
    }

    /** The member's saved payment cards. */
    static JsonElement cards(BackendServer.Request r) throws BackendServer.Failure {
        return cardList(member(r));
    }

    /**
     * The member's payment methods for a use ("eCapitaVoucher": buying eCV; "EarnCashback": cards
     * that earn cashback): the saved cards, and the card types of the app's payment settings that
     * are switched on and not saved yet, each with the link that adds one.
     */
    static JsonElement paymentMethods(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        boolean ecv = "eCapitaVoucher".equalsIgnoreCase(str(r.body, "type"));
        JsonObject answer = new JsonObject();
        answer.addProperty("type", str(r.body, "type"));
        answer.addProperty("title", ecv ? "Pay for eCapitaVouchers with a saved card" : "Earn cashback with your cards");
        answer.addProperty("activePaymentMethodsHeader", "My payment methods");
        answer.addProperty("paymentMethodsHeader", "Add a payment method");
        JsonArray active = new JsonArray();
        JsonArray more = new JsonArray();
        JsonObject gateways = appSettings(r.state).has("paymentGatewayConfiguration") ? appSettings(r.state).getAsJsonObject("paymentGatewayConfiguration") : new JsonObject();
        for (String type : CARD_TYPES) {
            boolean saved = false;
            for (JsonElement e : array(member, "cards")) {
                JsonObject card = e.getAsJsonObject();
                if (!type.equalsIgnoreCase(str(card, "cardType"))) continue;
                saved = true;
                JsonObject method = card.deepCopy();
                method.addProperty("name", type + " ending " + str(card, "last4"));
                active.add(method);
            }
            String setting = "AMEX".equals(type) ? "amexPaymentMethod" : type.toLowerCase() + "PaymentMethod";
            if (!saved && "On".equalsIgnoreCase(str(gateways, setting))) {
                JsonObject add = new JsonObject();
                add.addProperty("cardType", type);
                add.addProperty("name", type);
                add.addProperty("url", "https://links.example.com/?screen_type=payment_methods_all_types_add_card");
                more.add(add);
            }
        }
        answer.add("activePaymentMethods", active);
        answer.add("morePaymentMethods", more);
        return answer;
    }

    /**
     * Makes a saved card the member's default (or, with isDefault false, no longer the default); answers the saved cards.
     * The older card detail's path setPrimaryCard sends no isDefault: it makes the card the default.
     */
    static JsonElement setPrimaryCard(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonObject card = savedCard(member, str(r.body, "refToken"));
        boolean primary = !r.body.has("isDefault") || r.body.get("isDefault").getAsBoolean();
        for (JsonElement e : array(member, "cards")) e.getAsJsonObject().addProperty("isPrimary", false);
        card.addProperty("isPrimary", primary);
        return cardList(member);
    }

    /**
     * Removes a saved card; answers the cards left. The default card can't be removed while
     * other cards are saved: another must be made the default first. The removal is kept (no card
     * is added within 48 hours of it).
     */
    static JsonElement removeCard(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonObject card = savedCard(member, str(r.body, "refToken"));
        if (card.has("isPrimary") && card.get("isPrimary").getAsBoolean() && array(member, "cards").size() > 1) {
            throw fail(400, CARD_NOT_REMOVABLE, "Card <" + str(card, "last4") + "> is your default card");
        }
        array(member, "cards").remove(card);
        JsonObject removed = new JsonObject();
        removed.addProperty("last4", str(card, "last4"));
        removed.addProperty("at", LocalDateTime.now().format(ISO));
        member.add("cardRemoved", removed);
        return cardList(member);
    }

    /**
     * A card session at the gateway: for adding a card (TOKENIZE_CARD), the hosted form's page,
     * where the cardholder enters the card; for paying an eCV order with a saved card
     * (PURCHASE_WITH_TOKEN), a card payment that stays unpaid until the bank authorises it, and
     * the bank's 3-D Secure page.
     */
    static JsonElement cardSession(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        String apiAction = str(r.body, "apiAction");
        JsonObject session = new JsonObject();
        String key = UUID.randomUUID().toString();
        session.addProperty("sessionKey", key);
        session.addProperty("memberNumber", str(member, "memberNumber"));
        session.addProperty("apiAction", apiAction);
        session.addProperty("status", "PENDING");
        JsonObject answer = new JsonObject();
        answer.addProperty("sessionKey", key);
        answer.addProperty("memberNumber", str(member, "memberNumber"));
        if ("TOKENIZE_CARD".equals(apiAction)) {
            answer.addProperty("hostedSessionPageUrl", "https://gateway.example.com/hosted-session/" + key);
        } else if ("PURCHASE_WITH_TOKEN".equals(apiAction)) {
            savedCard(member, str(r.body, "cardRefToken"));
            JsonObject action = r.body.has("postRequestAction") ? r.body.getAsJsonObject("postRequestAction") : new JsonObject();
            JsonObject order = order(r.state, member, action.has("request") ? action.getAsJsonObject("request") : new JsonObject());
            session.addProperty("transactionNumber", str(newPayment(r.state, member, "CARD", order), "transactionNumber"));
            answer.addProperty("acsPageUrl", "https://acs.example.com/3ds/" + key);
        } else {
            throw fail(400, 0, "Unsupported card action");
        }
        table(r.state, "cardSessions").add(key, session);
        return answer;
    }

    /**
     * The outcome of a card session once its form is submitted: a card payment's amount once
     * authorised (its order delivered), else refused; for a new card, the card is saved (the latest;
     * the default when it is the member's first) and the saved cards answered. No card is added
     * within 48 hours of removing one: the refusal names the removed card's last four digits.
     */
    static JsonElement cardSessionOutcome(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = member(r);
        JsonObject session = obj(table(r.state, "cardSessions"), String.valueOf(str(r.body, "sessionKey")));
        if (session == null || !str(member, "memberNumber").equals(str(session, "memberNumber"))) throw fail(400, 0, "Unknown card session");
        if (session.has("transactionNumber")) {
            // A card payment: its order is delivered once the bank has authorised it (3-D Secure).
            JsonObject payment = payment(r.state, member, str(session, "transactionNumber"));
            if (!settle(r.state, payment)) throw fail(400, CARD_NOT_YET_ENTERED, "The payment is not authorised");
            JsonObject answer = new JsonObject();
            answer.addProperty("paymentAmount", payment.getAsJsonObject("order").get("finalAmount").getAsDouble());
            answer.addProperty("balance", ecvBalance(member));
            return answer;
        }
        if ("PENDING".equals(str(session, "status"))) throw fail(400, CARD_NOT_YET_ENTERED, "No card entered yet");
        if ("CARD_ENTERED".equals(str(session, "status"))) {
            JsonObject removed = member.has("cardRemoved") ? member.getAsJsonObject("cardRemoved") : null;
            if (removed != null && LocalDateTime.parse(str(removed, "at")).plusHours(48).isAfter(LocalDateTime.now())) {
                session.addProperty("status", "REFUSED");
                throw fail(400, CARD_REPLACED_WITHIN_48_HOURS, "Card <" + str(removed, "last4") + "> was removed less than 48 hours ago");
            }
            JsonObject card = session.getAsJsonObject("card");
            if (!member.has("cards")) member.add("cards", new JsonArray());
            for (JsonElement e : array(member, "cards")) e.getAsJsonObject().addProperty("isLatest", false);
            card.addProperty("isPrimary", array(member, "cards").size() == 0);
            card.addProperty("isLatest", true);
            card.addProperty("name", str(member, "firstName"));
            card.addProperty("createdTime", LocalDateTime.now().format(ISO));
            member.getAsJsonArray("cards").add(card);
            session.addProperty("status", "CARD_ADDED");
        }
        if (!"CARD_ADDED".equals(str(session, "status"))) throw fail(400, CARD_REPLACED_WITHIN_48_HOURS, "The card was not added");
        return cardList(member);
    }

    static JsonObject savedCard(JsonObject member, String refToken) throws BackendServer.Failure {
        for (JsonElement e : array(member, "cards")) {
            if (refToken != null && refToken.equals(str(e.getAsJsonObject(), "refToken"))) return e.getAsJsonObject();
        }
        throw fail(400, 0, "Unknown card");
    }

    // ---- rules ----

    /**
     * An order as the app sends it (buy mode, denomination, final amount, receivers ...), checked:
     * each eCV between the configured minimum and maximum, an own-use one within the wallet limit,
     * a gift with at least one receiver and no more than the configured number.
     */
    static JsonObject order(JsonObject state, JsonObject member, JsonObject request) throws BackendServer.Failure {
        JsonObject order = new JsonObject();
        for (String key : new String[]{"buyMode", "templateID", "message", "senderName", "requestId"}) {
            if (str(request, key) != null) order.addProperty(key, str(request, key));
        }
        String buyMode = str(order, "buyMode") == null ? "SELF_USE" : str(order, "buyMode");
        order.addProperty("buyMode", buyMode);
        double denomination = request.has("denomination") ? request.get("denomination").getAsDouble() : 0;
        double finalAmount = request.has("finalAmount") ? request.get("finalAmount").getAsDouble() : denomination;
        order.addProperty("denomination", denomination);
        order.addProperty("finalAmount", finalAmount);
        JsonObject config = ecvConfiguration(state);
        double min = config.has("eCVMinAmount") ? config.get("eCVMinAmount").getAsDouble() : 10;
        double max = config.has("eCVMaxAmount") ? config.get("eCVMaxAmount").getAsDouble() : 500;
        if (denomination < min || denomination > max) throw fail(400, AMOUNT_OUT_OF_RANGE, "Amount out of range");
        if ("FOR_OTHER".equals(buyMode)) {
            JsonArray receivers = array(request, "receivers");
            long most = config.has("maxRecipientsPerTransaction") ? config.get("maxRecipientsPerTransaction").getAsLong() : 10;
            if (receivers.size() == 0 || receivers.size() > most) throw fail(400, FOR_OTHER_LIMIT, "Wrong number of recipients");
            order.add("receivers", receivers);
        } else {
            double limit = config.has("eCVWalletLimit") ? config.get("eCVWalletLimit").getAsDouble() : 995;
            if (ecvBalance(member) + denomination > limit) throw fail(400, SELF_USE_WALLET_LIMIT, "Above the wallet limit");
        }
        return order;
    }

    /** Delivers a paid order once; true when the payment is paid. */
    static boolean settle(JsonObject state, JsonObject payment) {
        if ("PAID".equals(str(payment, "status"))) {
            JsonObject member = LoginEndpoints.membersWhere(state, m -> str(payment, "memberNumber").equals(str(m, "memberNumber"))).get(0);
            deliver(state, member, payment.getAsJsonObject("order"));
            payment.addProperty("status", "DELIVERED");
        }
        return "DELIVERED".equals(str(payment, "status"));
    }

    /**
     * An own-use order (or a top-up) adds an eCV of its denomination to the member's; a gift adds
     * one eCV per receiver to the sender's gifts, each with its own number and PIN, sent to the
     * receiver. eCVs are valid a year.
     */
    static void deliver(JsonObject state, JsonObject member, JsonObject order) {
        String expiry = LocalDate.now().plusYears(1).toString();
        double amount = order.get("denomination").getAsDouble();
        if (!"FOR_OTHER".equals(str(order, "buyMode"))) {
            JsonObject ecv = newEcv(amount, expiry, "SELF_USE");
            ecv.addProperty("status", "active");
            ecvs(member).add(ecv);
            return;
        }
        for (JsonElement e : array(order, "receivers")) {
            JsonObject receiver = e.getAsJsonObject();
            JsonObject gift = newEcv(amount, expiry, "FOR_OTHER");
            gift.addProperty("status", "toBeAccepted");
            gift.addProperty("pin", digits(6));
            for (String key : new String[]{"receiverName", "receiverContact", "receiverType"}) {
                if (str(receiver, key) != null) gift.addProperty(key, str(receiver, key));
            }
            for (String key : new String[]{"senderName", "message", "templateID"}) {
                if (str(order, key) != null) gift.addProperty(key, str(order, key));
            }
            ecvs(member).add(gift);
            sendGift(gift);
        }
    }

    /** A gift's state: "accepted", "expired" (not accepted in time) or "toBeAccepted". */
    static String giftState(JsonObject gift, LocalDate today) {
        if ("accepted".equals(str(gift, "status"))) return "accepted";
        return LocalDate.parse(str(gift, "expiry")).isBefore(today) ? "expired" : "toBeAccepted";
    }

    /** The gift's number and PIN, sent to its receiver: written to the server's log. */
    static void sendGift(JsonObject gift) {
        BackendServer.LOG.info("eCV gift for " + str(gift, "receiverContact") + ": number " + str(gift, "cardNumber") + ", PIN " + str(gift, "pin"));
    }

    static JsonObject newEcv(double amount, String expiry, String buyMode) {
        JsonObject ecv = new JsonObject();
        ecv.addProperty("cardNumber", "7" + digits(15));
        ecv.addProperty("amount", amount);
        ecv.addProperty("expiry", expiry);
        ecv.addProperty("buyMode", buyMode);
        ecv.addProperty("purchasedOn", LocalDateTime.now().format(ISO));
        return ecv;
    }

    /** The STAR$ an eCV amount costs: the configured STAR$ per dollar (flags.limit, else 1000). */
    static long starDollarsFor(JsonObject state, double amount) {
        JsonObject flags = appSettings(state).has("flags") ? appSettings(state).getAsJsonObject("flags") : new JsonObject();
        long perDollar = num(flags, "limit") > 0 ? num(flags, "limit") : 1000;
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(perDollar)).setScale(0, RoundingMode.DOWN).longValue();
    }

    /** Spends STAR$ from the member's unexpired lots, the soonest expiring first. */
    static void spendStarDollars(JsonObject member, long amount) {
        LocalDate today = LocalDate.now();
        while (amount > 0) {
            JsonObject soonest = null;
            for (JsonElement e : array(member, "starDollars")) {
                JsonObject lot = e.getAsJsonObject();
                if (num(lot, "amount") <= 0 || LocalDate.parse(str(lot, "expiry")).isBefore(today)) continue;
                if (soonest == null || str(lot, "expiry").compareTo(str(soonest, "expiry")) < 0) soonest = lot;
            }
            long used = Math.min(amount, num(soonest, "amount"));
            soonest.addProperty("amount", num(soonest, "amount") - used);
            amount -= used;
        }
    }

    // ---- helpers ----

    /** The member whose session token the call carries (as fToken, token or Token). */
    static JsonObject member(BackendServer.Request r) throws BackendServer.Failure {
        String token = r.header("fToken") != null ? r.header("fToken") : r.header("token");
        JsonObject member = token == null ? null : LoginEndpoints.memberByToken(r.state, token);
        if (member == null) throw fail(401, LoginEndpoints.SESSION_EXPIRED, "Session expired");
        return member;
    }

    static JsonObject cardList(JsonObject member) {
        JsonObject answer = new JsonObject();
        answer.add("cards", array(member, "cards"));
        return answer;
    }

    static JsonArray ecvs(JsonObject member) {
        if (!member.has("ecvs")) member.add("ecvs", new JsonArray());
        return member.getAsJsonArray("ecvs");
    }

    static JsonObject newPayment(JsonObject state, JsonObject member, String method, JsonObject order) {
        JsonObject payment = new JsonObject();
        String txn = "T" + digits(11);
        payment.addProperty("transactionNumber", txn);
        payment.addProperty("memberNumber", str(member, "memberNumber"));
        payment.addProperty("method", method);
        payment.addProperty("status", "PENDING");
        payment.add("order", order);
        table(state, "payments").add(txn, payment);
        BackendServer.LOG.info(method + " payment " + txn + " of " + money(order.get("finalAmount").getAsDouble()) + " awaits the payer");
        return payment;
    }

    static JsonObject payment(JsonObject state, JsonObject member, String txn) throws BackendServer.Failure {
        JsonObject payment = txn == null ? null : obj(table(state, "payments"), txn);
        if (payment == null || !str(member, "memberNumber").equals(str(payment, "memberNumber"))) throw fail(404, 0, "Unknown payment");
        return payment;
    }

    static JsonObject template(JsonObject state, String id) {
        for (JsonElement e : array(state, "ecvTemplates")) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject appSettings(JsonObject state) {
        JsonObject configs = state.has("appConfigs") ? state.getAsJsonObject("appConfigs") : new JsonObject();
        return configs.has("appSettings") ? configs.getAsJsonObject("appSettings") : new JsonObject();
    }

    static JsonObject ecvConfiguration(JsonObject state) {
        JsonObject settings = appSettings(state);
        return settings.has("eCapitaVoucherConfiguration") ? settings.getAsJsonObject("eCapitaVoucherConfiguration") : new JsonObject();
    }

    static Double payNowLimit(JsonObject state) {
        JsonObject settings = appSettings(state);
        JsonObject paynow = settings.has("payNowConfiguration") ? settings.getAsJsonObject("payNowConfiguration") : new JsonObject();
        return paynow.has("transactionAmountLimit") ? paynow.get("transactionAmountLimit").getAsDouble() : null;
    }

    static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }
}
