package sdk.com.cambium.widgetandroid.billingHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store purchase as the Mobiz code keeps it: the purchase JSON and signature exactly as the store
 * returned them (sent on to the Mobiz server), plus the fields read from that JSON. Plain fields, so
 * Gson can store and restore it.
 */
public class Purchase {
    private String itemType;
    private String originalJson;
    private String signature;
    private String sku;
    private String token;
    private long purchaseTime;

    /**
     * Throws JSONException when originalJson is not a JSON object.
     */
    public Purchase(String itemType, String originalJson, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = originalJson;
        this.signature = signature;
        JSONObject json = new JSONObject(originalJson);
        sku = json.optString("productId");
        token = json.optString("purchaseToken");
        purchaseTime = json.optLong("purchaseTime");
    }

    /**
     * The store's product id.
     */
    public String getSku() {
        return sku;
    }

    /**
     * The purchase token, used to consume the purchase.
     */
    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }
}
