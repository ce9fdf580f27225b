/*
 * Holds a menu footer row and binds its generated layout class once per holder.
 */
package lorveto.com.il.sport5.views.view_holders.menu_holders;

import android.view.View;

import lorveto.com.il.sport5.databinding.MenuItemFooterBinding;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class MenuItemFooterHolder extends FlexibleViewHolder {
	/**
	 * Package-private, so only classes in this package can reach the bound views.
	 */
	MenuItemFooterBinding mBinding;
	public MenuItemFooterHolder(View view, FlexibleAdapter adapter) {
		super(view, adapter);
		mBinding = MenuItemFooterBinding.bind(view);
	}
}
