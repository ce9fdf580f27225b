package lorveto.com.il.sport5.models.object_results.taboola;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One recommendation of a placement: its title, the publisher branding, the click URL and the
 * thumbnails.
 */
public class List_ {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("branding")
    @Expose
    private String branding;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("thumbnail")
    @Expose
    private List<Thumbnail> thumbnail;

    public String getName() {
        return name;
    }

    public String getBranding() {
        return branding;
    }

    public String getUrl() {
        return url;
    }

    public List<Thumbnail> getThumbnail() {
        return thumbnail;
    }

}
