/*
 * Shows one level of the native menu as a vertical list and reports a screen-view analytics event
 * for it. The factory turns the raw descriptions into list items and sets the screen type to main,
 * radio or sub from the type of the first description. onCreateView then binds those items to the
 * RecyclerView. A screen event is sent one second after each resume unless onPause cancels it, and
 * again right away when a sub menu closes. While the flag set by subMenuOpened is true, the
 * main-type screen skips its resume event.
 */
package lorveto.com.il.sport5.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.databinding.FragmentMainMenuBinding;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.views.PreCachingLayoutManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

public class MenuFragment extends Fragment {

    /**
     * Used by the container as the fragment tag when it adds the main menu.
     */
    public static String TAG = "MenuFragment";
    /**
     * Built once by DataUtils in the factory. It stays null when the fragment is not created
     * through newInstance, and then setUpMenuRecyclerView logs an error and leaves the list empty.
     */
    private ArrayList<IFlexible> mItemDescriptions;
    /**
     * Taken from the first description only when that description closes a sub menu. It is
     * appended to the sub-menu analytics names.
     */
    private String mSubMenuTitle;
    /**
     * Set by subMenuOpened and cleared by subMenuClosed. Only the main screen type reads it, in
     * the delayed resume callback.
     */
    private boolean isSubMenuOpened = false;
    /**
     * Chosen in setItemDescriptions and read by the switch in logScreenEvent.
     */
    private MenuScreenType mMenuScreenType;
    private FragmentMainMenuBinding mBinding;
    /**
     * Held only in this field, not in fragment arguments. When it is null, logScreenEvent returns
     * without sending anything.
     */
    private MainActivity mActivity;
    /**
     * Bound to the main looper, so the delayed event runs on the UI thread. onPause clears every
     * callback queued on it.
     */
    private final Handler mScreenEventHandler = new Handler(Looper.getMainLooper());

    public static MenuFragment newInstance(MainActivity activity, ArrayList<MenuItemDescription> itemDescriptions, boolean isRadioMenu, String radioMenuTitle) {
        MenuFragment mainMenuFragment = new MenuFragment();
        mainMenuFragment.mActivity = activity;
        mainMenuFragment.setItemDescriptions(activity, itemDescriptions, isRadioMenu, radioMenuTitle);
        return mainMenuFragment;
    }

    /**
     * Requires a non-empty list, because get(0) throws otherwise. Example: a first description of
     * type CLOSE_SUB_MENU gives a sub screen titled with that item's title, RADIO_SUB_ITEM gives
     * radio, and any other type gives main. The type is compared as a string with equals.
     */
    private void setItemDescriptions(Context context, ArrayList<MenuItemDescription> itemDescriptions, boolean isRadioMenu, String radioMenuTitle) {
        S5Logger.i("creating and retrieving menu items descriptions", FlowTag.NATIVE_MENU);
        mItemDescriptions = DataUtils.getInstance(context).createMenuItems(context, itemDescriptions, isRadioMenu, radioMenuTitle);
        if (itemDescriptions.get(0).getType().equals(MenuItemType.CLOSE_SUB_MENU.getMenuItemType())) {
            mSubMenuTitle = itemDescriptions.get(0).getTitle();
            mMenuScreenType = MenuScreenType.sub;
        } else if (itemDescriptions.get(0).getType().equals(MenuItemType.RADIO_SUB_ITEM.getMenuItemType())) {
            mMenuScreenType = MenuScreenType.radio;
        } else {
            mMenuScreenType = MenuScreenType.main;
        }
    }

