package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Four optional placements. Any whose key is absent stays null, so check each getter's result for
 * null before use.
 */
public class StickyBanner {

    @SerializedName("bottomFeed")
    @Expose
    private BottomFeed bottomFeed;
    @SerializedName("bottomWeb")
    @Expose
    private BottomWeb bottomWeb;
    @SerializedName("topFeed")
    @Expose
    private TopFeed topFeed;
    @SerializedName("topWeb")
    @Expose
    private TopWeb topWeb;

    /**
     * No args constructor for use in serialization
     *
     */
    public StickyBanner() {
    }

    public BottomFeed getBottomFeed() {
        return bottomFeed;
    }

    /**
     * Setters store the given object itself, not a copy.
     */
    public void setBottomFeed(BottomFeed bottomFeed) {
        this.bottomFeed = bottomFeed;
    }

    public BottomWeb getBottomWeb() {
        return bottomWeb;
    }

    public void setBottomWeb(BottomWeb bottomWeb) {
        this.bottomWeb = bottomWeb;
    }

    public TopFeed getTopFeed() {
        return topFeed;
    }

    public void setTopFeed(TopFeed topFeed) {
        this.topFeed = topFeed;
    }

    public TopWeb getTopWeb() {
        return topWeb;
    }

    public void setTopWeb(TopWeb topWeb) {
        this.topWeb = topWeb;
    }

}
