/*
 * Menu row with a push-notification toggle drawn as an on/off image. The toggle combines two
 * states: the Pushwoosh flag read from SharedPrefsUtils at construction, and whether the system
 * allows notifications, read from NotificationManagerCompat. Each bind stores the holder and sets
 * this item as the PushRegistrationUtils callback. A tap sends analytics, then either requests the
 * permission snack bar or starts registration or unregistration. The callback methods update the
 * stored flags and redraw the toggle on the stored holder when they fire later.
 */
package lorveto.com.il.sport5.models.menu_items;

import android.content.Context;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.NotificationManagerCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsElementClickValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import lorveto.com.il.sport5.utils.pushwoosh.PushRegistrationUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.menu_holders.SubMenuItemPushHolder;

import java.util.List;

public class SubMenuPushItem extends AbstractMenuItem<SubMenuItemPushHolder> implements PushRegistrationUtils.PushNotificationsCallback {

    /**
     * Mark: fields
     */
    private final Context mContext;
    private final MenuItemDescription mMenuItemDescription;
    private final boolean mHasIcon;
    private final boolean mIsSubItem;
    /**
     * Kept in step with register and unregister results, so the next tap chooses the opposite
     * action.
     */
    private boolean mIsPushewooshEnabled;
    /**
     * Updated by systemNotificationsChanged; the toggle shows on only when this flag and the
     * Pushwoosh flag are both true.
     */
    private boolean mIsSystemNotificationsEnabled;

