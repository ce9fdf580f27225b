/*
 * Caches the views of one article item row in a FlexibleAdapter list: a title and a publisher text
 * view, a main image and the root ConstraintLayout, each found once by id so binding code can set
 * them directly.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class TaboolaViewHolder extends FlexibleViewHolder {

    public CustomTextView title;
    public CustomTextView publisher;
    public ImageView image;
    public ConstraintLayout rootView;

    public TaboolaViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        title = (CustomTextView) view.findViewById(R.id.taboolaArticleTitle);
        publisher = (CustomTextView) view.findViewById(R.id.taboolaArticlePublisher);
        image = (ImageView) view.findViewById(R.id.taboolaArticleMainImage);
        rootView = (ConstraintLayout) view.findViewById(R.id.taboolaArticleRootView);
    }
}
