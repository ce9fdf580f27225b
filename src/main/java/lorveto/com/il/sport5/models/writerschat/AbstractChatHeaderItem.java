/*
 * Base for section header rows in the writers chat list: every instance starts hidden and cannot
 * be selected, and subclasses supply the layout and the binding.
 */
package lorveto.com.il.sport5.models.writerschat;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractChatHeaderItem<VH extends FlexibleViewHolder>
        extends AbstractFlexibleItem<VH> implements IHeader<VH> {

    public AbstractChatHeaderItem() {
        // Header items are hidden and non selectable
        setHidden(true);
        setSelectable(false);
    }

}
