/*
 * Renders one standard menu row, with an optional icon, a title and an arrow, and turns taps into
 * navigation requests. The constructor reads the MenuItemDescription once and derives whether the
 * row has sub-categories and an icon. bindViewHolder uses those flags to adjust the layout for
 * sub-items, fill the views and attach a click listener. On click the listener picks a URL, sends
 * an analytics event and builds a UrlType. It may refresh sticky banners and the interstitial
 * counter through AdsUtils, then hands the UrlType to UrlNavigationManager.
 */
package lorveto.com.il.sport5.models.menu_items;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsElementClickValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.menu_holders.MenuItemDefaultHolder;

import java.util.List;

public class MenuDefaultItem extends AbstractMenuItem<MenuItemDefaultHolder> {

    /**
     * Mark: fields
     */
    private final Context mContext;
    /**
     * Source of the title, icon, id, URLs and sub-categories read on bind and on click.
     */
    private final MenuItemDescription mMenuItemDescription;
    private final boolean mHasSubCategories;
    private final boolean mHasIcon;
    private final boolean mIsSubItem;
    /**
     * Reported as the analytics parent for sub-items, in place of the item's own title.
     */
    private final String mSubMenuTitle;

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MenuItemDefaultHolder holder, int position, List<Object> payloads) {

        // Sub-items get explicit layout params that pin the icon to the parent's right edge with a
        // 59dp right margin, or the text when there is no icon. Top-level rows keep the params
        // from the layout.
        if (mIsSubItem) {
            int marginRight = GeneralUtils.getInstance().DpToPx(mContext, 59);
            if (mHasIcon) {
                int marginIcon = GeneralUtils.getInstance().DpToPx(mContext, 8);
                int iconWidthSize = GeneralUtils.getInstance().DpToPx(mContext, 30);
                // The icon becomes a 30dp square with 8dp margins on the other sides, centred
                // vertically by tying its top and bottom to the parent.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(iconWidthSize, iconWidthSize);
                lp.setMargins(marginIcon, marginIcon, marginRight, marginIcon);
                lp.bottomToBottom = ConstraintSet.PARENT_ID;
                lp.topToTop = ConstraintSet.PARENT_ID;
                lp.rightToRight = ConstraintSet.PARENT_ID;
                holder.mBinding.menuItemImgIcon.setLayoutParams(lp);
            } else {
                int textMargin = GeneralUtils.getInstance().DpToPx(mContext, 16);
                // A width of 0 lets ConstraintLayout size the text from its constraints; the
                // height wraps, with 16dp margins on the other three sides.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(textMargin, textMargin, marginRight, textMargin);
                lp.bottomToBottom = ConstraintSet.PARENT_ID;
                lp.topToTop = ConstraintSet.PARENT_ID;
                lp.rightToRight = ConstraintSet.PARENT_ID;
                holder.mBinding.menuItemText.setLayoutParams(lp);
            }
        }

        // Visibility is set in both branches so a recycled holder never keeps the icon state of a
        // previous row.
        if (mHasIcon) {
            holder.mBinding.menuItemImgIcon.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().glideWithImageView(mContext,
                    holder.mBinding.menuItemImgIcon,
                    mMenuItemDescription.getIcon(),
                    new Options.GlideOptions().build());
        } else {
            holder.mBinding.menuItemImgIcon.setVisibility(View.GONE);
        }

        holder.mBinding.menuItemText.setText(mMenuItemDescription.getTitle());
        // The arrow appears only for rows that open a sub-menu.
        holder.mBinding.menuItemArrow.setVisibility(mHasSubCategories ? View.VISIBLE : View.GONE);

        holder.mBinding.getRoot().setOnClickListener(v -> {

            String url;
            // Split items navigate to their Android-specific URL; others use the general one,
            // which may be null or empty.
            if (mMenuItemDescription.isSplit()) {
                url = mMenuItemDescription.getUrlAndroid();
            } else {
                url = mMenuItemDescription.getUrl();
            }

            // Rows with neither sub-categories nor a non-empty URL only log and ignore the tap.
            if (mHasSubCategories || (url != null && !url.isEmpty())) {

                S5Logger.i("item clicked, handling url", FlowTag.NATIVE_MENU);

                String parent = mMenuItemDescription.getTitle();

                // A top-level row reports its own title as both parent and current in the
                // analytics event.
                String parentName;
                if (mIsSubItem) {
                    parentName = mSubMenuTitle;
                } else {
                    parentName = parent;
                }

                String actionValue;
                if (mHasSubCategories) {
                    actionValue = AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_OPEN_SUB_MENU.toString();
                } else {
                    actionValue = AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE.toString();
                }

                //send click analytics event
                AnalyticsUtils.sendElementClickEvent(mContext,
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION.toString(), //purpose
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_POSITION_BOTTOM.toString(), //position
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_MORE.toString(), //title
                        parentName, //parent
                        parent, //current
                        actionValue, //action
                        mMenuItemDescription.getId()); //id


                UrlType urlType;
                if (mHasSubCategories) {
                    // For a sub-menu, the position string takes the URL slot, so the navigation
                    // manager learns which row to expand. For example, the fourth row sends "3".
                    urlType = new UrlType(Type.OPEN_NATIVE_SUB_ITEM_MENU, String.valueOf(position));
                } else {
                    urlType = new UrlType(Type.NATIVE_MENU_ITEM_CLICKED, url);
                }

                // Top-level rows also attach their position as params; sub-items send none.
                if (!mIsSubItem) {
                    urlType.setParams(String.valueOf(position));
                }

                // Update ads only for urls that are not sub menus, mobiz or opened in the browser
                String openInBrowser = UrlNavigationManager.getInstance().getRegex("OPEN_IN_BROWSER_REGEX");
                // The sub-menu check comes first, so the position string is never tested as a URL.
                // The "mobiz" and browser-pattern checks are plain substring matches on the URL.
                if (!urlType.getType().equals(Type.OPEN_NATIVE_SUB_ITEM_MENU) &&
                        !urlType.getUrl().contains("mobiz") &&
                        !urlType.getUrl().contains(openInBrowser)) {

                    // Sticky banners are refreshed with the row title and URL, and the
                    // interstitial counter is advanced for the same pair, before navigation runs.
                    AdsUtils.getInstance().setStickyBanners(mContext,
                            mMenuItemDescription.getTitle(),
                            "", "", "", "",
                            0, urlType.getUrl());

                    AdsUtils.getInstance().setInterstitialAdsCounter(mContext, mMenuItemDescription.getTitle(),
                            urlType.getUrl());
                }

                // The last argument is true only for rows without sub-categories, that is, for
                // navigation to a URL.
                UrlNavigationManager.getInstance().handleUrl(mContext, urlType, !mHasSubCategories);
            } else {
                S5Logger.i("item does not have url, returning without handling click", FlowTag.NATIVE_MENU);
            }
        });
    }

    @Override
    public MenuItemDefaultHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MenuItemDefaultHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.menu_item_default;
    }

    /**
     * Constructor
     */
    public MenuDefaultItem(Context context,
                           MenuItemDescription menuItemDescription,
                           MenuItemType type,
                           boolean isSubItem,
                           String subMenuTitle) {
        super(menuItemDescription.getId(), type);
        this.mContext = context;
        this.mMenuItemDescription = menuItemDescription;
        // Both flags are computed once here; an empty sub-category array or an empty icon string
        // counts as absent.
        this.mHasSubCategories = menuItemDescription.getSubCategories() != null &&
                menuItemDescription.getSubCategories().length > 0;
        this.mHasIcon = menuItemDescription.getIcon() != null && !menuItemDescription.getIcon().isEmpty();
        this.mIsSubItem = isSubItem;
        this.mSubMenuTitle = subMenuTitle;
    }
}