    /**
     * Holder from the latest bind, kept so that asynchronous callbacks can redraw the toggle; null
     * until the first bind.
     */
    private SubMenuItemPushHolder mHolder;

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SubMenuItemPushHolder holder, int position, List<Object> payloads) {

        // Stored first, so callbacks arriving after this bind target the current views.
        mHolder = holder;

        // Done on every bind, so the shared PushRegistrationUtils instance reports results to this
        // item.
        PushRegistrationUtils.getInstance().setPushNotificationsCallback(this);

        // Same sub-item layout as the default row: a 30dp icon with 8dp margins, or text sized by
        // its constraints with 16dp margins. Either way it has a 59dp right margin against the
        // parent's right edge.
        if (mIsSubItem) {
            int marginRight = GeneralUtils.getInstance().DpToPx(mContext, 59);
            if (mHasIcon) {
                int marginIcon = GeneralUtils.getInstance().DpToPx(mContext, 8);
                int iconWidthSize = GeneralUtils.getInstance().DpToPx(mContext, 30);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(iconWidthSize, iconWidthSize);
                lp.setMargins(marginIcon, marginIcon, marginRight, marginIcon);
                lp.bottomToBottom = ConstraintSet.PARENT_ID;
                lp.topToTop = ConstraintSet.PARENT_ID;
                lp.rightToRight = ConstraintSet.PARENT_ID;
                holder.mBinding.menuItemImgIcon.setLayoutParams(lp);
            } else {
                int textMargin = GeneralUtils.getInstance().DpToPx(mContext, 16);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(textMargin, textMargin, marginRight, textMargin);
                lp.bottomToBottom = ConstraintSet.PARENT_ID;
                lp.topToTop = ConstraintSet.PARENT_ID;
                lp.rightToRight = ConstraintSet.PARENT_ID;
                holder.mBinding.menuItemText.setLayoutParams(lp);
            }
        }

        // Switch is on only when both pushwoosh and system notifications are enabled
        holder.mBinding.pushNotificationsSwitch.setImageDrawable(
                AppCompatResources.getDrawable(mContext, mIsPushewooshEnabled && mIsSystemNotificationsEnabled ? R.drawable.pushwoosh_on : R.drawable.pushwoosh_off));

        // The icon is hidden when the description has none.
        if (mMenuItemDescription.getIcon() != null && !mMenuItemDescription.getIcon().isEmpty()) {
            GlideUtils.getInstance().glideWithImageView(mContext,
                    holder.mBinding.menuItemImgIcon,
                    mMenuItemDescription.getIcon(),
                    new Options.GlideOptions().build());
        } else {
            holder.mBinding.menuItemImgIcon.setVisibility(View.GONE);
        }

        holder.mBinding.menuItemText.setText(mMenuItemDescription.getTitle());

        holder.mBinding.pushNotificationsSwitch.setOnClickListener(v -> {

            //send click analytics event
            String actionStr;
            // The analytics action reflects only the Pushwoosh flag. A tap while system
            // notifications are off is still reported as turning pushes on or off.
            if (!mIsPushewooshEnabled)
                actionStr = AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_TURN_ON_PUSHES.toString();
            else
                actionStr = AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_TURN_OFF_PUSHES.toString();

            AnalyticsUtils.sendElementClickEvent( mContext,
                    AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION.toString(), //purpose
                    AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_POSITION_BOTTOM.toString(), //position
                    AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_MORE.toString(), // title
                    AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_SETTINGS.toString(), //parent
                    mMenuItemDescription.getTitle(),  //current
                    actionStr, //action
                    mMenuItemDescription.getId()); //id


            // Check system push permissions
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
            // The system permission is read fresh on each tap rather than from the cached flag,
            // which was taken at construction.
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            if (!areNotificationsEnabled) {

                // When the system blocks notifications, no registration is attempted; the
                // navigation manager is asked to show the push snack bar instead.
                UrlType urlType = new UrlType(Type.OPEN_PUSH_SNACK_BAR, "");
                UrlNavigationManager.getInstance().handleUrl(mContext, urlType, false);

            } else {

                // The flag is not changed here; it flips only when registerSucceeded or
                // unregisterSucceeded fires. Example: with the flag false, a tap starts
                // registration, and on success the flag becomes true and the toggle switches on.
                if (!mIsPushewooshEnabled) {
                    PushRegistrationUtils.getInstance().registerForPushNotifications(mContext);
                } else {
                    PushRegistrationUtils.getInstance().unregisterForPushNotifications(mContext);
                }
            }
        });
    }

    @Override
    public SubMenuItemPushHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SubMenuItemPushHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.menu_item_push;
    }

    /**
     * Constructor
     */
    public SubMenuPushItem(Context context, MenuItemDescription menuItemDescription, MenuItemType type, boolean isSubItem) {
        super(menuItemDescription.getId(), type);
        this.mContext = context;
        this.mIsSubItem = isSubItem;
        this.mMenuItemDescription = menuItemDescription;
        this.mHasIcon = menuItemDescription.getIcon() != null && !menuItemDescription.getIcon().isEmpty();
        // Both flags are snapshots taken once at construction; later changes arrive only through
        // the callbacks below.
        this.mIsPushewooshEnabled = SharedPrefsUtils.isPushwooshEnabled(context);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        this.mIsSystemNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
    }

    @Override
    public void registerFailed() {

        // Without a bound holder there is nothing to redraw, so the failure is only logged.
        if (mHolder == null) {
            S5Logger.i("holder is null", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);
            return;
        }

        // A failed registration leaves pushes off, so the toggle is drawn off whatever the system
        // state.
        S5Logger.i("process failed", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);

        // Process failed
        mHolder.mBinding.pushNotificationsSwitch.setImageDrawable(
                AppCompatResources.getDrawable(mContext, R.drawable.pushwoosh_off));
    }

    @Override
    public void registerSucceeded() {

        // Save enabled var
        mIsPushewooshEnabled = true;

        // The flag is already updated above, so the next tap unregisters and a later bind draws
        // the right state even when there is no holder now.
        if (mHolder == null) {
            S5Logger.i("holder is null", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);
            return;
        }

        // The toggle is drawn on without consulting the system flag, unlike in bind and
        // systemNotificationsChanged.
        S5Logger.i("process success", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);

        // Process succeeded
        mHolder.mBinding.pushNotificationsSwitch.setImageDrawable(
                AppCompatResources.getDrawable(mContext, R.drawable.pushwoosh_on));
    }

    @Override
    public void systemNotificationsChanged(boolean isEnabled) {

        // Save enabled var
        mIsSystemNotificationsEnabled = isEnabled;

        // The flag is saved first, so the next bind reflects the new system state even when no
        // holder exists yet.
        if (mHolder == null) {
            S5Logger.i("holder is null", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);
            return;
        }

        S5Logger.i("system notifications changed", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);

        // Refresh switch state
        mHolder.mBinding.pushNotificationsSwitch.setImageDrawable(
                AppCompatResources.getDrawable(mContext, mIsPushewooshEnabled && mIsSystemNotificationsEnabled ? R.drawable.pushwoosh_on : R.drawable.pushwoosh_off));
    }

    @Override
    public void unregisterFailed() {

        if (mHolder == null) {
            S5Logger.i("holder is null", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);
            return;
        }

        // A failed unregistration leaves pushes enabled, so the toggle goes back to on.
        S5Logger.i("process failed", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);

        // Process failed
        mHolder.mBinding.pushNotificationsSwitch.setImageDrawable(
                AppCompatResources.getDrawable(mContext, R.drawable.pushwoosh_on));
    }

    @Override
    public void unregisterSucceeded() {

        // Save enabled var
        mIsPushewooshEnabled = false;

        // As with registration, the flag is already false before this check, so the next tap
        // registers again.
        if (mHolder == null) {
            S5Logger.i("holder is null", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);
            return;
        }

        S5Logger.i("called success", FlowTag.PUSHWOOSH_NOTIFICATIONS, FlowTag.NATIVE_MENU);

        // Process succeeded
        mHolder.mBinding.pushNotificationsSwitch.setImageDrawable(
                AppCompatResources.getDrawable(mContext, R.drawable.pushwoosh_off));
    }
}
