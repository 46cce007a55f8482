package com.tg.live.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's HTTP API (all of DomainConfig's hosts), on the JDK's built-in HTTP server
 * on this machine's loopback address and a free port. It answers each endpoint the app calls, and
 * only those, in the reply shapes the app's converters and entities read (the ResponseT envelope
 * with code "100" for success and "99" for no data, PageList, the entities' fields), from a real
 * state shared with the room server stand-in ({@link ServerState}, {@link RoomServer}) and seeded
 * by the start or the test ({@link Seed}). Billing answers unpaid.
 * <p>
 * {@link #start(Seed...)} starts both servers, points the setting {@code live.api.host} (read by
 * DomainConfig) at this server and {@code live.api.rsa.key} (read by RsaCipher) at this server's
 * public key, which the phone-binding requests are encrypted with.
 * <p>
 * Request bodies: urlencoded forms, multipart forms (file uploads), and the JSON the app encrypts
 * with its AES keys (JsonRequestBody, the teen-mode client) or sends plain.
 */
public final class ApiServer {

    /** The setting RsaCipher reads the server's public key from (an XML RSAKeyValue). */
    public static final String RSA_KEY_PROPERTY = "live.api.rsa.key";
    /** The setting DomainConfig reads the hosts from. */
    public static final String HOST_PROPERTY = "live.api.host";

    /** The AES keys the app's clients encrypt JSON bodies with. */
    private static final String[] AES_KEYS = {"YOUR_32_BYTE_AES_KEY_PLACEHOLDER", "AES_KEY_PLACEHOLDER_32_BYTES____",
            "PLACEHOLDER_32_BYTE_AES_KEY_0000"};

    private static final Logger LOG = Logger.getLogger("ApiServer");

    /** One endpoint: its answer, a JsonElement (sent as JSON) or a String (sent as it is). */
    interface Route {
        Object handle(ApiRequest request) throws Exception;
    }

    private static ApiServer running;

    private final ServerState state;
    private final HttpServer http;
    private final ExecutorService executor;
    private final RoomServer room;
    private final KeyPair rsa;
    private final Map<String, Route> routes = new HashMap<>();
    private final java.util.List<String> requests = new java.util.ArrayList<>();
    private final String baseUrl;

    private ApiServer(ServerState state) throws IOException {
        this.state = state;
        this.rsa = newRsaKey();
        this.room = new RoomServer(state);
        AccountApi.register(this);
        ProfileApi.register(this);
        FeedApi.register(this);
        CatalogueApi.register(this);
        PagesApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Starts the API server and the room server on a new state seeded in order, points the app's
     * settings at them and returns the API's base address. A server already running is stopped
     * first.
     */
    public static synchronized String start(Seed... seeds) {
        stop();
        ServerState state = new ServerState();
        for (Seed seed : seeds) {
            seed.plant(state);
        }
        try {
            ApiServer server = new ApiServer(state);
            server.http.start();
            running = server;
            RoomServer.setCurrent(server.room);
            System.setProperty(HOST_PROPERTY, server.baseUrl);
            System.setProperty(RSA_KEY_PROPERTY, server.publicKeyXml());
            return server.baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API server", e);
        }
    }

    /** Stops the servers and takes the settings back. */
    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.http.stop(0);
        running.executor.shutdownNow();
        RoomServer.setCurrent(null);
        System.clearProperty(HOST_PROPERTY);
        System.clearProperty(RSA_KEY_PROPERTY);
        running = null;
    }

    /** The state of the running servers (to seed more or read what the app did), or null. */
    public static synchronized ServerState state() {
        return running == null ? null : running.state;
    }

    /** The room server of the running servers, or null. */
    public static synchronized RoomServer roomServer() {
        return running == null ? null : running.room;
    }

    /** The base address of the running API server, or null. */
    public static synchronized String baseUrl() {
        return running == null ? null : running.baseUrl;
    }

