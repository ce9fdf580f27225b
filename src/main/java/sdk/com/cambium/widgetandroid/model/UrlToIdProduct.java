package sdk.com.cambium.widgetandroid.model;

import java.util.Map;

/**
 * Maps a product key (or content URL) to the store's product id, from the Mobiz product map.
 */
public class UrlToIdProduct {
    private final Map<String, String> urlToId;

    public UrlToIdProduct(Map<String, String> urlToId) {
        this.urlToId = urlToId;
    }

    /**
     * Null when the key is not in the map.
     */
    public String getProductId(String key) {
        return urlToId.get(key);
    }
}
