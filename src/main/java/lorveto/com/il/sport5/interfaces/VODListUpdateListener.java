/*
 * Asks for a carousel item at a position to be updated through its adapter and view holder, with a
 * Handler supplied for scheduling that work.
 */
package lorveto.com.il.sport5.interfaces;

import android.os.Handler;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import lorveto.com.il.sport5.views.view_holders.CarouselFeedItemViewHolder;

public interface VODListUpdateListener {
    void onUpdate(FlexibleAdapter adapter, CarouselFeedItemViewHolder holder, int position, Handler handler);
}
