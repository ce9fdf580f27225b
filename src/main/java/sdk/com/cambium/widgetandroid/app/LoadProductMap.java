/*
 * Callback that receives a UrlToIdProduct product map once it is loaded.
 */
package sdk.com.cambium.widgetandroid.app;

import sdk.com.cambium.widgetandroid.model.UrlToIdProduct;

public interface LoadProductMap {
    void mapProduct(UrlToIdProduct urlToIdProduct);
}
