package stubs.calletro;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.DataFolderHandler;
import stubs.server.StubServer;

/**
 * Stand-in for the media admin API (not a product server). GET requests are answered from the data
 * folder ({@link DataFolderHandler}), a VOD item ({@code .../broadcasters/B/vod_items/ID.json})
 * without its stream_url unless the item is free ("free": "true") or the requesting device (query
 * parameter {@code uuid}) holds a voucher of one of the templates the item names
 * (item_voucher_template_id, show_voucher_template_id, season_voucher_template_id).
 * {@code POST /v12/accounts/ACCOUNT/redeem_code_templates?uuid=DEVICE} (the redeem page's form,
 * field {@code code}) redeems a code of the data file {@code ACCOUNT/redeem_codes.properties}
 * (lines CODE=TEMPLATE_ID; each code once) into a voucher of that template for the device and
 * answers a page that tells the result (422 for a wrong or used code).
 * {@code POST /v12/accounts/ACCOUNT/google_checkout_purchases} turns a Market purchase into vouchers:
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
    private static final String REDEEM = "redeem_code_templates";
    private static final String CODES_FILE = "redeem_codes.properties";
    private static final String[] ITEM_TEMPLATE_FIELDS = {"item_voucher_template_id", "show_voucher_template_id",
            "season_voucher_template_id"};
    private static final String[] TEMPLATE_KINDS = {"permanent_voucher_template", "sk_subscription_voucher_template",
            "daily_trial_voucher_template", "time_balance_voucher_template"};
    private static final String[] DOMAIN_FIELDS = {"voucher_domain_type", "voucher_domain_id"};

    private final DataFolderHandler files;
    private final Path hostDir;
    private final AtomicLong nextVoucherId = new AtomicLong(1);
    /** Vouchers by device uuid. */
    private final Map<String, List<JsonObject>> vouchers = new HashMap<>();
    /** Redeemed codes, as ACCOUNT/CODE. */
    private final Set<String> usedCodes = new HashSet<>();

    AdminApiHandler(DataFolderHandler files) {
        this.files = files;
        this.hostDir = files.getDataDir().resolve(CalletroServer.ADMIN_HOST);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> path = CalletroServer.segments(exchange);
        // v12 accounts ACCOUNT google_checkout_purchases
        if (exchange.getRequestMethod().equals("POST") && path.size() == 4 && path.get(1).equals("accounts")
                && (path.get(3).equals(PURCHASES) || path.get(3).equals(REDEEM))) {
            String account = path.get(2);
            Path accountFile = hostDir.resolve(path.get(0)).resolve("accounts").resolve(account + ".json").normalize();
            if (!accountFile.startsWith(hostDir) || !Files.isRegularFile(accountFile)) {
                StubServer.sendText(exchange, 404, "stubs.calletro: no account " + account + "\n");
            } else if (path.get(3).equals(PURCHASES)) {
                createVouchers(exchange, accountFile, account);
            } else {
                redeem(exchange, accountFile, account);
            }
        } else if (exchange.getRequestMethod().equals("GET") && path.size() == 7 && path.get(5).equals("vod_items")) {
            vodItem(exchange);
        } else {
            files.handle(exchange);
        }
    }

    private void createVouchers(HttpExchange exchange, Path accountFile, String account) throws IOException {
        Map<String, String> form = StubServer.form(exchange);
        String data = form.get("google_checkout_purchase[inapp_data]");
        String signature = form.get("google_checkout_purchase[inapp_signature]");
        Path keyFile = accountFile.resolveSibling(account).resolve(PUBLIC_KEY_FILE);
        if (data == null || signature == null || !Files.isRegularFile(keyFile) || !StubServer.signedWith(keyFile, data, signature)) {
            StubServer.sendJson(exchange, 403, "{\"error\":\"purchase not verified\"}");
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
            templates = templates(accountFile);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            StubServer.sendJson(exchange, 422, "{\"error\":\"unreadable purchase\"}");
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
            JsonObject template = templateFor(templates, "market_product_identifier", productId);
            if (template == null) {
                StubServer.sendJson(exchange, 422, "{\"error\":\"unknown product " + productId + "\"}");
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
                if (held.stream().noneMatch(old -> voucher.get("order_id").equals(old.get("order_id")))) {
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
        StubServer.sendJson(exchange, 201, answer.toString());
    }

    /** Answers the VOD item's file, without its stream_url where the device may not play it. */
    private void vodItem(HttpExchange exchange) throws IOException {
        Path file = files.resolve(CalletroServer.ADMIN_HOST, exchange.getRequestURI());
        if (file == null) {
            files.handle(exchange);
            return;
        }
        JsonObject answer = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        JsonObject item = answer.getAsJsonObject("vod_item");
        if (item != null && !(item.has("free") && item.get("free").getAsString().equals("true"))
                && !covers(StubServer.query(exchange).getOrDefault("uuid", ""), item)) {
            item.remove("stream_url");
        }
        StubServer.sendJson(exchange, 200, answer.toString());
    }

    /** Whether the device holds a voucher of a template that the item names. */
    private boolean covers(String device, JsonObject item) {
        synchronized (vouchers) {
            for (JsonObject voucher : vouchers.getOrDefault(device, List.of())) {
                for (String field : ITEM_TEMPLATE_FIELDS) {
                    if (item.has(field) && item.get(field).equals(voucher.get("voucher_template_id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Redeems the posted code for the device of the page's URL and answers the result page. */
    private void redeem(HttpExchange exchange, Path accountFile, String account) throws IOException {
        String code = StubServer.form(exchange).getOrDefault("code", "").trim();
        String device = StubServer.query(exchange).getOrDefault("uuid", "");
        Properties codes = new Properties();
        Path codesFile = accountFile.resolveSibling(account).resolve(CODES_FILE);
        if (Files.isRegularFile(codesFile)) {
            try (Reader reader = Files.newBufferedReader(codesFile, StandardCharsets.UTF_8)) {
                codes.load(reader);
            }
        }
        String templateId = code.isEmpty() ? null : codes.getProperty(code);
        JsonObject template = null;
        if (templateId != null) {
            template = templateFor(templates(accountFile), "id", templateId);
        }
        synchronized (vouchers) {
            if (templateId == null || device.isEmpty() || !usedCodes.add(account + "/" + code)) {
                sendPage(exchange, 422, "This code is wrong or has already been used.", true);
                return;
            }
            JsonObject voucher = new JsonObject();
            voucher.addProperty("id", String.valueOf(nextVoucherId.getAndIncrement()));
            voucher.addProperty("voucher_template_id", templateId);
            voucher.addProperty("name", template != null && template.has("name") ? template.get("name").getAsString() : templateId);
            vouchers.computeIfAbsent(device, key -> new ArrayList<>()).add(voucher);
            sendPage(exchange, 200, "Code redeemed: " + voucher.get("name").getAsString()
                    + " is yours. Close this page to watch.", false);
        }
    }

    private static void sendPage(HttpExchange exchange, int status, String message, boolean form) throws IOException {
        byte[] body = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Redeem a code</title></head>\n"
                + "<body><h1>Redeem a code</h1><p>" + message + "</p>"
                + (form ? "<form method=\"post\"><input name=\"code\"><button>Redeem</button></form>" : "")
                + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
        StubServer.send(exchange, status, "text/html; charset=utf-8", body);
    }

    /** The account file's voucher_templates. */
    private static JsonArray templates(Path accountFile) throws IOException {
        return JsonParser.parseString(Files.readString(accountFile)).getAsJsonObject().getAsJsonObject("account")
                .getAsJsonArray("voucher_templates");
    }

    /** The voucher template (the object inside its kind's key) whose {@code field} is {@code value}, or null. */
    private static JsonObject templateFor(JsonArray templates, String field, String value) {
        for (JsonElement element : templates == null ? new JsonArray() : templates) {
            for (String kind : TEMPLATE_KINDS) {
                JsonElement template = element.getAsJsonObject().get(kind);
                if (template != null && template.isJsonObject()) {
                    JsonElement product = template.getAsJsonObject().get(field);
                    if (product != null && product.getAsString().equals(value)) {
                        return template.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }
}
