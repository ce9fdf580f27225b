package stubs.mobiz;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.DataFolderHandler;
import stubs.server.StubServer;

/**
 * Stand-in for the Mobiz widget server (a sign-in and subscription service the tree only calls):
 * the pages of the login widget, the REST endpoints that the Mobiz SDK's MobizServer, HttpReq and
 * UploadeImag call, and the SDK's remote config. It runs on {@link StubServer} and answers every host
 * that has a folder in its data folder (stubs/mobiz-data): files there are served as they are
 * ({@link DataFolderHandler}), the paths below do the work.
 *
 * <p>Accounts come from DATA/users.json, products from DATA/products.json, the stream-token secret
 * from DATA/tokens.properties, the Play store's public key from DATA/play_public_key (base64 X.509;
 * read at each request). What clients send is kept in memory while the
 * server runs: sessions (cookie {@value #SESSION_COOKIE}), the receipts each user sent, uploaded
 * pictures, whether a user is watching paid content, and the socket pages' logs.
 *
 * <p>Every endpoint answers 200 with JSON; a failure is {"err": text} (the SDK's HttpReq reports any
 * HTTP error as "internet connection", so errors of the service itself travel in the body):
 * <ul>
 *   <li>POST /HostWidgets/login (form email, password): the login page's sign-in; starts a session
 *       and sends the browser to profile.html, or back to login.html?error=signIn.</li>
 *   <li>GET /HostWidgets/userStatus: the widget message that the pages pass to prompt():
 *       {"state":"login","data":{"action":"login","userStatus":"connected"|"notConnected",
 *       "userObj":{...}}}.</li>
 *   <li>POST /HostWidgets/logout: ends the session; answers like userStatus.</li>
 *   <li>GET /getMapProduct: [{"key","value"}] of products.json.</li>
 *   <li>GET /subIsExpired?productId=ID: {"numDays","expierdDate"} of the user's latest receipt for
 *       that store product.</li>
 *   <li>POST /addAndroidProduct {"data": purchase JSON, "signature"}: keeps the receipt of a bought
 *       product when its signature (SHA1withRSA, base64) verifies with the Play store's key; answers
 *       like subIsExpired.</li>
 *   <li>GET /profile, /startConsumePaidContent, /stopConsumePaidContent; POST /socketLogs,
 *       /akamaiToken {"url"} (answers the URL signed for the user), /uploadImage (multipart, field
 *       "image"; the picture is then served at /userImages/USER and is the user's picture).</li>
 * </ul>
 */
public final class WidgetServer implements HttpHandler {

    public static final String SESSION_COOKIE = "mobizSession";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final DataFolderHandler files;
    private final SecureRandom random = new SecureRandom();

    /** session id -> user id */
    private final Map<String, String> sessions = new HashMap<>();
    /** user id -> purchases (the "data" JSON objects of the receipts) */
    private final Map<String, List<JsonObject>> receipts = new HashMap<>();
    /** user id -> uploaded picture (content type, bytes) */
    private final Map<String, Object[]> pictures = new HashMap<>();
    /** users watching paid content */
    private final List<String> consuming = new ArrayList<>();
    private final List<String> socketLogs = new ArrayList<>();

    private WidgetServer(Path dataDir) {
        files = new DataFolderHandler(dataDir);
    }

    /**
     * Routes each host folder of {@code dataDir} to a new stand-in (no sessions, receipts or
     * pictures yet) and starts the server if it isn't running. A test calls it in @Before with
     * Paths.get("stubs/mobiz-data"), and {@link StubServer#stop()} when done.
     */
    public static WidgetServer start(Path dataDir) {
        WidgetServer server = new WidgetServer(dataDir);
        try (Stream<Path> entries = Files.list(server.files.getDataDir())) {
            entries.filter(Files::isDirectory).forEach(dir -> StubServer.route(dir.getFileName().toString(), "/", server));
        } catch (IOException e) {
            throw new IllegalStateException("stubs.mobiz: cannot list " + dataDir + ": " + e, e);
        }
        StubServer.start();
        return server;
    }

    /** The users with an open session, by id. */
    public synchronized List<String> signedInUsers() {
        return new ArrayList<>(sessions.values());
    }

    /** The purchases (receipt data) kept for a user. */
    public synchronized List<JsonObject> receiptsOf(String userId) {
        return new ArrayList<>(receipts.getOrDefault(userId, new ArrayList<>()));
    }

    /** The picture a user uploaded, or null. */
    public synchronized byte[] pictureOf(String userId) {
        Object[] picture = pictures.get(userId);
        return picture == null ? null : (byte[]) picture[1];
    }

