package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the config's "urlRegex" list: a named pattern (for example FEED_URL or
 * BACK_ACTION) that UrlNavigationManager matches URLs against. DataUtils upper-cases and trims the
 * name before storing it.
 */
public class UrlRegex {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("regex")
    @Expose
    private String regex;

    /**
     * No args constructor for use in serialization
     *
     */
    public UrlRegex() {
    }

    public String getName() {
        return name;
    }

    public String getRegex() {
        return regex;
    }

}
