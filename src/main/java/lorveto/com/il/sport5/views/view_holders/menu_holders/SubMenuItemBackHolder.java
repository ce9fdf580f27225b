package lorveto.com.il.sport5.views.view_holders.menu_holders;

import android.view.View;

import lorveto.com.il.sport5.databinding.MenuItemBackBinding;
import lorveto.com.il.sport5.views.flexadapter.flexibleadapter.FlexibleAdapter;
import lorveto.com.il.sport5.views.flexadapter.viewholders.FlexibleViewHolder;

public class SubMenuItemBackHolder extends FlexibleViewHolder {
	public MenuItemBackBinding mBinding;

	public SubMenuItemBackHolder(View view, FlexibleAdapter adapter) {
		super(view, adapter);
		// The view passed in must be inflated from the layout behind MenuItemBackBinding, or
		// binding fails.
		mBinding = MenuItemBackBinding.bind(view);
	}
}
