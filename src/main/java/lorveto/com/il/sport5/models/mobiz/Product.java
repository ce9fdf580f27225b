package lorveto.com.il.sport5.models.mobiz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the Mobiz "getMapProduct" answer: a product key and the store product id it maps
 * to.
 */
public class Product {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
