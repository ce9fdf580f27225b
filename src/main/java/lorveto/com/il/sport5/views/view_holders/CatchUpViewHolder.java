/*
 * RecyclerView holder for the catch-up item in a FlexibleAdapter list. It looks up its child views
 * once in the constructor and keeps them in public fields for the adapter's binding code.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class CatchUpViewHolder extends FlexibleViewHolder {

    public ImageView mBackground;
    public ConstraintLayout mCatchUpLayout;
    public CustomTextView mUnreadCount;
    public RelativeLayout mUnreadLayout;
    public RelativeLayout mNoUnreadLayout;
    public CustomTextView mNoUnreadTitle;



    /**
     * Both the unread and the no-unread title layouts are kept, and choosing which one to show is
     * left to the code that binds the holder. An id absent from the inflated view gives a null
     * field.
     */
    public CatchUpViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        mBackground = view.findViewById(R.id.item_background);
        mUnreadCount = (CustomTextView) view.findViewById(R.id.unread_article_count);
        mCatchUpLayout = view.findViewById(R.id.catch_up_layout);
        mUnreadLayout = view.findViewById(R.id.unread_title_layout);
        mNoUnreadLayout = view.findViewById(R.id.no_unread_title_layout);
        mNoUnreadTitle = view.findViewById(R.id.no_unread_title);

    }
}
