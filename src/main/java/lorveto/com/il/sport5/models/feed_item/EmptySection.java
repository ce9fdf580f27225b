/*
 * Section header item that holds a slot in the FlexibleAdapter list but renders nothing: it
 * inflates the regular section layout and hides its root view on every bind. Items are told apart
 * by the id passed to the constructor, which drives equals and hashCode.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.view.View;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.SectionViewHolder;

import java.util.List;

public class EmptySection extends AbstractHeaderItem<SectionViewHolder> {


    private String mItemId;

    public EmptySection(String itemId) {
        this.mItemId = itemId;
    }

    @Override
    public SectionViewHolder createViewHolder(View view,
                                              FlexibleAdapter<IFlexible> adapter) {
        return new SectionViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               SectionViewHolder holder, int position, List<Object> payloads) {
        // GONE rather than INVISIBLE, so the header takes no space in the feed.
        holder.feedSectionRootView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_section;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof EmptySection) {
            EmptySection emptySection = (EmptySection) o;
            return this.mItemId.equals(emptySection.mItemId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0.
        return mItemId != null ? mItemId.hashCode() : 0;
    }
}
