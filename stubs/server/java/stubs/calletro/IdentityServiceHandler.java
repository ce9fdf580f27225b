package stubs.calletro;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StubServer;

/**
 * Stand-in for the identity service (not a product server): {@code POST
 * /api/v1/buckets/BUCKET/devices.json} registers a device and {@code POST
 * /api/v1/buckets/BUCKET/sessions.json} opens a session for it. A bucket exists when the data
 * folder has {@code ais-api.platform.example/api/v1/buckets/BUCKET/}; its file
 * {@code refused_devices} lists, one a line ('#' starts a comment), the device seeds
 * (device[uuid] of the registration) or device ids that the service refuses.
 * <ul>
 *   <li>devices.json, form {@code device[uuid]} (the seed; required) and the device's model, OS and
 *   bundle fields: 201 {"id","token"}, a new id and a random URL-safe token;</li>
 *   <li>sessions.json, form {@code device[id]} and {@code device[token]}: 201 {"document",
 *   "signature"}, a JSON session document and its HMAC-SHA256 (URL-safe base64) with a key made
 *   when this handler is made; 401 for an unknown device, a wrong token or other credentials; 403
 *   for a refused device.</li>
 * </ul>
 * The devices live as long as this handler.
 */
public final class IdentityServiceHandler implements HttpHandler {

    private static final String REFUSED_FILE = "refused_devices";
    private static final long SESSION_HOURS = 24;

    private static final class Device {
        final String bucket;
        final String seed;
        final String token;

        Device(String bucket, String seed, String token) {
            this.bucket = bucket;
            this.seed = seed;
            this.token = token;
        }
    }

    private final Path hostDir;
    private final SecureRandom random = new SecureRandom();
    private final byte[] sessionKey = new byte[32];
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    IdentityServiceHandler(Path hostDir) {
        this.hostDir = hostDir;
        random.nextBytes(sessionKey);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> path = CalletroServer.segments(exchange);
        // api v1 buckets BUCKET devices.json|sessions.json
        if (path.size() != 5 || !path.get(0).equals("api") || !path.get(1).equals("v1") || !path.get(2).equals("buckets")) {
            StubServer.sendText(exchange, 404, "stubs.calletro: no identity endpoint " + exchange.getRequestURI() + "\n");
            return;
        }
        String bucket = path.get(3);
        String endpoint = path.get(4);
        if (!endpoint.equals("devices.json") && !endpoint.equals("sessions.json")) {
            StubServer.sendText(exchange, 404, "stubs.calletro: no identity endpoint " + endpoint + "\n");
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            StubServer.sendText(exchange, 405, "stubs.calletro: " + endpoint + " takes POST\n");
            return;
        }
        Path bucketDir = hostDir.resolve("api/v1/buckets").resolve(bucket).normalize();
        if (!bucketDir.startsWith(hostDir) || !Files.isDirectory(bucketDir)) {
            StubServer.sendText(exchange, 404, "stubs.calletro: no bucket " + bucket + "\n");
            return;
        }
        Map<String, String> form = StubServer.form(exchange);
        if (endpoint.equals("devices.json")) {
            createDevice(exchange, bucket, form);
        } else {
            createSession(exchange, bucket, bucketDir, form);
        }
    }

    private void createDevice(HttpExchange exchange, String bucket, Map<String, String> form) throws IOException {
        String seed = form.get("device[uuid]");
        if (seed == null || seed.isEmpty() || seed.equals("null")) {
            StubServer.sendJson(exchange, 422, "{\"errors\":{\"uuid\":[\"can't be blank\"]}}");
            return;
        }
        String id = UUID.randomUUID().toString();
        byte[] tokenBytes = new byte[24];
        random.nextBytes(tokenBytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(tokenBytes);
        devices.put(id, new Device(bucket, seed, token));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("token", token);
        StubServer.sendJson(exchange, 201, answer.toString());
    }

    private void createSession(HttpExchange exchange, String bucket, Path bucketDir, Map<String, String> form)
            throws IOException {
        String id = form.get("device[id]");
        Device device = id == null ? null : devices.get(id);
        if (device == null || !device.bucket.equals(bucket) || !MessageDigest.isEqual(
                device.token.getBytes(StandardCharsets.UTF_8),
                String.valueOf(form.get("device[token]")).getBytes(StandardCharsets.UTF_8))) {
            StubServer.sendJson(exchange, 401, "{\"error\":\"invalid credentials\"}");
            return;
        }
        if (isRefused(bucketDir, device.seed, id)) {
            StubServer.sendJson(exchange, 403, "{\"error\":\"device refused\"}");
            return;
        }
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        JsonObject document = new JsonObject();
        document.addProperty("bucket_id", bucket);
        document.addProperty("device_id", id);
        document.addProperty("issued_at", now.toString());
        document.addProperty("expires_at", now.plus(SESSION_HOURS, ChronoUnit.HOURS).toString());
        String documentText = document.toString();
        JsonObject answer = new JsonObject();
        answer.addProperty("document", documentText);
        answer.addProperty("signature", sign(documentText));
        StubServer.sendJson(exchange, 201, answer.toString());
    }

    private static boolean isRefused(Path bucketDir, String seed, String id) throws IOException {
        Path file = bucketDir.resolve(REFUSED_FILE);
        if (!Files.isRegularFile(file)) {
            return false;
        }
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            int hash = line.indexOf('#');
            String entry = (hash >= 0 ? line.substring(0, hash) : line).trim();
            if (entry.equals(seed) || entry.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private String sign(String document) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sessionKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(document.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token issued with device id {@code id}, or null if this service issued no such id. */
    public String tokenOf(String id) {
        Device device = devices.get(id);
        return device == null ? null : device.token;
    }

    /** Whether {@code signature} is this service's signature of the session {@code document}. */
    public boolean isSigned(String document, String signature) {
        return document != null && signature != null && MessageDigest.isEqual(
                sign(document).getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8));
    }
}
