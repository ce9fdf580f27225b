package lorveto.com.il.sport5.models.object_results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the main feed and section feed JSON: the feed items, the time the feed was last updated
 * (DataUtils rebuilds nothing new when it has not changed) and, for a section feed, its id.
 */
public class ItemObjectResults {
    @Expose
    @SerializedName("items")
    private List<Item> items;
    @Expose
    @SerializedName("lastUpdated")
    private double lastUpdated;
    @Expose
    @SerializedName("sectionId")
    private String sectionId;

    public List<Item> getItems() {
        return items;
    }

    public double getLastUpdated() {
        return lastUpdated;
    }

    public String getSectionId() {
        return sectionId;
    }
}
