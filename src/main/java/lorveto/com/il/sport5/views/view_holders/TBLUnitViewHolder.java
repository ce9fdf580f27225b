/*
 * Finds its container under the same id as the feed-unit holder but casts it to LinearLayout, so
 * its layout must declare that id on a LinearLayout.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.LinearLayout;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class TBLUnitViewHolder extends FlexibleViewHolder {

  public LinearLayout mTaboolaContainer;

  public TBLUnitViewHolder(View view, FlexibleAdapter adapter) {
    super(view, adapter);
    this.mTaboolaContainer = (LinearLayout) view.findViewById(R.id.taboola_container);
  }
}
