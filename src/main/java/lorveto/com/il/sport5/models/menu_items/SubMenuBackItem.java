/*
 * Header row shown inside a sub-menu that lets the user return to the parent menu. It draws the
 * description's icon and title next to a black-tinted arrow. On tap it asks UrlNavigationManager
 * to pop the sub-menu, with no URL check and no analytics event.
 */
package lorveto.com.il.sport5.models.menu_items;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.menu_holders.SubMenuItemBackHolder;

import java.util.List;

public class SubMenuBackItem extends AbstractMenuItem<SubMenuItemBackHolder> {

    /**
     * Both fields are assigned only in the constructor and read on every bind and click.
     */
    private Context mContext;
    private MenuItemDescription mMenuItemDescription;

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SubMenuItemBackHolder holder, int position, List<Object> payloads) {

        // Set arrow color to black
        holder.mBinding.menuItemArrow.setColorFilter(Color.BLACK);

        // The icon counts only when it is non-null and non-empty, checked on each bind rather than
        // cached. Visibility is set in both branches so recycled holders are reset.
        if (mMenuItemDescription.getIcon() != null && !mMenuItemDescription.getIcon().isEmpty()) {
            holder.mBinding.menuItemImgIcon.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().glideWithImageView(mContext,
                    holder.mBinding.menuItemImgIcon,
                    mMenuItemDescription.getIcon(),
                    new Options.GlideOptions().build());
        } else {
            holder.mBinding.menuItemImgIcon.setVisibility(View.GONE);
        }

        holder.mBinding.menuItemText.setText(mMenuItemDescription.getTitle());

        holder.mBinding.getRoot().setOnClickListener(v -> {

            // POP_BACK_SUB_MENU needs no target, so the URL is an empty string. False is passed as
            // the last argument, as for the push snack-bar request elsewhere in the menu.
            UrlType urlType = new UrlType(Type.POP_BACK_SUB_MENU, "");
            UrlNavigationManager.getInstance().handleUrl(mContext, urlType, false);
        });
    }

    @Override
    public SubMenuItemBackHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SubMenuItemBackHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.menu_item_back;
    }

    /**
     * Constructor
     */
    public SubMenuBackItem(Context context, MenuItemDescription menuItemDescription, MenuItemType type) {
        // The id comes from the description, so the description must not be null.
        super(menuItemDescription.getId(), type);
        this.mContext = context;
        this.mMenuItemDescription = menuItemDescription;
    }
}
