/*
 * Holds a ViewPager2 for ticker pages and a LinearLayout named for page dots, both found once when
 * the holder is created. Binding code drives the pager and fills the dots layout.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class TickerCarouselViewHolder extends FlexibleViewHolder {
  public ViewPager2 mCarousel;
  public LinearLayout mDots;

  public TickerCarouselViewHolder(View view, FlexibleAdapter adapter) {
    super(view, adapter);
    this.mCarousel = (ViewPager2) view.findViewById(R.id.ticker_carousel);
    this.mDots = (LinearLayout) view.findViewById(R.id.ticker_pager_dots);
  }
}