    /**
     * Needs mBinding, so it is called from onCreateView only after the inflate.
     */
    private void setUpMenuRecyclerView() {
        if (mItemDescriptions == null) {
            S5Logger.e(new Exception("menu items descriptions is null"), FlowTag.NATIVE_MENU);
            return;
        }
        S5Logger.i("setting up menu recycler view", FlowTag.NATIVE_MENU);
        // Keeps up to 80 off-screen item views cached before they are rebound.
        mBinding.mainMenuRecyclerView.setItemViewCacheSize(80);
        mBinding.mainMenuRecyclerView.setHasFixedSize(true);
        // The second argument is twice the screen height, for example 4000 on a screen 2000 pixels
        // tall.
        LinearLayoutManager mLayoutManager = new PreCachingLayoutManager(getActivity(), GeneralUtils.getInstance().getScreenHeight() * 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.mainMenuRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets a new list holding the same items, so adapter changes to the list do
        // not change mItemDescriptions.
        final FlexibleAdapter<IFlexible> mAdapter = new FlexibleAdapter<>(new ArrayList<>(mItemDescriptions));
        mBinding.mainMenuRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Picks a screen name, a screen class and custom params for the current screen type, then
     * sends them through AnalyticsUtils. It is called from the resume timer, from subMenuClosed
     * and from the container when a Mobiz screen closes.
     */
    public void logScreenEvent() {
        if (mActivity == null)
            return;

        String analyticsScreenViewScreenName = null;
        String analyticsScreenViewScreenClass = null;
        AnalyticsCustomParamsValues analyticsCustomParamsValues = null;

        switch (mMenuScreenType) {
            case main:
                S5Logger.i("sending main menu analytics event", FlowTag.NATIVE_MENU, FlowTag.FIREBASE_ANALYTIC);
                analyticsScreenViewScreenName = AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_SCREEN_NAME_VALUE.toString();
                analyticsScreenViewScreenClass = AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_SCREEN_CLASS_VALUE.toString();
                analyticsCustomParamsValues = new AnalyticsCustomParamsValues
                        (AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_CUSTOM_PARAMS_VALUE.toString(),
                                AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_CUSTOM_PARAMS_VALUE.toString(),
                                AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_CUSTOM_PARAMS_VALUE.toString());
                break;
            case radio:
                S5Logger.i("sending radio menu analytics event", FlowTag.NATIVE_MENU, FlowTag.FIREBASE_ANALYTIC);
                analyticsScreenViewScreenName = AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_RADIO_SCREEN_NAME_VALUE.toString();
                analyticsScreenViewScreenClass = AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_RADIO_SCREEN_CLASS_VALUE.toString();
                analyticsCustomParamsValues = new AnalyticsCustomParamsValues
                        (AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_RADIO_CUSTOM_PARAMS_VALUE.toString(),
                                AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_RADIO_CUSTOM_PARAMS_VALUE.toString(),
                                AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_RADIO_CUSTOM_PARAMS_VALUE.toString());
                break;
            case sub:
                S5Logger.i("sending sub menu analytics event", FlowTag.NATIVE_MENU, FlowTag.FIREBASE_ANALYTIC);
                // Sub-menu names are a fixed prefix followed by the title, so a title of
                // "Football" gives the prefix followed by "Football". Each sub menu therefore
                // reports a distinct screen.
                analyticsScreenViewScreenName = AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_SUB_MENU_SCREEN_NAME_PREFIX_VALUE + mSubMenuTitle;
                analyticsScreenViewScreenClass = AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_SUB_MENU_SCREEN_CLASS_PREFIX_VALUE + mSubMenuTitle;
                analyticsCustomParamsValues = new AnalyticsCustomParamsValues(AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_CUSTOM_PARAMS_VALUE.toString(),
                        mSubMenuTitle, AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_SUB_MENU_CUSTOM_PARAMS_VALUE.toString());
                break;
        }

        AnalyticsUtils.sendScreenViewEvent(mActivity, analyticsScreenViewScreenName, analyticsScreenViewScreenClass, analyticsCustomParamsValues);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        S5Logger.i("menu fragment view created", FlowTag.NATIVE_MENU);
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned root.
        mBinding = FragmentMainMenuBinding.inflate(inflater, container, false);

        setUpMenuRecyclerView();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check inside runs when the timer fires, one second after resuming, not at resume
        // time. The callback is cancelled in onPause if the fragment goes away first.
        mScreenEventHandler.postDelayed(() -> {
            // the main menu stays silent while a sub menu is shown above it
            if (isSubMenuOpened && (mMenuScreenType != MenuScreenType.radio && mMenuScreenType != MenuScreenType.sub))
                return;
            logScreenEvent();
        }, 1000L);
    }

    @Override
    public void onPause() {
        // Removing the queued callback means that leaving within one second of resuming sends no
        // screen event.
        mScreenEventHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Sends the event at once, with no delay and no flag check, so returning from a sub menu
     * counts as a new view.
     */
    public void subMenuClosed() {
        isSubMenuOpened = false;
        logScreenEvent();
    }

    public void subMenuOpened() {
        isSubMenuOpened = true;
    }

    /**
     * Chosen only in setItemDescriptions from the first description's type.
     */
    enum MenuScreenType {
        main, radio, sub
    }
}
