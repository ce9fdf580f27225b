/*
 * Describes one banner slot with height, iu, type and width values, all read by Gson as strings
 * and returned unchanged.
 */
package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopWeb {

    /**
     * Height and width are strings, so a layout that needs pixel counts must parse them. A missing
     * key or non-numeric text has to be handled by the caller.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("iu")
    @Expose
    private String iu;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("width")
    @Expose
    private String width;

    /**
     * No args constructor for use in serialization
     *
     */
    public TopWeb() {
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIu() {
        return iu;
    }

    public void setIu(String iu) {
        this.iu = iu;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
