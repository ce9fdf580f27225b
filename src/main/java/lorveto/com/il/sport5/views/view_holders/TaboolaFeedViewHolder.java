/*
 * Caches the views of one feed row shown in a FlexibleAdapter list: a FrameLayout container, a
 * LinearLayout placeholder layout and nine placeholder views gathered into one list. All lookups
 * by id happen once in the constructor, so code that binds the row reaches them through the public
 * fields instead of searching the view tree again.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lorveto.com.il.sport5.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;

import timber.log.Timber;

public class TaboolaFeedViewHolder extends FlexibleViewHolder {
    public FrameLayout mTaboolaContainer;
    public LinearLayout mTaboolaPlaceholderLayout;
    public ArrayList<View> mPlaceholderViews = new ArrayList<>();


    public TaboolaFeedViewHolder(View view, FlexibleAdapter adapter, long taboolaViewId) {
        super(view, adapter);
        // taboolaViewId is only logged here and is not stored on the holder.
        Timber.d("TaboolaFeedViewHolder -> taboolaViewId = %s ", taboolaViewId);
        mTaboolaContainer = (FrameLayout) view.findViewById(R.id.taboola_container);
        mTaboolaPlaceholderLayout = (LinearLayout) view.findViewById(R.id.taboola_placeholder_layout);
        View item1ImagePlaceholder = view.findViewById(R.id.item_1_image_placeholder);
        View item2ImagePlaceholder = view.findViewById(R.id.item_2_image_placeholder);
        View item3ImagePlaceholder = view.findViewById(R.id.item_3_image_placeholder);
        View item1Line1Placeholder = view.findViewById(R.id.item_1_line1_placeholder);
        View item1Line2Placeholder = view.findViewById(R.id.item_1_line2_placeholder);
        View item2Line1Placeholder = view.findViewById(R.id.item_2_line1_placeholder);
        View item2Line2Placeholder = view.findViewById(R.id.item_2_line2_placeholder);
        View item3Line1Placeholder = view.findViewById(R.id.item_3_line1_placeholder);
        View item3Line2Placeholder = view.findViewById(R.id.item_3_line2_placeholder);
        // A view whose id is absent from the layout comes back null from findViewById and is still
        // added.
        mPlaceholderViews.add(item1ImagePlaceholder);
        mPlaceholderViews.add(item2ImagePlaceholder);
        mPlaceholderViews.add(item3ImagePlaceholder);
        mPlaceholderViews.add(item1Line1Placeholder);
        mPlaceholderViews.add(item1Line2Placeholder);
        mPlaceholderViews.add(item2Line1Placeholder);
        mPlaceholderViews.add(item2Line2Placeholder);
        mPlaceholderViews.add(item3Line1Placeholder);
        mPlaceholderViews.add(item3Line2Placeholder);
    }
}
