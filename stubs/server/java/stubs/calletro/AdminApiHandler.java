package stubs.calletro;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.DataFolderHandler;
import stubs.server.StubServer;

/**
 * Stand-in for the media admin API (not a product server). GET requests are answered from the data
 * folder ({@link DataFolderHandler}); {@code POST /v12/accounts/ACCOUNT/google_checkout_purchases}
 * turns a Market purchase into vouchers:
 * <ul>
 *   <li>form {@code google_checkout_purchase[inapp_data]} (the Market's signed JSON:
 *   {"nonce","orders":[{"orderId","productId","purchaseState",...}]}),
 *   {@code google_checkout_purchase[inapp_signature]} (its SHA1withRSA signature, base64),
 *   {@code google_checkout_purchase[voucher_params]} (JSON of the voucher's domain) and the
 *   device's {@code uuid};</li>
 *   <li>the signature is checked with the account's Market public key, the data file
 *   {@code admin.vendor.example/v12/accounts/ACCOUNT/google_checkout_public_key} (base64 X.509);
 *   without that file, or for a bad signature: 403;</li>
 *   <li>each purchased order (purchaseState 0) of a product that one of the account's
 *   voucher_templates sells (market_product_identifier) becomes a voucher of that template for the
 *   device, once per order id; its voucher_domain_type and voucher_domain_id come from the
 *   voucher params; an order of an unknown product: 422;</li>
 *   <li>answer 201 {"end_user_profile":{"id":"0","vouchers":[{"voucher":{...}}, ...]}} with all the
 *   device's vouchers.</li>
 * </ul>
 * The vouchers live as long as this handler.
 */
public final class AdminApiHandler implements HttpHandler {

    private static final String PURCHASES = "google_checkout_purchases";
    private static final String PUBLIC_KEY_FILE = "google_checkout_public_key";
    private static final String[] TEMPLATE_KINDS = {"permanent_voucher_template", "sk_subscription_voucher_template",
            "daily_trial_voucher_template", "time_balance_voucher_template"};
    private static final String[] DOMAIN_FIELDS = {"voucher_domain_type", "voucher_domain_id"};

    private final DataFolderHandler files;
    private final Path hostDir;
    private final AtomicLong nextVoucherId = new AtomicLong(1);
    /** Vouchers by device uuid. */
    private final Map<String, List<JsonObject>> vouchers = new HashMap<>();

    AdminApiHandler(DataFolderHandler files) {
        this.files = files;
        this.hostDir = files.getDataDir().resolve(CalletroServer.ADMIN_HOST);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> path = CalletroServer.segments(exchange);
        // v12 accounts ACCOUNT google_checkout_purchases
        if (exchange.getRequestMethod().equals("POST") && path.size() == 4 && path.get(1).equals("accounts")
                && path.get(3).equals(PURCHASES)) {
            createVouchers(exchange, path.get(0), path.get(2));
        } else {
            files.handle(exchange);
        }
    }

    private void createVouchers(HttpExchange exchange, String version, String account) throws IOException {
        Path accountFile = hostDir.resolve(version).resolve("accounts").resolve(account + ".json").normalize();
        if (!accountFile.startsWith(hostDir) || !Files.isRegularFile(accountFile)) {
            StubServer.sendText(exchange, 404, "stubs.calletro: no account " + account + "\n");
            return;
        }
        Map<String, String> form = CalletroServer.readForm(exchange);
        String data = form.get("google_checkout_purchase[inapp_data]");
        String signature = form.get("google_checkout_purchase[inapp_signature]");
        Path keyFile = accountFile.resolveSibling(account).resolve(PUBLIC_KEY_FILE);
        if (data == null || signature == null || !Files.isRegularFile(keyFile) || !verify(keyFile, data, signature)) {
            CalletroServer.sendJson(exchange, 403, "{\"error\":\"purchase not verified\"}");
            return;
        }
        JsonArray orders;
        JsonObject params;
        JsonArray templates;
        try {
            orders = JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("orders");
            String paramsText = form.get("google_checkout_purchase[voucher_params]");
            JsonElement parsedParams = paramsText == null || paramsText.isEmpty() ? null : JsonParser.parseString(paramsText);
            params = parsedParams != null && parsedParams.isJsonObject() ? parsedParams.getAsJsonObject() : new JsonObject();
            String accountJson = new String(Files.readAllBytes(accountFile), StandardCharsets.UTF_8);
            templates = JsonParser.parseString(accountJson).getAsJsonObject().getAsJsonObject("account")
                    .getAsJsonArray("voucher_templates");
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            CalletroServer.sendJson(exchange, 422, "{\"error\":\"unreadable purchase\"}");
            return;
        }
        String device = form.getOrDefault("uuid", "");
        List<JsonObject> created = new ArrayList<>();
        for (JsonElement element : orders == null ? new JsonArray() : orders) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("purchaseState").getAsInt() != 0) {
                continue;
            }
            String productId = order.get("productId").getAsString();
            JsonObject template = templateFor(templates, productId);
            if (template == null) {
                CalletroServer.sendJson(exchange, 422, "{\"error\":\"unknown product " + productId + "\"}");
                return;
            }
            JsonObject voucher = new JsonObject();
            voucher.addProperty("voucher_template_id", template.get("id").getAsString());
            voucher.addProperty("name", template.has("name") ? template.get("name").getAsString() : productId);
            voucher.addProperty("market_product_identifier", productId);
            voucher.addProperty("order_id", order.has("orderId") ? order.get("orderId").getAsString() : "");
            for (String field : DOMAIN_FIELDS) {
                if (params.has(field)) {
                    voucher.add(field, params.get(field));
                }
            }
            created.add(voucher);
        }
        List<JsonObject> held;
        synchronized (vouchers) {
            held = vouchers.computeIfAbsent(device, key -> new ArrayList<>());
            for (JsonObject voucher : created) {
                if (held.stream().noneMatch(old -> old.get("order_id").equals(voucher.get("order_id")))) {
                    voucher.addProperty("id", String.valueOf(nextVoucherId.getAndIncrement()));
                    held.add(voucher);
                }
            }
            held = new ArrayList<>(held);
        }
        JsonArray list = new JsonArray();
        for (JsonObject voucher : held) {
            JsonObject wrapper = new JsonObject();
            wrapper.add("voucher", voucher);
            list.add(wrapper);
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", "0");
        profile.add("vouchers", list);
        JsonObject answer = new JsonObject();
        answer.add("end_user_profile", profile);
        CalletroServer.sendJson(exchange, 201, answer.toString());
    }

    /** The voucher template (the object inside its kind's key) that sells {@code productId}, or null. */
    private static JsonObject templateFor(JsonArray templates, String productId) {
        for (JsonElement element : templates == null ? new JsonArray() : templates) {
            for (String kind : TEMPLATE_KINDS) {
                JsonElement template = element.getAsJsonObject().get(kind);
                if (template != null && template.isJsonObject()) {
                    JsonElement product = template.getAsJsonObject().get("market_product_identifier");
                    if (product != null && product.getAsString().equals(productId)) {
                        return template.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static boolean verify(Path keyFile, String data, String signature) throws IOException {
        try {
            byte[] key = Base64.getMimeDecoder().decode(new String(Files.readAllBytes(keyFile), StandardCharsets.US_ASCII).trim());
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getMimeDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
