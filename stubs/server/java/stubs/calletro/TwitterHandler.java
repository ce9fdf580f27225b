package stubs.calletro;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StubServer;

/**
 * Stand-in for Twitter's OAuth 1.0a endpoints and status update on {@value #HOST} (not the
 * product's server), for the video app's Twitter share:
 * <ul>
 *   <li>POST /oauth/request_token (OAuth header with oauth_consumer_key and oauth_callback):
 *   oauth_token, oauth_token_secret, oauth_callback_confirmed=true;</li>
 *   <li>GET /oauth/authorize?oauth_token=T: the user allows the app: 302 to the token's callback
 *   with oauth_token and oauth_verifier;</li>
 *   <li>POST /oauth/access_token (header with that oauth_token and oauth_verifier): the access
 *   oauth_token and oauth_token_secret;</li>
 *   <li>POST /1.1/statuses/update.json (header with an access token issued here, form field status):
 *   200 with the status as JSON; it is kept in {@link #statuses()}.</li>
 * </ul>
 * Unknown tokens or verifiers get 401, and so does a POST whose OAuth 1.0a HMAC-SHA1 signature
 * (oauth_signature) is not made with the consumer secret of the account whose
 * twitter_consumer_key the request names (admin.vendor.example/v12/accounts/*.json of the data
 * folder) and the secret issued here with its token.
 */
public final class TwitterHandler implements HttpHandler {

    public static final String HOST = "api.twitter.com";

    private final Path accountsDir;
    private final AtomicLong next = new AtomicLong(1);
    /** Callback URL, verifier and secret of each request token. */
    private final Map<String, String[]> requestTokens = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final List<String> statuses = new ArrayList<>();

    /** @param adminHostDir the admin API's host folder of the data folder (the accounts' Twitter keys) */
    TwitterHandler(Path adminHostDir) {
        accountsDir = adminHostDir.resolve("v12").resolve("accounts");
    }

    /** The statuses posted so far, in order. */
    public synchronized List<String> statuses() {
        return new ArrayList<>(statuses);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> oauth = oauthHeader(exchange);
        String method = exchange.getRequestMethod();
        Map<String, String> form = method.equals("POST") ? StubServer.form(exchange) : Map.of();
        String[] pending = requestTokens.get(oauth.getOrDefault("oauth_token", ""));
        String tokenSecret = path.equals("/oauth/access_token") ? (pending == null ? null : pending[2])
                : path.equals("/oauth/request_token") ? "" : accessTokens.get(oauth.getOrDefault("oauth_token", ""));
        // a POST with a token issued here (or a request_token POST) must be signed; unknown tokens get 401 below
        if (method.equals("POST") && tokenSecret != null && !signed(exchange, oauth, form, tokenSecret)) {
            StubServer.sendText(exchange, 401, "bad OAuth signature\n");
        } else if (method.equals("POST") && path.equals("/oauth/request_token") && oauth.containsKey("oauth_consumer_key")
                && oauth.containsKey("oauth_callback")) {
            long n = next.getAndIncrement();
            String token = "request-" + n;
            requestTokens.put(token, new String[] {oauth.get("oauth_callback"), "verifier-" + n, "request-secret-" + n});
            sendForm(exchange, "oauth_token=" + token + "&oauth_token_secret=request-secret-" + n
                    + "&oauth_callback_confirmed=true");
        } else if (method.equals("GET") && path.equals("/oauth/authorize")) {
            String token = StubServer.query(exchange).get("oauth_token");
            pending = token == null ? null : requestTokens.get(token);
            if (pending == null) {
                StubServer.sendText(exchange, 401, "unknown request token\n");
                return;
            }
            exchange.getResponseHeaders().set("Location", pending[0] + (pending[0].contains("?") ? "&" : "?")
                    + "oauth_token=" + token + "&oauth_verifier=" + pending[1]);
            exchange.sendResponseHeaders(302, -1);
        } else if (method.equals("POST") && path.equals("/oauth/access_token")) {
            if (pending == null || !pending[1].equals(oauth.get("oauth_verifier"))) {
                StubServer.sendText(exchange, 401, "unknown request token or verifier\n");
                return;
            }
            requestTokens.remove(oauth.get("oauth_token"));
            long n = next.getAndIncrement();
            accessTokens.put("access-" + n, "access-secret-" + n);
            sendForm(exchange, "oauth_token=access-" + n + "&oauth_token_secret=access-secret-" + n
                    + "&user_id=" + n + "&screen_name=viewer" + n);
        } else if (method.equals("POST") && path.equals("/1.1/statuses/update.json")) {
            String status = form.get("status");
            if (!accessTokens.containsKey(oauth.getOrDefault("oauth_token", "")) || status == null) {
                StubServer.sendJson(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
                return;
            }
            statuses.add(status);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", statuses.size());
            answer.addProperty("text", status);
            StubServer.sendJson(exchange, 200, answer.toString());
        } else {
            StubServer.sendText(exchange, 404, "stubs.calletro: no Twitter endpoint " + method + " " + path + "\n");
        }
    }

    /**
     * Whether oauth_signature is the request's HMAC-SHA1 signature (OAuth 1.0a: method, base URL and
     * the sorted oauth, query and form parameters) with the consumer secret and {@code tokenSecret}.
     */
    private boolean signed(HttpExchange exchange, Map<String, String> oauth, Map<String, String> form, String tokenSecret)
            throws IOException {
        String consumerSecret = consumerSecret(oauth.get("oauth_consumer_key"));
        String signature = oauth.get("oauth_signature");
        if (consumerSecret == null || signature == null) {
            return false;
        }
        Map<String, String> params = new TreeMap<>();
        for (Map<String, String> source : List.of(oauth, StubServer.query(exchange), form)) {
            source.forEach((name, value) -> params.put(encode(name), encode(value)));
        }
        params.remove("oauth_signature");
        params.remove("realm");
        StringBuilder normalized = new StringBuilder();
        params.forEach((name, value) -> normalized.append(normalized.length() == 0 ? "" : "&").append(name).append('=').append(value));
        String url = (exchange instanceof HttpsExchange ? "https" : "http") + "://" + StubServer.hostOf(exchange)
                + exchange.getRequestURI().getRawPath();
        String base = exchange.getRequestMethod() + "&" + encode(url) + "&" + encode(normalized.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] expected = mac.doFinal(base.getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(expected, Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The twitter_consumer_secret of the data folder's account with this twitter_consumer_key, or null. */
    private String consumerSecret(String key) throws IOException {
        if (key == null || key.isEmpty() || !Files.isDirectory(accountsDir)) {
            return null;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(accountsDir, "*.json")) {
            for (Path file : files) {
                JsonObject account = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("account");
                if (account != null && account.has("twitter_consumer_key") && account.has("twitter_consumer_secret")
                        && account.get("twitter_consumer_key").getAsString().equals(key)) {
                    return account.get("twitter_consumer_secret").getAsString();
                }
            }
        }
        return null;
    }

    /** OAuth's percent-encoding (RFC 3986 unreserved characters stay). */
    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /** The parameters of an "Authorization: OAuth k="v", ..." header. */
    private static Map<String, String> oauthHeader(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("OAuth ")) {
            return params;
        }
        for (String part : header.substring(6).split(",")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                String value = part.substring(equals + 1).trim().replaceAll("^\"|\"$", "");
                params.put(part.substring(0, equals).trim(), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void sendForm(HttpExchange exchange, String form) throws IOException {
        StubServer.send(exchange, 200, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }
}
