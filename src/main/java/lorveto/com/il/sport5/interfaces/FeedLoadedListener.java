/*
 * Receives feed lists once loaded, one method for the main feed and one for a section feed.
 */
package lorveto.com.il.sport5.interfaces;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

public interface FeedLoadedListener {
    void onMainFeedLoaded(ArrayList<IFlexible> categoryList);
    void onSectionFeedLoaded(ArrayList<IFlexible> categoryList);
}
