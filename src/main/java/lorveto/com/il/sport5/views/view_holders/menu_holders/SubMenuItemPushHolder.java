/*
 * Holds a submenu push row for the flexible adapter and binds its generated layout once per
 * holder.
 */
package lorveto.com.il.sport5.views.view_holders.menu_holders;

import android.view.View;

import lorveto.com.il.sport5.databinding.MenuItemPushBinding;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class SubMenuItemPushHolder extends FlexibleViewHolder {
	/**
	 * Public, so code outside the holder can reach the bound views directly.
	 */
	public MenuItemPushBinding mBinding;

	public SubMenuItemPushHolder(View view, FlexibleAdapter adapter) {
		super(view, adapter);
		mBinding = MenuItemPushBinding.bind(view);
	}
}