    public synchronized List<String> socketLogs() {
        return new ArrayList<>(socketLogs);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        synchronized (this) {
            if (method.equals("POST") && path.equals("/HostWidgets/login")) {
                login(exchange);
            } else if (path.equals("/HostWidgets/userStatus")) {
                sendJson(exchange, widgetStatus(user(exchange)));
            } else if (method.equals("POST") && path.equals("/HostWidgets/logout")) {
                String session = sessionId(exchange);
                sessions.remove(session);
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Max-Age=0; Path=/");
                sendJson(exchange, widgetStatus(null));
            } else if (path.equals("/getMapProduct")) {
                JsonArray map = new JsonArray();
                for (JsonElement product : products()) {
                    JsonObject entry = new JsonObject();
                    entry.add("key", product.getAsJsonObject().get("key"));
                    entry.add("value", product.getAsJsonObject().get("value"));
                    map.add(entry);
                }
                sendJson(exchange, map);
            } else if (path.equals("/subIsExpired")) {
                JsonObject user = user(exchange);
                sendJson(exchange, user == null ? error("user not connected")
                        : subscription(id(user), StubServer.query(exchange).get("productId")));
            } else if (method.equals("POST") && path.equals("/addAndroidProduct")) {
                addReceipt(exchange);
            } else if (path.equals("/profile")) {
                JsonObject user = user(exchange);
                if (user == null) {
                    sendJson(exchange, error("user not connected"));
                } else {
                    JsonObject profile = userObj(user);
                    JsonObject best = bestSubscription(id(user));
                    profile.add("numDays", best.get("numDays"));
                    profile.add("expierdDate", best.get("expierdDate"));
                    sendJson(exchange, profile);
                }
            } else if (path.equals("/startConsumePaidContent") || path.equals("/stopConsumePaidContent")) {
                consume(exchange, path.equals("/startConsumePaidContent"));
            } else if (method.equals("POST") && path.equals("/socketLogs")) {
                socketLogs.add(new String(StubServer.body(exchange), StandardCharsets.UTF_8));
                sendJson(exchange, new JsonObject());
            } else if (method.equals("POST") && path.equals("/akamaiToken")) {
                streamToken(exchange);
            } else if (method.equals("POST") && path.equals("/uploadImage")) {
                uploadPicture(exchange);
            } else if (path.startsWith("/userImages/") && pictures.containsKey(path.substring("/userImages/".length()))) {
                Object[] picture = pictures.get(path.substring("/userImages/".length()));
                StubServer.send(exchange, 200, (String) picture[0], (byte[]) picture[1]);
            } else {
                files.handle(exchange);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Sign-in

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.form(exchange);
        JsonObject user = null;
        for (JsonElement element : users()) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("email").getAsString().equalsIgnoreCase(form.getOrDefault("email", ""))
                    && candidate.get("password").getAsString().equals(form.get("password"))) {
                user = candidate;
            }
        }
        if (user == null) {
            redirect(exchange, "login.html?error=signIn");
            return;
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder session = new StringBuilder();
        for (byte b : bytes) {
            session.append(String.format("%02x", b));
        }
        sessions.put(session.toString(), id(user));
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        redirect(exchange, "profile.html");
    }

    /** The signed-in user of the request's session cookie, or null. */
    private JsonObject user(HttpExchange exchange) throws IOException {
        String userId = sessions.get(sessionId(exchange));
        if (userId == null) {
            return null;
        }
        for (JsonElement user : users()) {
            if (id(user.getAsJsonObject()).equals(userId)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static String sessionId(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                        return pair[1];
                    }
                }
            }
        }
        return "";
    }

    /** The message the widget pages prompt(): the user's login state and details. */
    private JsonObject widgetStatus(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("action", "login");
        data.addProperty("userStatus", user == null ? "notConnected" : "connected");
        if (user != null) {
            data.add("userObj", userObj(user));
        }
        JsonObject message = new JsonObject();
        message.addProperty("state", "login");
        message.add("data", data);
        return message;
    }

    private JsonObject userObj(JsonObject user) {
        JsonObject userObj = new JsonObject();
        userObj.add("firstName", user.get("firstName"));
        userObj.add("lastName", user.get("lastName"));
        JsonObject img = new JsonObject();
        img.addProperty("url", pictures.containsKey(id(user)) ? "userImages/" + id(user) : user.get("img").getAsString());
        userObj.add("img", img);
        userObj.addProperty("connectionType", "email");
        return userObj;
    }

    // ---------------------------------------------------------------------------------------------
    // Subscriptions

