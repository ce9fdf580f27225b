/*
 * Groups four banner slots, top and bottom for both a feed and the web, each read by Gson into a
 * TopWeb object. Any slot absent from the JSON stays null, so readers must check each getter's
 * result.
 */
package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickyBanner {

    /**
     * All four slots share the TopWeb type despite its name. A change to TopWeb therefore affects
     * the bottom and feed slots as well.
     */
    @SerializedName("bottomFeed")
    @Expose
    private TopWeb bottomFeed;
    @SerializedName("bottomWeb")
    @Expose
    private TopWeb bottomWeb;
    @SerializedName("topFeed")
    @Expose
    private TopWeb topFeed;
    @SerializedName("topWeb")
    @Expose
    private TopWeb topWeb;

    /**
     * No args constructor for use in serialization
     *
     */
    public StickyBanner() {
    }

    public TopWeb getBottomFeed() {
        return bottomFeed;
    }

    public void setBottomFeed(TopWeb bottomFeed) {
        this.bottomFeed = bottomFeed;
    }

    public TopWeb getBottomWeb() {
        return bottomWeb;
    }

    public void setBottomWeb(TopWeb bottomWeb) {
        this.bottomWeb = bottomWeb;
    }

    public TopWeb getTopFeed() {
        return topFeed;
    }

    public void setTopFeed(TopWeb topFeed) {
        this.topFeed = topFeed;
    }

    public TopWeb getTopWeb() {
        return topWeb;
    }

    public void setTopWeb(TopWeb topWeb) {
        this.topWeb = topWeb;
    }

}
