package lorveto.com.il.sport5.models.writerschat;

import lorveto.com.il.sport5.views.flexadapter.flexibleadapter.items.AbstractFlexibleItem;
import lorveto.com.il.sport5.views.flexadapter.flexibleadapter.items.IHeader;
import lorveto.com.il.sport5.views.flexadapter.viewholders.FlexibleViewHolder;

/**
 * Base for chat header items. Every instance starts hidden and non-selectable.
 */
public abstract class AbstractChatHeaderItem<VH extends FlexibleViewHolder>
        extends AbstractFlexibleItem<VH> implements IHeader<VH> {

    public AbstractChatHeaderItem() {
        // Header items are hidden and non selectable
        setHidden(true);
        setSelectable(false);
    }

}
