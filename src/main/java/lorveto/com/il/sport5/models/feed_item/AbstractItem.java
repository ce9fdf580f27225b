/*
 * Base type for feed items shown through FlexibleAdapter, each carrying an id, a FeedItemType and
 * a visibility flag that subclasses and callers read and replace through plain accessors.
 */
package lorveto.com.il.sport5.models.feed_item;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractItem<VH extends FlexibleViewHolder>
        extends AbstractFlexibleItem<VH> {

    private String mItemId;
    private FeedItemType mItemType;

    /**
     * Items start visible; the setter only stores the flag and triggers no redraw itself.
     */
    private boolean mIsVisible = true;

    public AbstractItem(String itemId, FeedItemType itemType) {
        this.mItemId = itemId;
        this.mItemType = itemType;
    }

    public String getItemId() {
        return mItemId;
    }

    public FeedItemType getItemType() {
        return mItemType;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.mIsVisible = isVisible;
    }

    public void setItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public void setItemType(FeedItemType mItemType) {
        this.mItemType = mItemType;
    }
}
