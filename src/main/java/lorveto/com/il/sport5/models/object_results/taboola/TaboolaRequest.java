/*
 * Bundles what one Taboola widget request carries: a context, a list of feed items, a listener
 * callback, a tag and a numeric id. Every field is final and is set once in the constructor. The
 * getters hand back those same references unchanged.
 */
package lorveto.com.il.sport5.models.object_results.taboola;

import android.content.Context;

import lorveto.com.il.sport5.interfaces.TaboolaWidgetListener;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

public class TaboolaRequest {

    /**
     * Preset tag values for main-feed and section-feed requests.
     */
    public static final String MAIN_FEED_TAG = "main";
    public static final String SECTION_FEED_TAG = "section";

    private final TaboolaWidgetListener callback;
    private final Context mContext;
    private final ArrayList<IFlexible> feedItems;
    private final String tag;
    private final long id;

    public TaboolaRequest(Context context, ArrayList<IFlexible> feedItems, TaboolaWidgetListener callback, String tag, long id){
        mContext = context;
        // The list is stored by reference, so later changes made by the caller show through
        // getFeedItems.
        this.feedItems = feedItems;
        this.callback = callback;
        this.tag = tag;
        this.id = id;
    }

    public TaboolaWidgetListener getCallback() {
        return callback;
    }

    public Context getContext() {
        return mContext;
    }

    public ArrayList<IFlexible> getFeedItems() {
        return feedItems;
    }

    public long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }
}
