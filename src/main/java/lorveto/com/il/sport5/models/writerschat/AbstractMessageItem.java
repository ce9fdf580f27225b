/*
 * Base for message rows that carry a numeric id. The id is set by the constructor and read through
 * getItemId, and subclasses supply the layout and the view binding.
 */
package lorveto.com.il.sport5.models.writerschat;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractMessageItem<VH extends FlexibleViewHolder>
        extends AbstractFlexibleItem<VH> {

    private long mItemId;

    public AbstractMessageItem(long itemId) {
        mItemId = itemId;
    }


    public long getItemId() {
        return mItemId;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }

}
