/*
 * Callback receiving the full updated feed list after an item removes itself.
 */
package lorveto.com.il.sport5.interfaces;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

public interface FeedItemRemovedListener {
    void onItemRemoved(ArrayList<IFlexible> updatedCategoryList);
}
