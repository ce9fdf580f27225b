package stubs.calletro;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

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
 * Unknown tokens or verifiers get 401. OAuth signatures are not checked (the stand-in does not
 * hold the app's consumer secret).
 */
public final class TwitterHandler implements HttpHandler {

    public static final String HOST = "api.twitter.com";

    private final AtomicLong next = new AtomicLong(1);
    /** Callback URL and verifier of each request token. */
    private final Map<String, String[]> requestTokens = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final List<String> statuses = new ArrayList<>();

    /** The statuses posted so far, in order. */
    public synchronized List<String> statuses() {
        return new ArrayList<>(statuses);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> oauth = oauthHeader(exchange);
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.equals("/oauth/request_token") && oauth.containsKey("oauth_consumer_key")
                && oauth.containsKey("oauth_callback")) {
            long n = next.getAndIncrement();
            String token = "request-" + n;
            requestTokens.put(token, new String[] {oauth.get("oauth_callback"), "verifier-" + n});
            sendForm(exchange, "oauth_token=" + token + "&oauth_token_secret=request-secret-" + n
                    + "&oauth_callback_confirmed=true");
        } else if (method.equals("GET") && path.equals("/oauth/authorize")) {
            String token = query(exchange).get("oauth_token");
            String[] pending = token == null ? null : requestTokens.get(token);
            if (pending == null) {
                StubServer.sendText(exchange, 401, "unknown request token\n");
                return;
            }
            exchange.getResponseHeaders().set("Location", pending[0] + (pending[0].contains("?") ? "&" : "?")
                    + "oauth_token=" + token + "&oauth_verifier=" + pending[1]);
            exchange.sendResponseHeaders(302, -1);
        } else if (method.equals("POST") && path.equals("/oauth/access_token")) {
            String[] pending = requestTokens.get(oauth.getOrDefault("oauth_token", ""));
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
            String status = CalletroServer.readForm(exchange).get("status");
            if (!accessTokens.containsKey(oauth.getOrDefault("oauth_token", "")) || status == null) {
                CalletroServer.sendJson(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
                return;
            }
            statuses.add(status);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", statuses.size());
            answer.addProperty("text", status);
            CalletroServer.sendJson(exchange, 200, answer.toString());
        } else {
            StubServer.sendText(exchange, 404, "stubs.calletro: no Twitter endpoint " + method + " " + path + "\n");
        }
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

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String field : query == null ? new String[0] : query.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(field.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void sendForm(HttpExchange exchange, String form) throws IOException {
        byte[] body = form.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
