/*
 * Minimal FlexibleAdapter holder for the empty catch-up state. It keeps only the row's root
 * layout, found once in the constructor, for callers to style or toggle.
 */
package lorveto.com.il.sport5.views.view_holders.catchup;

import android.view.View;
import android.widget.RelativeLayout;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class CatchUpNoArticleViewHolder extends FlexibleViewHolder {


    public RelativeLayout rootView;

    public CatchUpNoArticleViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        rootView = view.findViewById(R.id.rootView);
    }
}
