package lorveto.com.il.sport5.androidauto.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of the radio catalogue: a live schedule slot, a folder (its children are gids of other
 * entries of RadioData.data) or a playable show/episode. type is one of the AutoDataUtils
 * RADIO_ITEM_TYPE_* values; imageUrl is a path under the images host; the timestamps (epoch ms)
 * bound a live slot. Also stored with Gson in SharedPrefs inside the last-played RadioShow list.
 */
public class RadioItem {
    @SerializedName("gid")
    @Expose
    String gid;

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("description")
    @Expose
    String description;

    @SerializedName("imageUrl")
    @Expose
    String imageUrl;

    @SerializedName("type")
    @Expose
    String type;

    @SerializedName("url")
    @Expose
    String url;

    @SerializedName("children")
    @Expose
    ArrayList<String> children;

    @SerializedName("parent")
    @Expose
    String parent;

    @SerializedName("startTimestamp")
    @Expose
    long startTimestamp;

    @SerializedName("endTimestamp")
    @Expose
    long endTimestamp;

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<String> getChildren() {
        return children;
    }

    public String getParent() {
        return parent;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
