/*
 * Base class for the menu's flexible-adapter rows. It holds an item id and a MenuItemType, which
 * subclasses pass in through the constructor and which callers can read or replace later through
 * the getters and setters.
 */
package lorveto.com.il.sport5.models.menu_items;

import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractMenuItem <VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {


    private MenuItemType type;
    private String mItemId;

    public AbstractMenuItem(String itemId,
                            MenuItemType type) {
        this.mItemId = itemId;
        this.type = type;
    }

    public MenuItemType getType() {
        return type;
    }

    public String getmItemId() {
        return mItemId;
    }

    public void setType(MenuItemType type) {
        this.type = type;
    }

    public void setmItemId(String mItemId) {
        this.mItemId = mItemId;
    }
}
