package lorveto.com.il.sport5.interfaces;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

/**
 * Interface used to report success of volley callbacks to Feed item content.
 */
public interface VolleyOnDataSuccessCallback {
    /**
     * Hands back the feed items, with a flag saying whether loading succeeded.
     */
    void onDataSuccess(ArrayList<IFlexible> feedItemList, boolean isSuccess);
}
