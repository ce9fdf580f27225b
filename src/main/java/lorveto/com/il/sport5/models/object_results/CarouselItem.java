package lorveto.com.il.sport5.models.object_results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One card of a feed carousel (Item "carouselItem"): title, free text, image URL and the link
 * opened on click. Any field whose key is absent is null.
 */
public class CarouselItem {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("freeText")
    private String freeText;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getFreeText() {
        return freeText;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
