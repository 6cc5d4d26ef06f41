package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Backend stand-in: the endpoints of the start, log in and the session (one-time codes by mobile
 * and email, password login, sign up, profile completion, forgot password, contact verification,
 * internal deep links, logout, device registration and the messaging SDK's signed member token). Members live in the server state's
 * "members"; one-time codes are made per request, kept in the state and written to the server's
 * log, where a person running the app reads them. A wrong code is refused.
 */
public final class LoginEndpoints {

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    static final long VERIFIED_MOBILE_LIFETIME_MS = 30 * 60 * 1000L;
    static final int MAX_ATTEMPTS = 5;
    static final int MAX_SENDS = 5;

    // Error codes the app's presenters read.
    static final int NOT_REGISTERED = 168068;
    static final int MORE_THAN_ONE_ACCOUNT = 168091;
    static final int SEND_LIMIT = 168810;
    // send-mobile-verification-code's "number already registered": the profile's contact update reads
    // this endpoint's 168810 as that (duplicateContactCode).
    static final int ALREADY_REGISTERED = 168810;
    static final int WRONG_CODE = 168060;
    static final int CODE_EXPIRED = 168066;
    static final int TOO_MANY_ATTEMPTS = 168806;
    static final int SESSION_EXPIRED = 168015;
    static final int EMAIL_TAKEN = 168051;
    static final int EMAIL_MISMATCH = 168602;
    static final int DOB_MISMATCH = 168604;
    static final int WRONG_CONTACT_CODE = 148559;
    static final int EMAIL_IN_USE = 148559;
    static final int WRONG_LOGIN = 168001;
    static final int WRONG_OLD_PASSWORD = 168502;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    public static void register(BackendServer server) {
        server.register("api/v4/user/login-with-otc", LoginEndpoints::loginWithOtc);
        server.register("api/v2/user/verify-one-time-pin", LoginEndpoints::verifyOneTimePin);
        server.register("api/user/search", LoginEndpoints::search);
        server.register("api/v3/user/login", LoginEndpoints::login);
        server.register("api/v4/user/signUp", LoginEndpoints::signUp);
        server.register("api/v1/user/update-contact-info", LoginEndpoints::updateContactInfoV1);
        server.register("api/v2/user/send-mobile-verification-code", LoginEndpoints::sendMobileVerificationCode);
        server.register("api/user/validateMobileVerificationCode", LoginEndpoints::validateMobileVerificationCode);
        server.register("api/user/forgot-password/verify-email-dob", LoginEndpoints::verifyEmailDob);
        server.register("api/v4/user/request-otp", LoginEndpoints::requestOtp);
        server.register("api/user/changePassword", LoginEndpoints::changePassword);
        server.register("api/user/verifyContactInfo", LoginEndpoints::verifyContactInfo);
        server.register("api/user/updateContactInfo", LoginEndpoints::updateContactInfo);
        server.register("v2/get-internal-deeplink", LoginEndpoints::getInternalDeeplink);
        server.register("api/v1/logout", LoginEndpoints::logout);
        server.register("v3/register", LoginEndpoints::registerDevice);
        server.register("unregister", LoginEndpoints::unregisterDevice);
        server.register("api/cep/auth-signature", LoginEndpoints::authSignature);
    }

    /** Starts a one-time-code session for a mobile number or an email (or resends one), and sends the code. */
    static JsonElement loginWithOtc(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        JsonObject sessions = table(r.state, "otcSessions");
        String sessionId = str(r.body, "sessionId");
        JsonObject session = sessionId == null ? null : obj(sessions, sessionId);
        String mobile = str(r.body, "mobileNumber");
        String countryCode = str(r.body, "countryCode");
        String email = str(r.body, "emailAddress");
        if (session == null) {
            session = new JsonObject();
            JsonObject member = null;
            if (mobile != null) {
                List<JsonObject> found = membersWhere(r.state, m -> mobile.equals(str(m, "mobileNumber"))
                        && (countryCode == null || countryCode.equals(str(m, "countryCode"))));
                if (found.size() > 1) throw fail(400, MORE_THAN_ONE_ACCOUNT, "This mobile number is registered to more than one account");
                member = found.isEmpty() ? null : found.get(0);
                session.addProperty("mobileNumber", mobile);
                session.addProperty("countryCode", countryCode);
            } else if (email != null) {
                member = memberByEmail(r.state, email);
                if (member == null) throw fail(400, NOT_REGISTERED, "No account with this email address");
            } else {
                throw fail(400, 0, "mobileNumber or emailAddress is required");
            }
            if (member != null) {
                session.addProperty("customerNumber", str(member, "customerNumber"));
                session.addProperty("email", str(member, "email"));
            }
            sessionId = UUID.randomUUID().toString();
            sessions.add(sessionId, session);
        }
        long sends = num(session, "sends") + 1;
        if (sends > MAX_SENDS) throw fail(400, SEND_LIMIT, "Verification limit reached, please try again later");
        session.addProperty("sends", sends);
        session.addProperty("attempts", 0);
        String to = "EMAIL".equalsIgnoreCase(str(r.body, "sendOtcVia")) || str(session, "mobileNumber") == null
                ? str(session, "email") : "+" + str(session, "countryCode") + " " + str(session, "mobileNumber");
        newCode(session, to);
        JsonObject answer = new JsonObject();
        answer.addProperty("email", str(session, "email"));
        answer.addProperty("sessionId", sessionId);
        return answer;
    }

    /** Checks a one-time code; logs the member in, or marks a new mobile number as verified for sign up. */
    static JsonElement verifyOneTimePin(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        JsonObject session = obj(table(r.state, "otcSessions"), String.valueOf(str(r.body, "sessionId")));
        if (session == null) throw fail(400, CODE_EXPIRED, "Code has expired");
        checkCode(session, str(r.body, "pinCode"));
        table(r.state, "otcSessions").remove(str(r.body, "sessionId"));
        String customerNumber = str(session, "customerNumber");
        if (customerNumber == null) {
            table(r.state, "verifiedMobiles").addProperty(str(session, "countryCode") + ":" + str(session, "mobileNumber"), System.currentTimeMillis());
            throw fail(400, NOT_REGISTERED, "Mobile number verified; no account yet");
        }
        return userModel(startSession(memberByCustomerNumber(r.state, customerNumber)), false);
    }

    /** The customer numbers of the members with the given email or mobile number. */
    static JsonElement search(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        String email = str(r.body, "email");
        String mobile = str(r.body, "mobileNumber");
        JsonArray ids = new JsonArray();
        for (JsonObject m : membersWhere(r.state, m -> (email != null && email.equalsIgnoreCase(str(m, "email")))
                || (mobile != null && mobile.equals(str(m, "mobileNumber"))))) {
            ids.add(str(m, "customerNumber"));
        }
        JsonObject answer = new JsonObject();
        answer.add("customerIds", ids);
        return answer;
    }

    /** Log in with email (or mobile number) and password, or with a password-reset code, which asks for a new password. */
    static JsonElement login(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        String username = str(r.body, "username");
        String password = str(r.body, "password");
        JsonObject member = username == null ? null : memberByEmail(r.state, username);
        if (member == null && username != null) {
            List<JsonObject> found = membersWhere(r.state, m -> username.equals(str(m, "mobileNumber")));
            member = found.size() == 1 ? found.get(0) : null;
        }
        if (member == null || password == null) throw fail(401, WRONG_LOGIN, "Invalid email or password");
        if (password.equals(str(member, "password"))) return userModel(startSession(member), false);
        JsonObject reset = obj(table(r.state, "resetCodes"), str(member, "customerNumber"));
        if (reset != null && password.equals(str(reset, "code")) && num(reset, "expires") > System.currentTimeMillis()) {
            return userModel(startSession(member), true);
        }
        throw fail(401, WRONG_LOGIN, "Invalid email or password");
    }

    /** Creates a member for a mobile number verified by a one-time code within the last 30 minutes. */
    static JsonElement signUp(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        String mobile = str(r.body, "mobileNumber");
        String countryCode = str(r.body, "countryCode");
        JsonElement verified = table(r.state, "verifiedMobiles").get(countryCode + ":" + mobile);
        if (verified == null || verified.getAsLong() + VERIFIED_MOBILE_LIFETIME_MS < System.currentTimeMillis()) {
            throw fail(400, SESSION_EXPIRED, "Please verify your mobile number again");
        }
        String email = str(r.body, "email");
        if (email != null && memberByEmail(r.state, email) != null) throw fail(400, EMAIL_TAKEN, "This email address is already registered");
        if (!membersWhere(r.state, m -> mobile.equals(str(m, "mobileNumber")) && countryCode.equals(str(m, "countryCode"))).isEmpty()) {
            throw fail(400, SEND_LIMIT, "This mobile number is already registered");
        }
        JsonObject member = new JsonObject();
        member.addProperty("customerNumber", "C" + digits(9));
        member.addProperty("memberNumber", "8" + digits(15));
        for (String key : new String[]{"firstName", "lastName", "dateOfBirth", "email", "gender", "mobileNumber", "countryCode", "password", "referralCode"}) {
            if (str(r.body, key) != null) member.addProperty(key, str(r.body, key));
        }
        member.addProperty("country", "60".equals(countryCode) ? "MY" : "SG");
        member.add("starDollars", new JsonArray());
        member.add("ecvs", new JsonArray());
        members(r.state).add(member);
        table(r.state, "verifiedMobiles").remove(countryCode + ":" + mobile);
        return userModel(startSession(member), false);
    }

    /** Completes a signed-in (limited) member's profile, which makes the member a full one. */
    static JsonElement updateContactInfoV1(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = requireMember(r);
        String email = str(r.body, "email");
        JsonObject other = email == null ? null : memberByEmail(r.state, email);
        if (other != null && other != member) throw fail(400, EMAIL_TAKEN, "This email address is already registered");
        checkContact(r, member);
        for (String key : new String[]{"firstName", "lastName", "dateOfBirth", "email", "gender", "mobileNumber", "countryCode"}) {
            if (str(r.body, key) != null) member.addProperty(key, str(r.body, key));
        }
        member.addProperty("limitedMember", false);
        return userModel(member, false);
    }

    /** Sends a code to a mobile number that is to be verified (profile completion, contact update). */
    static JsonElement sendMobileVerificationCode(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        String mobile = str(r.body, "mobileNumber");
        String countryCode = str(r.body, "countryCode");
        if (mobile == null) throw fail(400, 0, "mobileNumber is required");
        JsonObject owner = r.header("fToken") == null ? null : memberByToken(r.state, r.header("fToken"));
        if (!membersWhere(r.state, m -> m != owner && mobile.equals(str(m, "mobileNumber"))).isEmpty()) {
            throw fail(400, ALREADY_REGISTERED, "This mobile number is already registered");
        }
        JsonObject codes = table(r.state, "mobileCodes");
        JsonObject entry = obj(codes, countryCode + ":" + mobile);
        if (entry == null) codes.add(countryCode + ":" + mobile, entry = new JsonObject());
        long sends = num(entry, "sends") + 1;
        if (sends > MAX_SENDS) throw fail(400, SEND_LIMIT, "Verification limit reached, please try again later");
        entry.addProperty("sends", sends);
        entry.addProperty("attempts", 0);
        newCode(entry, "+" + countryCode + " " + mobile);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("duration", 30);
        return answer;
    }

    /** Checks a code sent by send-mobile-verification-code; a right code marks the number verified. */
    static JsonElement validateMobileVerificationCode(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        String key = str(r.body, "countryCode") + ":" + str(r.body, "mobileNumber");
        JsonObject entry = obj(table(r.state, "mobileCodes"), key);
        if (entry == null) throw fail(400, CODE_EXPIRED, "Code has expired");
        checkCode(entry, str(r.body, "verificationCode"));
        table(r.state, "mobileCodes").remove(key);
        table(r.state, "verifiedMobiles").addProperty(key, System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    /** Forgot password, step 1: the mobile number's member, checked against the given email or date of birth. */
    static JsonElement verifyEmailDob(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        String mobile = str(r.body, "mobileNumber");
        List<JsonObject> found = membersWhere(r.state, m -> mobile != null && mobile.equals(str(m, "mobileNumber")));
        if (found.size() > 1) throw fail(400, MORE_THAN_ONE_ACCOUNT, "This mobile number is registered to more than one account");
        if (found.isEmpty()) throw fail(400, NOT_REGISTERED, "No account with this mobile number");
        JsonObject member = found.get(0);
        String email = str(r.body, "email");
        String dob = str(r.body, "dateOfBirth");
        if (email != null && !email.equalsIgnoreCase(str(member, "email"))) throw fail(400, EMAIL_MISMATCH, "Email address does not match");
        if (dob != null && !day(dob).equals(day(str(member, "dateOfBirth")))) throw fail(400, DOB_MISMATCH, "Date of birth does not match");
        JsonObject answer = new JsonObject();
        answer.addProperty("customerNumber", str(member, "customerNumber"));
        answer.addProperty("email", str(member, "email"));
        return answer;
    }

    /** Forgot password, step 2: sends a password-reset code to the member's mobile number or email. */
    static JsonElement requestOtp(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        JsonObject member = memberByCustomerNumber(r.state, str(r.body, "customerNumber"));
        if (member == null) throw fail(400, NOT_REGISTERED, "No such member");
        JsonObject resets = table(r.state, "resetCodes");
        JsonObject entry = obj(resets, str(member, "customerNumber"));
        if (entry == null) resets.add(str(member, "customerNumber"), entry = new JsonObject());
        long sends = num(entry, "sends") + 1;
        if (sends > MAX_SENDS) throw fail(400, SEND_LIMIT, "Verification limit reached, please try again later");
        entry.addProperty("sends", sends);
        boolean byMobile = str(r.body, "mobileNumber") != null;
        newCode(entry, byMobile ? "+" + str(member, "countryCode") + " " + str(member, "mobileNumber") : str(member, "email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    /** Sets a new password; the old one must be the current password or the password-reset code. */
    static JsonElement changePassword(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = requireMember(r);
        if (!String.valueOf(str(member, "profileToken")).equals(r.header("profileToken"))) throw fail(401, SESSION_EXPIRED, "Session expired");
        String old = str(r.body, "oldPassword");
        JsonObject reset = obj(table(r.state, "resetCodes"), str(member, "customerNumber"));
        boolean byReset = reset != null && old != null && old.equals(str(reset, "code")) && num(reset, "expires") > System.currentTimeMillis();
        if (!byReset && (old == null || !old.equals(str(member, "password")))) throw fail(400, WRONG_OLD_PASSWORD, "Old password is wrong");
        String password = str(r.body, "password");
        if (password == null) throw fail(400, 0, "password is required");
        member.addProperty("password", password);
        table(r.state, "resetCodes").remove(str(member, "customerNumber"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    /** Stores a signed-in member's new email and mobile number; a changed number must have been verified by a code. */
    static JsonElement updateContactInfo(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = requireMember(r);
        checkContact(r, member);
        for (String key : new String[]{"email", "mobileNumber", "countryCode"}) {
            if (str(r.body, key) != null) member.addProperty(key, str(r.body, key));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    /** Checks a signed-in member's new contact details before a code goes to the number: the email must not be another member's. */
    static JsonElement verifyContactInfo(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = requireMember(r);
        String email = str(r.body, "email");
        JsonObject other = email == null ? null : memberByEmail(r.state, email);
        if (other != null && other != member) throw fail(400, EMAIL_IN_USE, "This email address is already registered");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    static void checkContact(BackendServer.Request r, JsonObject member) throws BackendServer.Failure {
        String email = str(r.body, "email");
        JsonObject other = email == null ? null : memberByEmail(r.state, email);
        if (other != null && other != member) throw fail(400, EMAIL_TAKEN, "This email address is already registered");
        String mobile = str(r.body, "mobileNumber");
        String countryCode = str(r.body, "countryCode");
        if (mobile != null && !(mobile.equals(str(member, "mobileNumber")) && String.valueOf(countryCode).equals(str(member, "countryCode")))) {
            JsonElement verified = table(r.state, "verifiedMobiles").get(countryCode + ":" + mobile);
            if (verified == null || verified.getAsLong() + VERIFIED_MOBILE_LIFETIME_MS < System.currentTimeMillis()) {
                throw fail(400, WRONG_CONTACT_CODE, "Mobile number is not verified");
            }
        }
    }

    /** Resolves a short link's token to the app screen it stands for (state "deeplinks"). */
    static JsonElement getInternalDeeplink(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject link = obj(table(r.state, "deeplinks"), String.valueOf(str(r.body, "token")));
        if (link == null) throw fail(404, 0, "Unknown link");
        return link;
    }

    /** Ends the member's session: its tokens stop working. */
    static JsonElement logout(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = requireMember(r);
        member.remove("fToken");
        member.remove("profileToken");
        return new JsonObject();
    }

    /** Registers the device's push token for the member. */
    static JsonElement registerDevice(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = requireMember(r);
        JsonObject devices = table(r.state, "devices");
        devices.add(String.valueOf(str(r.body, "deviceToken")), r.body);
        r.body.addProperty("memberNumber", str(member, "memberNumber"));
        return new JsonObject();
    }

    /**
     * Removes the device's push token registered for the member the body names. The app sends it
     * as it logs out, alongside the logout that ends the session, so it needs no live session.
     */
    static JsonElement unregisterDevice(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject devices = table(r.state, "devices");
        JsonObject device = obj(devices, String.valueOf(str(r.body, "deviceToken")));
        if (device == null || !String.valueOf(str(r.body, "memberNumber")).equals(str(device, "memberNumber"))) throw fail(404, 0, "Unknown device");
        devices.remove(String.valueOf(str(r.body, "deviceToken")));
        return new JsonObject();
    }

    /**
     * The messaging SDK's token for the signed-in member (BrazeManager.fetchJwt): the member of the
     * fToken, named by its member number, signs fToken + timestamp; the answer is a JWT for a day
     * (its payload's "exp" in seconds), the member number as the SDK's user id, and that expiry.
     */
    static JsonElement authSignature(BackendServer.Request r) throws BackendServer.Failure {
        JsonObject member = requireMember(r);
        String memberNumber = str(member, "memberNumber");
        if (memberNumber == null || !memberNumber.equals(str(r.body, "memberNo"))
                || !HomeEndpoints.sha256(r.header("fToken") + num(r.body, "timestamp")).equals(str(r.body, "signature"))) {
            throw fail(401, SESSION_EXPIRED, "Invalid signature");
        }
        long exp = System.currentTimeMillis() / 1000 + 24 * 3600;
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String signed = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(("{\"sub\":\"" + memberNumber + "\",\"exp\":" + exp + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", signed + "." + HomeEndpoints.sha256(signed + str(member, "fToken")));
        answer.addProperty("userId", memberNumber);
        answer.addProperty("expiry", exp * 1000);
        return answer;
    }

    // ---- helpers ----

    static void requireAccessToken(BackendServer.Request r) throws BackendServer.Failure {
        StartEndpoints.requireAccessToken(r);
    }

    static JsonObject requireMember(BackendServer.Request r) throws BackendServer.Failure {
        String token = r.header("fToken");
        JsonObject member = token == null ? null : memberByToken(r.state, token);
        if (member == null) throw fail(401, SESSION_EXPIRED, "Session expired");
        return member;
    }

    /** A new code for the entry, valid five minutes, written to the log as sent to the given contact. */
    static void newCode(JsonObject entry, String to) {
        String code = digits(6);
        entry.addProperty("code", code);
        entry.addProperty("expires", System.currentTimeMillis() + CODE_LIFETIME_MS);
        BackendServer.LOG.info("one-time code for " + to + ": " + code);
    }

    static void checkCode(JsonObject entry, String code) throws BackendServer.Failure {
        if (num(entry, "expires") < System.currentTimeMillis()) throw fail(400, CODE_EXPIRED, "Code has expired");
        long attempts = num(entry, "attempts") + 1;
        entry.addProperty("attempts", attempts);
        if (attempts > MAX_ATTEMPTS) throw fail(400, TOO_MANY_ATTEMPTS, "Too many attempts");
        if (code == null || !code.equals(str(entry, "code"))) throw fail(400, WRONG_CODE, "Incorrect code");
    }

    static JsonObject startSession(JsonObject member) {
        member.addProperty("fToken", UUID.randomUUID().toString());
        member.addProperty("profileToken", UUID.randomUUID().toString());
        return member;
    }

    /** The member as the app's UserResponseModel. */
    static JsonObject userModel(JsonObject member, boolean needToChangePassword) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"customerNumber", "memberNumber", "fToken", "profileToken", "country", "email",
                "firstName", "lastName", "dateOfBirth", "referralCode"}) {
            if (str(member, key) != null) user.addProperty(key, str(member, key));
        }
        user.addProperty("token", str(member, "fToken"));
        if (str(member, "referralCode") != null) user.addProperty("referralLink", MemberEndpoints.referralLink(member));
        user.addProperty("username", str(member, "email"));
        user.addProperty("needToChangePassword", needToChangePassword);
        user.addProperty("touristMember", member.has("touristMember") && member.get("touristMember").getAsBoolean());
        user.addProperty("limitedMember", member.has("limitedMember") && member.get("limitedMember").getAsBoolean());
        JsonArray phones = new JsonArray();
        if (str(member, "mobileNumber") != null) {
            JsonObject phone = new JsonObject();
            phone.addProperty("type", "MOBILE");
            phone.addProperty("number", str(member, "mobileNumber"));
            phone.addProperty("countryCode", str(member, "countryCode"));
            phone.addProperty("verified", true);
            phones.add(phone);
        }
        user.add("phones", phones);
        return user;
    }

    static JsonArray members(JsonObject state) {
        if (!state.has("members")) state.add("members", new JsonArray());
        return state.getAsJsonArray("members");
    }

    interface Match {
        boolean test(JsonObject member);
    }

    static List<JsonObject> membersWhere(JsonObject state, Match match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : members(state)) {
            if (match.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    static JsonObject memberByEmail(JsonObject state, String email) {
        List<JsonObject> found = membersWhere(state, m -> email.equalsIgnoreCase(str(m, "email")));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject memberByCustomerNumber(JsonObject state, String customerNumber) {
        List<JsonObject> found = membersWhere(state, m -> customerNumber != null && customerNumber.equals(str(m, "customerNumber")));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject memberByToken(JsonObject state, String fToken) {
        List<JsonObject> found = membersWhere(state, m -> fToken.equals(str(m, "fToken")));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject table(JsonObject state, String name) {
        if (!state.has(name)) state.add(name, new JsonObject());
        return state.getAsJsonObject(name);
    }

    static JsonObject obj(JsonObject table, String key) {
        JsonElement e = table.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String day(String date) {
        return date == null ? "" : date.length() >= 10 ? date.substring(0, 10).toUpperCase(Locale.ROOT) : date;
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static BackendServer.Failure fail(int status, int errorCode, String message) {
        JsonObject body = BackendServer.error(message);
        body.addProperty("errorCode", errorCode);
        return new BackendServer.Failure(status, body);
    }
}
