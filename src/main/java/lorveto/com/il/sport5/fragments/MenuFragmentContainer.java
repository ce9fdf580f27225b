/*
 * Hosts the native menu: a profile or login header, a close button, and a slot where the main
 * MenuFragment is added. It registers itself on MainActivity as the Mobiz close listener. It
 * rebuilds the header on each resume and after every non-forced Mobiz close, and it re-sends the
 * screen event of whichever menu is showing. Sub-menu open and close notifications arrive through
 * subMenuOpened and subMenuClosed. These keep its own flag and the main menu's flag in step, and
 * closing re-registers this container as the listener.
 */
package lorveto.com.il.sport5.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.databinding.FragmentMainMenuContainerBinding;
import lorveto.com.il.sport5.interfaces.MobizClosedListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.models.object_results.menu.MobizUserDetails;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsElementClickValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;

import java.util.ArrayList;

import sdk.com.cambium.widgetandroid.app.MobizConfig;

public class MenuFragmentContainer extends Fragment implements MobizClosedListener {
    public static String TAG = "MenuFragmentContainer";
    /**
     * Passed unchanged to the main MenuFragment when the menu is opened.
     */
    private ArrayList<MenuItemDescription> mItemDescriptions;
    /**
     * Read by the header and by the profile click. It must be non-null before onResume or a click,
     * because isUserIsConnected is called on it directly. A non-forced Mobiz close replaces it.
     */
    private MobizUserDetails mMobizUserDetails;
    /**
     * Assigned in openFragmentWithMenu. A repeated call replaces it with the newest instance.
     */
    private MenuFragment mMainMenuFragment;
    /**
     * Set by subMenuOpened and never cleared. Only mSubMenuOpened decides whether it is used.
     */
    private MenuFragment mSubMenuFragment;
    private MainActivity mActivity;
    /**
     * True between subMenuOpened and subMenuClosed. It decides which menu's screen event
     * onMobizClosed re-sends.
     */
    private boolean mSubMenuOpened;
    private FragmentMainMenuContainerBinding mBinding;

    /**
     * The activity and data are kept in fields, not in arguments, so they exist only on instances
     * built here.
     */
    public static MenuFragmentContainer newInstance(MainActivity activity, ArrayList<MenuItemDescription> itemDescriptions, MobizUserDetails mobizUserDetails) {
        MenuFragmentContainer mainMenuFragmentContainer = new MenuFragmentContainer();
        mainMenuFragmentContainer.setItemDescriptions(itemDescriptions);
        mainMenuFragmentContainer.setMobizUserDetails(mobizUserDetails);
        mainMenuFragmentContainer.setActivity(activity);
        return mainMenuFragmentContainer;
    }

    private void setActivity(MainActivity activity) {
        mActivity = activity;
    }

    private void setItemDescriptions(ArrayList<MenuItemDescription> itemDescriptions) {
        mItemDescriptions = itemDescriptions;
    }

    private void setMobizUserDetails(MobizUserDetails mobizUserDetails) {
        mMobizUserDetails = mobizUserDetails;
    }

