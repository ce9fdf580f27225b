/*
 * Holds a default menu row for the flexible adapter and binds its generated layout class once per
 * holder.
 */
package lorveto.com.il.sport5.views.view_holders.menu_holders;

import android.view.View;

import lorveto.com.il.sport5.databinding.MenuItemDefaultBinding;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class MenuItemDefaultHolder extends FlexibleViewHolder {
    public MenuItemDefaultBinding mBinding;

    public MenuItemDefaultHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        // The row must be inflated from the matching layout.
        mBinding = MenuItemDefaultBinding.bind(view);

    }
}
