/*
 * Keeps a reference to the row's FrameLayout container, looked up once by id when the holder is
 * built, for binding code to fill.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.FrameLayout;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class TBLFeedUnitViewHolder extends FlexibleViewHolder {

  public FrameLayout mTaboolaContainer;

  public TBLFeedUnitViewHolder(View view, FlexibleAdapter adapter) {
    super(view, adapter);
    this.mTaboolaContainer = (FrameLayout) view.findViewById(R.id.taboola_container);
  }
}