    private void addReceipt(HttpExchange exchange) throws IOException {
        JsonObject user = user(exchange);
        if (user == null) {
            sendJson(exchange, error("user not connected"));
            return;
        }
        JsonObject receipt = JsonParser.parseString(new String(StubServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        String data = receipt.get("data").getAsString();
        if (!receipt.has("signature") || !StubServer.signedWith(files.getDataDir().resolve("play_public_key"), data, receipt.get("signature").getAsString())) {
            sendJson(exchange, error("receipt not verified"));
            return;
        }
        JsonObject purchase = JsonParser.parseString(data).getAsJsonObject();
        String productId = purchase.get("productId").getAsString();
        if (product(productId) == null) {
            sendJson(exchange, error("unknown product " + productId));
            return;
        }
        // Play's purchaseState: 0 purchased, anything else (pending) is not paid yet.
        if (purchase.has("purchaseState") && purchase.get("purchaseState").getAsInt() != 0) {
            sendJson(exchange, error("purchase not completed"));
            return;
        }
        List<JsonObject> kept = receipts.computeIfAbsent(id(user), k -> new ArrayList<>());
        kept.removeIf(p -> p.get("purchaseToken").getAsString().equals(purchase.get("purchaseToken").getAsString()));
        kept.add(purchase);
        sendJson(exchange, subscription(id(user), productId));
    }

    /** {numDays, expierdDate} of the user's latest receipt for a store product (0 and 0: none). */
    private JsonObject subscription(String userId, String productId) throws IOException {
        JsonObject product = product(productId);
        long expiry = 0;
        if (product != null) {
            for (JsonObject purchase : receipts.getOrDefault(userId, new ArrayList<>())) {
                if (purchase.get("productId").getAsString().equals(productId)) {
                    expiry = Math.max(expiry, purchase.get("purchaseTime").getAsLong()
                            + product.get("days").getAsLong() * DAY_MILLIS);
                }
            }
        }
        long left = expiry - System.currentTimeMillis();
        JsonObject answer = new JsonObject();
        answer.addProperty("numDays", left > 0 ? (int) ((left + DAY_MILLIS - 1) / DAY_MILLIS) : 0);
        answer.addProperty("expierdDate", expiry);
        return answer;
    }

    /** The subscription of the user's products that lasts longest. */
    private JsonObject bestSubscription(String userId) throws IOException {
        JsonObject best = subscription(userId, null);
        for (JsonElement product : products()) {
            JsonObject candidate = subscription(userId, product.getAsJsonObject().get("value").getAsString());
            if (candidate.get("expierdDate").getAsLong() > best.get("expierdDate").getAsLong()) {
                best = candidate;
            }
        }
        return best;
    }

    private void consume(HttpExchange exchange, boolean start) throws IOException {
        JsonObject user = user(exchange);
        if (user == null) {
            sendJson(exchange, error("user not connected"));
            return;
        }
        consuming.remove(id(user));
        if (!start) {
            sendJson(exchange, new JsonObject());
            return;
        }
        JsonObject best = bestSubscription(id(user));
        if (best.get("numDays").getAsInt() <= 0) {
            sendJson(exchange, error("no active subscription"));
            return;
        }
        consuming.add(id(user));
        sendJson(exchange, best);
    }

    /** The stream URL with an expiry and an HMAC of the data folder's secret (raw text). */
    private void streamToken(HttpExchange exchange) throws IOException {
        JsonObject user = user(exchange);
        if (user == null || bestSubscription(id(user)).get("numDays").getAsInt() <= 0) {
            sendJson(exchange, error(user == null ? "user not connected" : "no active subscription"));
            return;
        }
        Properties tokens = new Properties();
        try (Reader reader = Files.newBufferedReader(files.getDataDir().resolve("tokens.properties"), StandardCharsets.UTF_8)) {
            tokens.load(reader);
        }
        String url = JsonParser.parseString(new String(StubServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject().get("url").getAsString();
        long expiry = System.currentTimeMillis() / 1000 + Long.parseLong(tokens.getProperty("ttlSeconds"));
        String token = "exp=" + expiry + "~hmac=" + hmac(tokens.getProperty("secret"), url + "~exp=" + expiry);
        StubServer.sendText(exchange, 200, url + (url.contains("?") ? "&" : "?") + "hdnts=" + token);
    }

    private static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Profile picture

    private void uploadPicture(HttpExchange exchange) throws IOException {
        JsonObject user = user(exchange);
        if (user == null) {
            sendJson(exchange, error("user not connected"));
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        Object[] part = at < 0 ? null : imagePart(StubServer.body(exchange), contentType.substring(at + "boundary=".length()));
        if (part == null) {
            sendJson(exchange, error("no image"));
            return;
        }
        pictures.put(id(user), part);
        sendJson(exchange, userObj(user));
    }

    /** The content type and bytes of the multipart body's "image" part, or null. */
    private static Object[] imagePart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int contentStart = indexOf(body, headerEnd, headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (contentStart < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, contentStart - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"image\"")) {
                String type = "application/octet-stream";
                for (String header : headers.split("\r\n")) {
                    if (header.toLowerCase().startsWith("content-type:")) {
                        type = header.substring("content-type:".length()).trim();
                    }
                }
                int end = next - 2; // the part ends with CRLF before the delimiter
                byte[] bytes = new byte[end - (contentStart + headerEnd.length)];
                System.arraycopy(body, contentStart + headerEnd.length, bytes, 0, bytes.length);
                return new Object[]{type, bytes};
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------------
    // Data files and HTTP

    private JsonArray users() throws IOException {
        return readJson("users.json").getAsJsonArray();
    }

    private JsonArray products() throws IOException {
        return readJson("products.json").getAsJsonArray();
    }

    /** The product of products.json whose store id ("value") is productId, or null. */
    private JsonObject product(String productId) throws IOException {
        for (JsonElement product : products()) {
            if (product.getAsJsonObject().get("value").getAsString().equals(productId)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement readJson(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(files.getDataDir().resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static JsonObject error(String text) {
        JsonObject error = new JsonObject();
        error.addProperty("err", text);
        return error;
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(303, -1);
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        StubServer.sendJson(exchange, 200, json.toString());
    }
}
