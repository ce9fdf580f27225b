package lorveto.com.il.sport5.models.object_results.ticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Host or guest team of a ticker Game. Like Game, the getter names keep the underscores of the
 * snake_case JSON keys. The score arrives as text.
 */
public class Team {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("score")
    @Expose
    private String score;

    @SerializedName("image_url")
    @Expose
    private String image_url;

    /**
     * Gson uses this no-argument constructor when it creates instances.
     */
    public Team() {
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getImage_url() {
        return image_url;
    }
}
