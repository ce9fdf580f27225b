/*
 * Fixed footer row for the menu adapter. It inflates menu_item_footer, binds nothing and carries
 * only the id and type given to its constructor.
 */
package lorveto.com.il.sport5.models.menu_items;

import android.view.View;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.menu_holders.MenuItemFooterHolder;

import java.util.List;

public class MenuFooterItem extends AbstractMenuItem<MenuItemFooterHolder> {

    /**
     * Nothing to bind; the footer's content comes entirely from its layout resource.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MenuItemFooterHolder holder, int position, List<Object> payloads) {}

    @Override
    public MenuItemFooterHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MenuItemFooterHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.menu_item_footer;
    }

    /**
     * Constructor
     */
    public MenuFooterItem(String itemId, MenuItemType type) {
        // Unlike the other rows, the id is passed in directly rather than read from a
        // MenuItemDescription.
        super(itemId, type);
    }
}
