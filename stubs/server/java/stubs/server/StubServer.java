package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local server that every stand-in server of this tree runs on (not a product server).
 *
 * <p>It listens on the loopback address at port 80 (http) and 443 (https), the ports of the URLs that
 * the apps use; stubs/hosts, given to the JVM with -Djdk.net.hosts.file, points the apps' host names at
 * this address. A request goes to the handler routed for its Host header (port dropped) whose path
 * prefix is the longest one that starts the request path; anything else is answered 404. For https it
 * makes its own certificate at start ({@link StubTls}: every name of the hosts file and of the routes)
 * and makes this JVM trust it, so Volley, Glide and plain HttpURLConnection accept it.
 *
 * <p>Use: {@code route(host, pathPrefix, handler)} for each host a stand-in answers, then
 * {@code start()}; {@code stop()} when done (routes are dropped, the request log is kept).
 * {@code start()} is idempotent per JVM: its state lives in one JVM-wide registry, so a second start,
 * also from another class loader (Robolectric sandboxes load test classes anew), finds the running
 * server. Each request is logged ({@link #requests()}, and on stderr unless
 * -Dstubs.server.quiet=true) as "METHOD scheme://host/path?query -> status data-file".
 *
 * <p>Under Robolectric the JVM needs -Drobolectric.conscryptMode=OFF (or @ConscryptMode(OFF)): with
 * Robolectric's Conscrypt as the first security provider the JDK's own TLS fails to initialize
 * ("unhandled field class java.security.spec.ECFieldF2m"), on the server side and in the app's clients.
 */
public final class StubServer {

    /** Response header through which a handler names the data file that answered (for the log). */
    public static final String FILE_HEADER = "X-Stubs-Data-File";

    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;

    private static final String REGISTRY = "stubs.server.registry";
    private static final String ROUTES = "routes";
    private static final String LOG = "log";
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    private static final String EXECUTOR = "executor";
    private static final String TLS_NAMES = "tlsNames";

    private StubServer() {
    }

    /**
     * The JVM-wide state. It is kept in the system properties (under a String key, with JDK types
     * only) because each class loader that loads this class has its own statics.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> registry() {
        return (Map<String, Object>) System.getProperties().computeIfAbsent(REGISTRY, k -> {
            Map<String, Object> registry = new ConcurrentHashMap<>();
            registry.put(ROUTES, new ConcurrentHashMap<String, HttpHandler>());
            registry.put(LOG, Collections.synchronizedList(new ArrayList<String>()));
            return registry;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, HttpHandler> routes() {
        return (Map<String, HttpHandler>) registry().get(ROUTES);
    }

    @SuppressWarnings("unchecked")
    private static List<String> log() {
        return (List<String>) registry().get(LOG);
    }

    /**
     * Routes requests for {@code host} whose path starts with {@code pathPrefix} (e.g. "/") to
     * {@code handler}, replacing an earlier route of the same host and prefix. Can be called before or
     * after {@link #start()}; a host that the running certificate lacks gets a new certificate.
     */
    public static void route(String host, String pathPrefix, HttpHandler handler) {
        Map<String, Object> registry = registry();
        synchronized (registry) {
            routes().put(host.toLowerCase() + " " + pathPrefix, handler);
            @SuppressWarnings("unchecked")
            Set<String> tlsNames = (Set<String>) registry.get(TLS_NAMES);
            if (registry.get(HTTPS) != null && tlsNames != null && !tlsNames.contains(host.toLowerCase())) {
                installTls((HttpsServer) registry.get(HTTPS));
            }
        }
    }

    /** Drops every route of {@code host}. */
    public static void unroute(String host) {
        routes().keySet().removeIf(key -> key.startsWith(host.toLowerCase() + " "));
    }

    /**
     * Starts listening on 127.0.0.1:80 and :443 (https with a certificate made now), unless this
     * JVM already runs the server.
     *
     * @throws IllegalStateException when a port is taken (another server is running) or the
     *                               certificate cannot be made
     */
    public static void start() {
        Map<String, Object> registry = registry();
        synchronized (registry) {
            if (registry.get(HTTP) != null) {
                return;
            }
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stubs.server");
                thread.setDaemon(true);
                return thread;
            });
            HttpHandler dispatcher = StubServer::dispatch;
            HttpServer http = null;
            HttpsServer https = null;
            try {
                http = HttpServer.create();
                bind(http, HTTP_PORT);
                https = HttpsServer.create();
                bind(https, HTTPS_PORT);
                installTls(https);
                for (HttpServer server : new HttpServer[]{http, https}) {
                    server.createContext("/", dispatcher);
                    server.setExecutor(executor);
                    server.start();
                }
            } catch (IOException | RuntimeException e) {
                if (http != null) {
                    http.stop(0);
                }
                if (https != null) {
                    https.stop(0);
                }
                executor.shutdownNow();
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new IllegalStateException("stubs.server: cannot start: " + e, e);
            }
            registry.put(EXECUTOR, executor);
            registry.put(HTTPS, https);
            registry.put(HTTP, http);
        }
    }

    /** Stops both listeners and drops all routes; the request log stays until {@link #clearRequests()}. */
    public static void stop() {
        Map<String, Object> registry = registry();
        synchronized (registry) {
            HttpServer http = (HttpServer) registry.remove(HTTP);
            HttpServer https = (HttpServer) registry.remove(HTTPS);
            ExecutorService executor = (ExecutorService) registry.remove(EXECUTOR);
            registry.remove(TLS_NAMES);
            if (http != null) {
                http.stop(0);
            }
            if (https != null) {
                https.stop(0);
            }
            if (executor != null) {
                executor.shutdownNow();
            }
            routes().clear();
        }
    }

    /** The requests served so far, oldest first, each "METHOD url -> status [data file]". */
    public static List<String> requests() {
        List<String> log = log();
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void clearRequests() {
        log().clear();
    }

    /** The fields of the request's query, as {@link #parseForm}. */
    public static Map<String, String> query(HttpExchange exchange) {
        return parseForm(exchange.getRequestURI().getRawQuery());
    }

    /** The fields of the request's form-encoded body, as {@link #parseForm}. */
    public static Map<String, String> form(HttpExchange exchange) throws IOException {
        return parseForm(new String(body(exchange), StandardCharsets.UTF_8));
    }

    /**
     * The fields of form-encoded text (a query or a form body), in order; a field without "=" has
     * the value "", and a repeated name keeps its last value.
     */
    public static Map<String, String> parseForm(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : text == null ? new String[0] : text.split("&")) {
            if (!field.isEmpty()) {
                int equals = field.indexOf('=');
                fields.put(URLDecoder.decode(equals < 0 ? field : field.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /**
     * Whether {@code signature} (base64) is the SHA1withRSA signature of {@code data} (UTF-8) by the
     * key whose public key the file holds (base64 X.509), as a store signs its purchase data.
     */
    public static boolean signedWith(Path publicKeyFile, String data, String signature) throws IOException {
        try {
            byte[] key = Base64.getMimeDecoder().decode(Files.readString(publicKeyFile, StandardCharsets.US_ASCII).trim());
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getMimeDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The request's host name: its Host header without the port, in lower case. */
    public static String hostOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return "";
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        return host.toLowerCase();
    }

    private static void bind(HttpServer server, int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        try {
            server.bind(address, 0);
        } catch (BindException e) {
            throw new IllegalStateException("stubs.server: port " + port + " on "
                    + address.getAddress().getHostAddress()
                    + " is taken (is another stand-in server running?): " + e.getMessage(), e);
        }
    }

    /** Makes a certificate for the hosts file's names and the routed hosts, serves and trusts it. */
    private static void installTls(HttpsServer https) {
        Set<String> names = new TreeSet<>(StubTls.hostsFileNames());
        for (String key : routes().keySet()) {
            names.add(key.substring(0, key.indexOf(' ')));
        }
        StubTls tls = StubTls.make(names);
        https.setHttpsConfigurator(new HttpsConfigurator(tls.serverContext()));
        tls.trustInThisJvm();
        registry().put(TLS_NAMES, names);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = hostOf(exchange);
        String path = exchange.getRequestURI().getRawPath();
        String scheme = exchange instanceof HttpsExchange ? "https" : "http";
        try {
            HttpHandler handler = find(host, path == null || path.isEmpty() ? "/" : path);
            if (handler == null) {
                sendText(exchange, 404, "stubs.server: no stand-in answers for " + host + path + "\n");
            } else {
                handler.handle(exchange);
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[stubs.server] " + host + path + " failed: " + e);
            if (exchange.getResponseCode() == -1) {
                sendText(exchange, 500, "stubs.server: " + e + "\n");
            }
        } finally {
            String file = exchange.getResponseHeaders().getFirst(FILE_HEADER);
            String line = exchange.getRequestMethod() + " " + scheme + "://" + host
                    + exchange.getRequestURI().getRawPath()
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery())
                    + " -> " + exchange.getResponseCode() + (file == null ? "" : " " + file);
            log().add(line);
            if (!Boolean.getBoolean("stubs.server.quiet")) {
                System.err.println("[stubs.server] " + line);
            }
            exchange.close();
        }
    }

    private static HttpHandler find(String host, String path) {
        HttpHandler found = null;
        int foundLength = -1;
        for (Map.Entry<String, HttpHandler> route : routes().entrySet()) {
            String key = route.getKey();
            int space = key.indexOf(' ');
            String prefix = key.substring(space + 1);
            if (key.substring(0, space).equals(host) && path.startsWith(prefix) && prefix.length() > foundLength) {
                found = route.getValue();
                foundLength = prefix.length();
            }
        }
        return found;
    }

    /** The request's body. */
    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** Answers {@code status} with this body (none to a HEAD request, or where it is empty). */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (exchange.getRequestMethod().equals("HEAD") || body.length == 0) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    /** Answers {@code status} with a plain UTF-8 text body. */
    public static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers {@code status} with a JSON body. */
    public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
