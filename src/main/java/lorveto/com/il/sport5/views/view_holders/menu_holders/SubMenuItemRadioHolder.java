/*
 * Holds a submenu radio row for the flexible adapter and binds its generated layout once per
 * holder.
 */
package lorveto.com.il.sport5.views.view_holders.menu_holders;

import android.view.View;

import lorveto.com.il.sport5.databinding.MenuItemRadioBinding;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class SubMenuItemRadioHolder extends FlexibleViewHolder {
	public MenuItemRadioBinding mBinding;


	public SubMenuItemRadioHolder(View view, FlexibleAdapter adapter) {
		super(view, adapter);
		// Bound to the same view that is passed to the base class.
		mBinding = MenuItemRadioBinding.bind(view);
	}
}
