/*
 * Holds the back row of a submenu and binds its generated layout class once per holder.
 */
package lorveto.com.il.sport5.views.view_holders.menu_holders;

import android.view.View;

import lorveto.com.il.sport5.databinding.MenuItemBackBinding;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class SubMenuItemBackHolder extends FlexibleViewHolder {
	public MenuItemBackBinding mBinding;

	public SubMenuItemBackHolder(View view, FlexibleAdapter adapter) {
		super(view, adapter);
		// The row must be inflated from the matching layout for this binding.
		mBinding = MenuItemBackBinding.bind(view);
	}
}
