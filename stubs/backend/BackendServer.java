package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Stand-in for the app's backend servers (SSO, mobile backend, payment, merchant), which can't be had:
 * a small HTTP server on 127.0.0.1 whose in-memory state is seeded from {@code seed.json} and read and
 * changed by the endpoints that each part registers in {@link #routes()}. The port comes from the
 * setting {@code backend.port} (0 or unset: a free port); the base URL is published as the system
 * property {@code capitastar.backend.url}, which the app's settings read. While the state holds
 * "maintenance", every call answers 503 with that notice, as the servers do under maintenance.
 */
public final class BackendServer {

    /** One endpoint: reads the request and the state, returns the JSON body of the answer. */
    public interface Endpoint {
        JsonElement handle(Request request) throws Failure;
    }

    /** An answer other than 200: its status and JSON body. */
    public static final class Failure extends Exception {
        final int status;
        final JsonElement body;

        public Failure(int status, JsonElement body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    public static final class Request {
        public final String path;
        public final Map<String, String> headers;
        public final JsonObject body;
        public final JsonObject state;
        /** The query string's parameters. */
        public final Map<String, String> query = new TreeMap<>();

        Request(String path, Map<String, String> headers, JsonObject body, JsonObject state) {
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.state = state;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static final Logger LOG = Logger.getLogger("backend");
    private static BackendServer instance;

    private final Map<String, Endpoint> endpoints = new TreeMap<>();
    private final JsonObject state;
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Bound first, so that the parts know the server's address (baseUrl) when they register.
        routes();
        server.createContext("/", this::serve);
        // A thread for each open call: codes still on screen hold theirs while their status is awaited.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Each part registers its endpoints here. */
    private void routes() {
        StartEndpoints.register(this);
        LoginEndpoints.register(this);
        HomeEndpoints.register(this);
        MemberEndpoints.register(this);
        EcvEndpoints.register(this);
        PayEndpoints.register(this);
        DealEndpoints.register(this);
        MallEndpoints.register(this);
        ReceiptEndpoints.register(this);
        HistoryEndpoints.register(this);
        PartnerEndpoints.register(this);
        CampaignEndpoints.register(this);
        MerchantEndpoints.register(this);
        VoucherEndpoints.register(this);
        NotificationEndpoints.register(this);
        MembershipEndpoints.register(this);
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts the server once per JVM and publishes its base URL; later calls return the running one. */
    public static synchronized BackendServer startOnce() throws IOException {
        if (instance == null) {
            instance = new BackendServer(Integer.getInteger("backend.port", 0));
            System.setProperty("capitastar.backend.url", instance.baseUrl());
            LOG.info("backend stand-in on " + instance.baseUrl());
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The server's live state (members, malls, deals ...), for tests that check what it now holds. */
    public JsonObject state() {
        return state;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> headers = new TreeMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        int status;
        JsonElement answer;
        Endpoint endpoint = endpoints.get(path);
        // A page registered for a whole folder ("games/*.html") answers each page of that folder.
        if (endpoint == null) endpoint = endpoints.get(path.replaceFirst("[^/]+\\.html$", "*.html"));
        if (endpoint == null) {
            status = 404;
            answer = error("not found: " + path);
        } else {
            try {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                Request request = new Request(path, headers, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), state);
                String query = exchange.getRequestURI().getQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    request.query.put(pair.replaceFirst("=.*", ""), pair.contains("=") ? pair.substring(pair.indexOf('=') + 1) : "");
                }
                synchronized (state) {
                    // The switch "maintenance" (the notice: maintenanceScreenMessageTitle and
                    // maintenanceScreenMessage) makes every call answer that the servers are under maintenance.
                    if (state.has("maintenance")) throw new Failure(503, state.get("maintenance"));
                    answer = endpoint.handle(request);
                }
                status = 200;
            } catch (Failure f) {
                status = f.status;
                answer = f.body;
            } catch (RuntimeException e) {
                status = 500;
                answer = error(String.valueOf(e));
            }
        }
        LOG.info(exchange.getRequestMethod() + " /" + path + " -> " + status);
        // A page (path ending ".html") answers its text as HTML; everything else answers JSON.
        boolean page = path.endsWith(".html") && status == 200 && answer.isJsonPrimitive();
        byte[] bytes = (page ? answer.getAsString() : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }
}
