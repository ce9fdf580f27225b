/*
 * Gson model for an ad banner entry that holds its feed position, size, type, X-display flag and
 * iu value, all as strings taken straight from the JSON keys. getUrl and setUrl are aliases that
 * read and write the same iu field. finalUrl has no Gson annotations and is filled only through
 * setFinalUrl.
 */
package lorveto.com.il.sport5.models.object_results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @Expose
    @SerializedName("feedPosition")
    private String feedPosition;
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("isXDisplayed")
    private String isXDisplayed;
    @Expose
    @SerializedName("iu")
    private String iu;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("width")
    private String width;

    /**
     * Not mapped from a JSON key like the other fields, and independent of iu and of getUrl.
     */
    private String finalUrl;

    public String getFeedPosition() {
        return feedPosition;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public String getHeight() {
        return height;
    }

    public String getIsXDisplayed() {
        return isXDisplayed;
    }

    public String getIu() {
        return iu;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns iu, not finalUrl.
     */
    public String getUrl() {
        return iu;
    }

    public String getWidth() {
        return width;
    }

    public void setFeedPosition(String feedPosition) {
        this.feedPosition = feedPosition;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIsXDisplayed(String isXDisplayed) {
        this.isXDisplayed = isXDisplayed;
    }

    public void setIu(String iu) {
        this.iu = iu;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes iu, so the value also shows through getIu.
     */
    public void setUrl(String url) {
        this.iu = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