    /**
     * Needs mBinding, so it runs only after onCreateView. A connected user gets their name, a
     * hidden arrow and a circle-cropped photo. Otherwise the header shows the login text, a
     * visible arrow and the default Mobiz icon.
     */
    private void setUserDetailsView() {
        if (mActivity == null) {
            S5Logger.e(new Exception("Activity is null"), FlowTag.NATIVE_MENU);
            return;
        }
        if (mMobizUserDetails.isUserIsConnected()) {
            // With "%s %s", a null first or last name appears as the text "null".
            String userNameText = String.format("%s %s",
                    mMobizUserDetails.getFirstName(),
                    mMobizUserDetails.getLastName());
            mBinding.drawerHeaderProfileText.setText(userNameText);
            mBinding.menuHeaderArrow.setVisibility(View.GONE);
            String userImgUrl;
            // Any URL containing an http or https scheme is used as it is. Example: "/img/u.png"
            // contains neither, so it becomes the Mobiz domain followed by "/img/u.png".
            if (mMobizUserDetails.getUserImgUrl() != null &&
                    (mMobizUserDetails.getUserImgUrl().contains("http://") || mMobizUserDetails.getUserImgUrl().contains("https://"))) {
                userImgUrl = mMobizUserDetails.getUserImgUrl();
            } else {
                userImgUrl = MobizConfig.getInstance().getConfigInfo().getMobizDomain() + mMobizUserDetails.getUserImgUrl();
            }
            GlideUtils.getInstance().glideWithImageView(mActivity, mBinding.userImage, userImgUrl, new Options.GlideOptions().withCircleCrop().build());
        } else {
            mBinding.drawerHeaderProfileText.setText(mActivity.getText(R.string.login));
            mBinding.menuHeaderArrow.setVisibility(View.VISIBLE);
            mBinding.userImage.setImageDrawable(AppCompatResources.getDrawable(mActivity, R.drawable.mobiz_menu_icon));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        S5Logger.i("menu fragment view created", FlowTag.NATIVE_MENU);
        mBinding = FragmentMainMenuContainerBinding.inflate(inflater, container, false);

        // Registers for Mobiz close callbacks so that onMobizClosed can refresh the header.
        if (mActivity != null)
            mActivity.setMobizClosedListener(this);

        mBinding.closeNativeMenuBtn.setOnClickListener(v -> {
            if (mActivity != null) {
                AnalyticsUtils.sendElementClickEvent(mActivity, AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION.toString(),
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_POSITION_BOTTOM.toString(),
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_MORE.toString(),
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_X.toString(),
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_X.toString(),
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_CLOSE.toString(), "close_menu_btn");
                mActivity.onBackPressed();
            }
        });

        mBinding.mobizUserInfo.setOnClickListener(view -> {
            if (mActivity != null) {
                // The analytics element is "profile" for a connected user and "login" otherwise.
                // Both tap paths open the same login URL.
                String elementName = mMobizUserDetails.isUserIsConnected() ? AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PROFILE.toString() : AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_LOGIN.toString();
                AnalyticsUtils.sendElementClickEvent(mActivity, AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION.toString(),
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_POSITION_BOTTOM.toString(),
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_MORE.toString(),
                        elementName,
                        elementName,
                        AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE.toString(), "mobiz_btn");
                // The login URL is the configured Mobiz domain followed by the login sub-domain.
                // It is passed on as an unidentified URL type.
                final String LOGIN_URL = MobizConfig.getInstance().getConfigInfo().getMobizDomain() + MobizConfig.getInstance().getConfigInfo().getLoginSubDomain();
                UrlType Url = new UrlType(Type.UNIDENTIFIED_URL, LOGIN_URL);
                UrlNavigationManager.getInstance().handleUrl(mActivity, Url, true);
            }
        });

        // The main menu is added while the container's view is being created.
        openFragmentWithMenu();

        return mBinding.getRoot();
    }

    @Override
    public void onMobizClosed(MobizUserDetails mobizUserDetails, boolean isForceClose) {
        // A forced close is ignored entirely: no screen event is sent and the header stays
        // unchanged.
        if (!isForceClose) {
            if (mSubMenuOpened && mSubMenuFragment != null)
                mSubMenuFragment.logScreenEvent();
            else if (!mSubMenuOpened && mMainMenuFragment != null) {
                mMainMenuFragment.logScreenEvent();
            }
            mMobizUserDetails = mobizUserDetails;
            setUserDetailsView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the header on each resume so it shows the current mMobizUserDetails.
        setUserDetailsView();
    }

    /**
     * Uses the activity's support FragmentManager and adds a back-stack entry named by TAG.
     * commitAllowingStateLoss lets the commit go through after state is saved, and an
     * IllegalStateException is logged, not thrown. Each call adds a fresh main-type MenuFragment.
     */
    public void openFragmentWithMenu() {
        S5Logger.i("showing menu", FlowTag.NATIVE_MENU);
        if (mActivity != null) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.menuFragment, mMainMenuFragment = MenuFragment.newInstance(mActivity, mItemDescriptions, false, ""), MenuFragment.TAG);
            transaction.addToBackStack(TAG);
            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                S5Logger.e(e, FlowTag.NATIVE_MENU);
            }
        } else {
            S5Logger.e(new Exception("activity is null, cannot open menu"), FlowTag.NATIVE_MENU);
        }
    }

    /**
     * Re-registers this container as the activity's Mobiz listener after a sub menu closes. The
     * main menu then logs its screen event at once.
     */
    public void subMenuClosed() {
        mSubMenuOpened = false;
        if (mMainMenuFragment != null)
            mMainMenuFragment.subMenuClosed();
        if (mActivity != null)
            mActivity.setMobizClosedListener(this);
    }

    /**
     * Records the open sub menu so a later Mobiz close sends that sub menu's screen event. It also
     * marks the main menu so it skips its own event on resume.
     */
    public void subMenuOpened(MenuFragment subMenuFragment) {
        mSubMenuOpened = true;
        mSubMenuFragment = subMenuFragment;
        if (mMainMenuFragment != null)
            mMainMenuFragment.subMenuOpened();
    }
}
