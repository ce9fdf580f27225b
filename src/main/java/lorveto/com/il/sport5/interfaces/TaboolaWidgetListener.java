/*
 * Callback that reports a finished Taboola load with its feed items and a success flag.
 */
package lorveto.com.il.sport5.interfaces;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

public interface TaboolaWidgetListener {
    void onTaboolaCompleted(ArrayList<IFlexible> feedItemList, boolean isSuccess);
}
