/*
 * Caches the views of one widget row in a FlexibleAdapter list: a LinearLayout container, a
 * RelativeLayout placeholder layout and three placeholder views, one for an image and two for
 * lines.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lorveto.com.il.sport5.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class TaboolaWidgetViewHolder extends FlexibleViewHolder {

    public RelativeLayout mPlaceholderLayout;
    public LinearLayout mTaboolaContainer;
    public View mImagePlaceholder;
    public View mLine1Placeholder;
    public View mLine2Placeholder;

    public TaboolaWidgetViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        // Each cast must match the view type in the layout, or building the holder throws
        // ClassCastException.
        mTaboolaContainer = (LinearLayout) view.findViewById(R.id.taboola_container);
        mPlaceholderLayout = (RelativeLayout) view.findViewById(R.id.taboola_placeholder_layout);
        mImagePlaceholder =  view.findViewById(R.id.image_placeholder);
        mLine1Placeholder = view.findViewById(R.id.line1_placeholder);
        mLine2Placeholder = view.findViewById(R.id.line2_placeholder);
    }
}