    /** The requests served so far, oldest first: method, path and the answer's status. */
    public static synchronized java.util.List<String> requests() {
        if (running == null) {
            return new java.util.ArrayList<>();
        }
        synchronized (running.requests) {
            return new java.util.ArrayList<>(running.requests);
        }
    }

    private void log(ApiRequest request, int status) {
        synchronized (requests) {
            requests.add(request.method + " /" + request.path + " " + status);
        }
    }

    /**
     * An address the app loads: a path kept in the state ("gift/1.png") on this server, a whole
     * address as it is, nothing as "".
     */
    static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        String base = baseUrl();
        return base == null ? path : base + (path.startsWith("/") ? "" : "/") + path;
    }

    ServerState stateOf() {
        return state;
    }

    RoomServer room() {
        return room;
    }

    void route(String path, Route route) {
        routes.put(normalize(path), route);
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange exchange) throws IOException {
        try {
            ApiRequest request = read(exchange);
            Route route = routes.get(normalize(request.path));
            byte[] file = route == null ? state.file(request.path) : null;
            log(request, route != null || file != null ? 200 : 404);
            if (file != null) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            if (route == null) {
                reply(exchange, 404, "text/plain", "No endpoint /" + request.path);
                return;
            }
            Object answer = route.handle(request);
            if (answer instanceof JsonElement) {
                reply(exchange, 200, "application/json; charset=utf-8", answer.toString());
            } else {
                String text = answer == null ? "" : answer.toString();
                reply(exchange, 200, text.startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8"
                        : "text/plain; charset=utf-8", text);
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, "request failed", e);
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private ApiRequest read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        ApiRequest request = new ApiRequest(exchange.getRequestMethod(), path.startsWith("/") ? path.substring(1) : path);
        request.remote = exchange.getRemoteAddress().getAddress().getHostAddress();
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return request;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else {
            readJson(body, request);
        }
        return request;
    }

    /** A JSON body, encrypted with one of the app's AES keys or plain. */
    private static void readJson(byte[] body, ApiRequest request) {
        String text = null;
        for (String key : AES_KEYS) {
            text = aesDecrypt(key, body);
            if (text != null) {
                break;
            }
        }
        if (text == null) {
            text = new String(body, StandardCharsets.UTF_8);
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    request.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString()
                            : value.isJsonNull() ? "" : value.toString());
                }
            }
        } catch (RuntimeException e) {
            // not JSON: no params
        }
    }

    private static String aesDecrypt(String key, byte[] data) {
        if (data.length % 16 != 0) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"));
            String text = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
            return text.trim().startsWith("{") ? text : null;
        } catch (Exception e) {
            return null;
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            name = urlDecode(name);
            if (!name.isEmpty()) {
                into.put(name, urlDecode(value));
            }
        }
    }

    private static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- RSA

    private static KeyPair newRsaKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /** This server's public key as the app's RsaCipher reads it (.NET's XML, Base64 values). */
    String publicKeyXml() {
        RSAPublicKey key = (RSAPublicKey) rsa.getPublic();
        return "<RSAKeyValue><Modulus>" + base64(key.getModulus()) + "</Modulus><Exponent>"
                + base64(key.getPublicExponent()) + "</Exponent></RSAKeyValue>";
    }

    private static String base64(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** Opens a hex text the app encrypted with this server's public key; null when it cannot. */
    String decryptRsa(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- replies

    /** The ResponseT envelope of a success. */
    static JsonObject ok(JsonElement data) {
        return envelope("100", "ok", data);
    }

    static JsonObject ok(String msg, JsonElement data) {
        return envelope("100", msg, data);
    }

    /** The ResponseT envelope of a query that found nothing. */
    static JsonObject noData(String msg) {
        return envelope("99", msg, null);
    }

    /** The ResponseT envelope of a refused request. */
    static JsonObject fail(String msg) {
        return envelope("1", msg, null);
    }

    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }
}
