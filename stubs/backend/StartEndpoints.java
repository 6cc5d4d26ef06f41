package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.num;
import static backend.LoginEndpoints.str;
import static backend.LoginEndpoints.table;

/**
 * Backend stand-in: the endpoints of the app's start (access tokens, the welcome configuration,
 * the version check, the app configs and the privacy policy page they link to). Access tokens are
 * issued to the app's client id, kept in the state's "accessTokens" with their expiry, and refused
 * once expired or unknown; other parts check them through {@link #requireAccessToken}.
 */
public final class StartEndpoints {

    static final int INVALID_CLIENT = 100401;
    static final int ACCESS_TOKEN_EXPIRED = 100402;
    static final int INVALID_SIGNATURE = 100403;

    private StartEndpoints() {
    }

    public static void register(BackendServer server) {
        server.register("api/requestAccessToken", StartEndpoints::requestAccessToken);
        server.register("v2/getWelcomeConfiguration", StartEndpoints::welcomeConfiguration);
        server.register("v2/checkVersion", StartEndpoints::checkVersion);
        server.register("v10/appConfigs", StartEndpoints::appConfigs);
        server.register("privacy-policy.html", StartEndpoints::privacyPolicy);
        // The configs' privacy policy is a page of this server: seed.json gives its path, the app its address.
        JsonObject labels = server.state().getAsJsonObject("appConfigs").getAsJsonObject("keywordConfiguration");
        labels.addProperty("privacyPolicyUrl", server.baseUrl() + str(labels, "privacyPolicyUrl"));
    }

    /** A new access token for the app's client id (the ApiKey header), valid for the configured lifetime. */
    static JsonElement requestAccessToken(BackendServer.Request r) throws BackendServer.Failure {
        if (!str(r.state, "clientId").equals(r.header("ApiKey"))) {
            throw fail(401, INVALID_CLIENT, "Unknown client");
        }
        String token = UUID.randomUUID().toString();
        long expiry = System.currentTimeMillis() + num(r.state, "accessTokenLifetimeSeconds") * 1000;
        table(r.state, "accessTokens").addProperty(token, expiry);
        BackendServer.LOG.info("access token issued, expires " + expiry);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", token);
        answer.addProperty("expiryDate", expiry);
        return answer;
    }

    /** Refuses a call whose accessToken header is missing, unknown or expired. */
    public static void requireAccessToken(BackendServer.Request r) throws BackendServer.Failure {
        String token = r.header("accessToken");
        JsonElement expiry = token == null ? null : table(r.state, "accessTokens").get(token);
        if (expiry == null || expiry.getAsLong() <= System.currentTimeMillis()) {
            throw fail(401, ACCESS_TOKEN_EXPIRED, "Access token expired");
        }
    }

    /** The welcome screens' configuration; the Auth header signs the request time with the client id. */
    static JsonElement welcomeConfiguration(BackendServer.Request r) throws BackendServer.Failure {
        String clientId = str(r.state, "clientId");
        String key = clientId.length() > 20 ? clientId.substring(0, 20) : clientId;
        String expected = hmacSha256Hex(key, String.valueOf(num(r.body, "requestTimestamp")));
        if (!expected.equals(r.header("Auth"))) {
            throw fail(401, INVALID_SIGNATURE, "Invalid signature");
        }
        return r.state.get("welcomeConfiguration");
    }

    /**
     * Whether the app (deviceType and appVersion headers) must update: level "2" below the minimum
     * version, "1" below the latest, else "0".
     */
    static JsonElement checkVersion(BackendServer.Request r) {
        JsonObject versions = r.state.getAsJsonObject("appVersion");
        String version = r.header("appVersion");
        String level = compareVersions(version, str(versions, "minimum")) < 0 ? "2"
                : compareVersions(version, str(versions, "latest")) < 0 ? "1" : "0";
        JsonObject answer = new JsonObject();
        answer.addProperty("level", level);
        answer.addProperty("url", str(versions, "url"));
        return answer;
    }

    static JsonElement appConfigs(BackendServer.Request r) throws BackendServer.Failure {
        requireAccessToken(r);
        return MembershipEndpoints.withMemberTier(r, r.state.get("appConfigs"));
    }

    /** The privacy policy that Settings opens in the browser: the state's "privacyPolicy" text. */
    static JsonElement privacyPolicy(BackendServer.Request r) {
        return new JsonPrimitive("<!DOCTYPE html><html><head><title>Privacy policy</title></head><body>" + str(r.state, "privacyPolicy") + "</body></html>");
    }

    /** Compares dotted version numbers part by part ("1.10" is after "1.9"); a missing version is the lowest. */
    static int compareVersions(String a, String b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static String hmacSha256Hex(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
