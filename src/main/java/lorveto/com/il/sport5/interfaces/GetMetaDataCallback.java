/*
 * Callback delivering a UrlMetaData object once it has been obtained.
 */
package lorveto.com.il.sport5.interfaces;

import lorveto.com.il.sport5.models.url.UrlMetaData;

public interface GetMetaDataCallback {
    void getMetaData(UrlMetaData metaData);
}
