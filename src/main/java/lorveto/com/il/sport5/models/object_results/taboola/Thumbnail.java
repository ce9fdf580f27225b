/*
 * Gson fills this class from each entry of the "thumbnail" list that List_.getThumbnail() returns.
 */
package lorveto.com.il.sport5.models.object_results.taboola;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Image of a recommendation.
 */
public class Thumbnail {

    /**
     * Stays null when the entry has no "url" key.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

}
