package lorveto.com.il.sport5.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.Sport5App;
import lorveto.com.il.sport5.databinding.ActivityMainBinding;
import lorveto.com.il.sport5.databinding.ToolbarBinding;
import lorveto.com.il.sport5.fragments.MainFeedFragment;
import lorveto.com.il.sport5.fragments.MenuFragment;
import lorveto.com.il.sport5.fragments.MenuFragmentContainer;
import lorveto.com.il.sport5.fragments.MobizLoginFragment;
import lorveto.com.il.sport5.fragments.MyWebViewFragment;
import lorveto.com.il.sport5.fragments.SectionFeedFragment;
import lorveto.com.il.sport5.fragments.WritersChatFragment;
import lorveto.com.il.sport5.interfaces.ContextProvider;
import lorveto.com.il.sport5.interfaces.FeedLoadedListener;
import lorveto.com.il.sport5.interfaces.GetMetaDataCallback;
import lorveto.com.il.sport5.interfaces.InterstitialAdClosed;
import lorveto.com.il.sport5.interfaces.MainActivityActionListener;
import lorveto.com.il.sport5.interfaces.MainActivityVisibilityListener;
import lorveto.com.il.sport5.interfaces.MenuClosedListener;
import lorveto.com.il.sport5.interfaces.MobizClosedListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.menu.MenuAction;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import lorveto.com.il.sport5.models.object_results.menu.MobizUserDetails;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlMetaData;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.Constants;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.ImplicitIntentSender;
import lorveto.com.il.sport5.utils.MainFeedPlayerManager;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsElementClickValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.utils.billing.BillingImpl;
import lorveto.com.il.sport5.utils.pushwoosh.PushRegistrationUtils;
import eu.davidea.flexibleadapter.items.IFlexible;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.com.cambium.widgetandroid.app.InfoUserAndStatusView;
import sdk.com.cambium.widgetandroid.app.MobizConfig;
import sdk.com.cambium.widgetandroid.app.MobizLogin;
import sdk.com.lorveto.widgetandroid.app.Actions;
import sdk.com.lorveto.widgetandroid.app.ConsumeStatus;
import sdk.com.lorveto.widgetandroid.app.MobizView;
import sdk.com.lorveto.widgetandroid.app.MobizWidgetListener;

/**
 * Host of the app's screens, started by SplashScreenActivity once the main feed is ready. It shows
 * the main feed and is the action listener that UrlNavigationManager and AdsUtils call. The screens
 * (main feed, section feed, web page, writers chat) take turns in fragmentContainer; the native
 * menu lies over them in menuFragmentContainer.
 */
public class MainActivity extends AppCompatActivity
        implements MainActivityActionListener, MobizLoginFragment.MobizFragmentListener,
        FeedLoadedListener, InterstitialAdClosed, GetMetaDataCallback,
        MyWebViewFragment.WebPageCommentsListener, MobizWidgetListener,
        Sport5App.AppBackgroundListener, ContextProvider, BillingImpl.BillingConsumeListener {

    /**
     * Name of the back stack entry of an open sub menu (the main menu's entry is named
     * MenuFragmentContainer.TAG by the container itself).
     */
    private static final String SUB_MENU_BACK_STACK_NAME = "SubMenu";
    private static final String RADIO_URL_EXTRA = "radioUrl";
    private static final String IMAGE_AID_EXTRA = "aid";

    /**
     * Set while MediaPlayerActivity is being opened; the player clears it in its onCreate.
     */
    public static boolean sOpeningMediaPlayer;
    public static MediaPlayerActivity sMediaPlayerActivity;

    /**
     * Feed items register on every bind, so each instance is kept once (by identity, since items
     * compare equal by id).
     */
    private static final Set<MainActivityVisibilityListener> sMainFeedVisibilityListeners =
            Collections.newSetFromMap(new IdentityHashMap<>());

    private ActivityMainBinding mBinding;
    private Handler mHandler;
    private MainFeedFragment mMainFeedFragment;
    private SectionFeedFragment mSectionFeedFragment;
    /**
     * The screen shown in fragmentContainer. Transactions are committed asynchronously, so this,
     * not the fragment manager, tells which screen the last action chose.
     */
    private Fragment mCurrentFragment;
    private MenuFragmentContainer mMenuFragmentContainer;
    private boolean mIsSubMenuOpen;
    private int mSelectedMenuItemIndex = -1;
    private MenuClosedListener mMenuClosedListener;
    private MobizClosedListener mMobizClosedListener;
    private MobizUserDetails mMobizUserDetails;
    private MobizLoginFragment mMobizLoginFragment;
    private MobizView mMobizView;
    private String mSectionUrl;
    private String mSectionName;
    private boolean mIsHandlingLink;
    private boolean mIsFeedPlayerFullScreen;
    private boolean mPaidStreams;
    /**
     * Paid content waiting for BillingImpl's answer (result), which opens it on ALLOW.
     */
    private Runnable mPaidContent;
    private boolean mIsOpeningPaidContent;
    private boolean mDidPressBackToExit;

    public static void addMainFeedVisibilityListener(MainActivityVisibilityListener listener) {
        sMainFeedVisibilityListeners.add(listener);
    }

    private static void notifyMainFeedVisibility(boolean isVisible) {
        for (MainActivityVisibilityListener listener : sMainFeedVisibilityListeners) {
            listener.onMainFeedVisibilityChanged(isVisible);
        }
    }

    public void setMenuClosedListener(MenuClosedListener menuClosedListener) {
        mMenuClosedListener = menuClosedListener;
    }

    public void setMobizClosedListener(MobizClosedListener mobizClosedListener) {
        mMobizClosedListener = mobizClosedListener;
    }

    /**
     * Called by MobizLoginFragment when it is dismissed: the Mobiz view it was given is gone.
     */
    public void resetMobizActivity() {
        mMobizView = null;
    }

    /**
     * The main feed is what the user sees: it is the current screen and no menu lies over it.
     */
    private boolean isMainFeedShown() {
        return mMainFeedFragment != null && mCurrentFragment == mMainFeedFragment && mMenuFragmentContainer == null;
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Activity Lifecycle
    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GeneralUtils.getInstance().adjustFontScale(this, getResources().getConfiguration());
        // The screens get this activity through their newInstance methods, which the framework
        // cannot do when it restores them, so no saved fragment state is handed on.
        super.onCreate(null);
        S5Logger.i("main activity created", FlowTag.APP_START_UP);

        // The screens read the config, menu and feed that the splash loads. Started some other way
        // (the radio notification after the process was gone), the app starts from the splash.
        if (!getIntent().getBooleanExtra(SplashScreenActivity.KEY_CAME_FROM_SPLASH_SCREEN, false)
                && DataUtils.getInstance(this).getMainFeedItems().isEmpty()) {
            S5Logger.i("no data loaded, starting from the splash", FlowTag.APP_START_UP, FlowTag.RESTART_SPLASH);
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
            return;
        }

        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mHandler = new Handler(Looper.getMainLooper());

        // The launchers must be registered before the activity is started.
        ImplicitIntentSender.getInstance().init(this);
        PushRegistrationUtils.getInstance().init(this);
        UrlNavigationManager.getInstance().setActionListener(this);
        AdsUtils.getInstance().setMainActivityActionListener(this);
        AdsUtils.getInstance().setInterstitialAdClosedListener(this);
        // The feed's layout manager reads the screen height.
        GeneralUtils.getInstance().setScreenHeight(this);
        Sport5App.setAppBackgroundListener(this);
        // The Mobiz SDK reads its configuration (the asset that the manifest's mobizConfig names)
        // through the activity; the menu's login header and the product map use it.
        MobizConfig.getInstance().setActivity(this);
        MobizConfig.getInstance().productionMode();
        // Paid content: Play billing reports to this activity, and the Mobiz product map tells
        // which store product each paid content key stands for.
        BillingImpl.getInstance().initialize(this, this);
        DataUtils.getInstance(this).getProductsFromServer(this);

        String userStatus = MobizConfig.getInstance().getUserStatus();
        mMobizUserDetails = new MobizUserDetails(new InfoUserAndStatusView(null, null, null, userStatus, ""),
                "connected".equals(userStatus));

        initHeader();
        initBottomNavigation();
        initSwipeRefresh();

        // The sticky banner of the main feed and the first interstitial are requested once the
        // listener is set; the banner is shown through showStickyBottomBanner.
        AdsUtils.getInstance().setBannerViews(this, DataUtils.getInstance(this).getMainFeedDataUrl());
        AdsUtils.getInstance().requestFirstInterstitialWithParams(this);

        showMainFeed(false);
        handleLinkFromSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushRegistrationUtils.getInstance().checkIfSystemNotificationsChanged(this);
        if (isMainFeedShown()) {
            notifyMainFeedVisibility(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        notifyMainFeedVisibility(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sMainFeedVisibilityListeners.clear();
        if (isFinishing() && mBinding != null) {
            S5Logger.i("main activity finishing, releasing feeds", FlowTag.APP_START_UP);
            DataUtils.getInstance(this).cancelNewsFlashTimer();
            AdsUtils.getInstance().clearTBLUnits();
            if (mMainFeedFragment != null) {
                mMainFeedFragment.destoryWebViews();
            }
            Sport5App.setAppBackgroundListener(null);
        }
    }

    /**
     * Back closes the menu (a sub menu first), then walks back through the page's own history
     * and the navigation history; on the main feed a second press within WAIT_TO_EXIT exits.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (mMenuFragmentContainer != null) {
            if (mIsSubMenuOpen) {
                closeFragmentWithSubMenu();
            } else {
                closeMenu(true);
            }
            return;
        }
        if (mCurrentFragment == mMainFeedFragment) {
            confirmExit();
            return;
        }

        UrlNavigationManager navigationManager = UrlNavigationManager.getInstance();
        if (mCurrentFragment instanceof MyWebViewFragment && ((MyWebViewFragment) mCurrentFragment).canGoBack()) {
            navigationManager.removeLastUrlFromHistory();
            ((MyWebViewFragment) mCurrentFragment).goBack();
            return;
        }

        navigationManager.removeLastUrlFromHistory();
        String lastUrl = navigationManager.getLastUrlFromHistory();
        if (lastUrl == null) {
            showMainFeed();
            handleBottomBarHighlight();
        } else {
            S5Logger.i("navigating back in history", FlowTag.APP_NAVIGATION, FlowTag.URL_HISTORY);
            navigationManager.handleUrl(this, new UrlType(Type.BACK_HISTORY_URL, lastUrl), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.PLAYER_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                long position = data.getLongExtra(MediaPlayerActivity.SEEK_POSITION, 0);
                mPaidStreams = data.getBooleanExtra(MediaPlayerActivity.PAID_STREAMS_EXTRA, false);
                S5Logger.i("player returned at " + position, FlowTag.VIDEO_PLAYER);
                // The feed's own player goes on from where the full screen player stopped.
                if (mIsFeedPlayerFullScreen) {
                    MainFeedPlayerManager.getInstance(this).seekTo(position);
                }
            }
            mIsFeedPlayerFullScreen = false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Screens
    // ---------------------------------------------------------------------------------------------

    private void showFragment(Fragment fragment, String tag) {
        boolean wasMainFeedShown = isMainFeedShown();
        getSupportFragmentManager().beginTransaction()
                .replace(mBinding.fragmentContainer.getId(), fragment, tag)
                .commitAllowingStateLoss();
        mCurrentFragment = fragment;
        // Every screen is a MenuClosedListener; one shown again (the main feed) registers here.
        setMenuClosedListener((MenuClosedListener) fragment);
        // Pull-to-refresh reloads the feeds only.
        mBinding.swipeRefreshLayout.setEnabled(fragment == mMainFeedFragment || fragment == mSectionFeedFragment);
        if (wasMainFeedShown && fragment != mMainFeedFragment) {
            notifyMainFeedVisibility(false);
        }
    }

    private void showMainFeed(boolean requestStickyBanner) {
        S5Logger.i("showing main feed", FlowTag.MAIN_FEED);
        if (mMainFeedFragment == null) {
            mMainFeedFragment = MainFeedFragment.newInstance(this);
        }
        DataUtils.getInstance(this).setFeedMode(MainFeedFragment.TAG);
        if (mCurrentFragment != mMainFeedFragment) {
            showFragment(mMainFeedFragment, MainFeedFragment.TAG);
        }
        handleHeaderMod(Constants.HEADER_TYPE_MAIN_FEED);
        if (requestStickyBanner) {
            AdsUtils.getInstance().setStickyBannersForFeed(this, DataUtils.getInstance(this).getMainFeedDataUrl());
        }
        if (isMainFeedShown()) {
            notifyMainFeedVisibility(true);
        }
    }

    /**
     * The link the splash was opened with (deep link or push) is opened over the main feed.
     */
    private void handleLinkFromSplash() {
        Intent intent = getIntent();
        String link = intent.getStringExtra(SplashScreenActivity.DEEP_LINK);
        if (link == null || link.isEmpty()) {
            link = intent.getStringExtra(Constants.KEY_PUSH_URL);
        }
        if (link == null || link.isEmpty()) {
            link = intent.getStringExtra(Constants.KEY_PUSH_URL_PUSHWOOSH);
        }
        if (link == null || link.isEmpty()) {
            return;
        }
        S5Logger.i("opening link from splash", FlowTag.DEEP_LINK_NAVIGATION);
        S5Logger.d(link, FlowTag.DEEP_LINK_NAVIGATION);
        mIsHandlingLink = true;
        UrlNavigationManager navigationManager = UrlNavigationManager.getInstance();
        navigationManager.handleUrl(this, new UrlType(Type.PUSH_URL, link), true);
        mIsHandlingLink = false;
        S5Logger.i("link opened as " + navigationManager.getPushType(), FlowTag.DEEP_LINK_NAVIGATION,
                FlowTag.PUSHWOOSH_NOTIFICATIONS);
    }

    private void confirmExit() {
        if (mDidPressBackToExit) {
            finish();
            return;
        }
        mDidPressBackToExit = true;
        mBinding.backAgain.getRoot().setVisibility(View.VISIBLE);
        mHandler.postDelayed(() -> {
            mDidPressBackToExit = false;
            mBinding.backAgain.getRoot().setVisibility(View.GONE);
        }, Constants.WAIT_TO_EXIT);
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Header, bottom navigation, pull-to-refresh
    // ---------------------------------------------------------------------------------------------

    private void initHeader() {
        ToolbarBinding toolbar = mBinding.toolbarLayout;
        toolbar.backBtn.setOnClickListener(v -> onHeaderButtonClick(Constants.HEADER_URL_BACK,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_BACK,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_BACK, "back_btn"));
        toolbar.iconBtn.setOnClickListener(v -> onHeaderButtonClick(Constants.HEADER_URL_ICON,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_LOGO,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE, "logo_btn"));
        toolbar.shareBtn.setOnClickListener(v -> onHeaderButtonClick(Constants.HEADER_URL_SHARE,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_SHARE,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE, "share_btn"));
        toolbar.commentsBtn.setOnClickListener(v -> onHeaderButtonClick(Constants.HEADER_URL_COMMENTS,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_COMMENTS,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE, "comments_btn"));
        toolbar.radioBtn.setOnClickListener(v -> onHeaderButtonClick(Constants.HEADER_URL_RADIO,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_5RADIO,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE, "radio_btn"));
        toolbar.podcastBtn.setOnClickListener(v -> onHeaderButtonClick(Constants.HEADER_URL_PODCAST,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_PODCAST,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE, "podcast_btn"));
        toolbar.boardBtn.setOnClickListener(v -> onHeaderButtonClick(Constants.HEADER_URL_BOARD,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_BOARD,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE, "board_btn"));
        toolbar.winnerBtn.setOnClickListener(v -> onHeaderButtonClick(Constants.HEADER_URL_WINNER,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_WINNER,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE, "winner_btn"));
    }

    /**
     * Header buttons send their fake header URL through UrlNavigationManager, which turns it into
     * a header action (handleHeaderClicks) or a page. The comments button's value is no URL: it
     * scrolls the shown page to its comments.
     */
    private void onHeaderButtonClick(String headerUrl, AnalyticsElementClickValues element,
                                     AnalyticsElementClickValues action, String linkId) {
        AnalyticsUtils.sendElementClickEvent(this,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION.toString(),
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_POSITION_TOP.toString(),
                element.toString(), element.toString(), element.toString(), action.toString(), linkId);

        if (headerUrl.equals(Constants.HEADER_URL_COMMENTS)) {
            if (mCurrentFragment instanceof MyWebViewFragment) {
                ((MyWebViewFragment) mCurrentFragment).scrollToComments();
            }
            return;
        }
        // A page opened from the header replaces what lies under the menu, so the menu goes.
        if (mMenuFragmentContainer != null && !headerUrl.equals(Constants.HEADER_URL_BACK)
                && !headerUrl.equals(Constants.HEADER_URL_RADIO)) {
            closeMenu(false);
        }
        UrlNavigationManager.getInstance().handleUrl(this, new UrlType(Type.HEADER_URL, headerUrl), true);
    }

    /**
     * The first five active menu entries, each opening its URL through UrlNavigationManager.
     */
    private void initBottomNavigation() {
        ArrayList<MenuItemDescription> items = DataUtils.getInstance(this).getBottomNavigationItems();
        Menu menu = mBinding.bottomNavigation.getMenu();
        menu.clear();
        for (int i = 0; i < items.size(); i++) {
            MenuItemDescription description = items.get(i);
            MenuItem item = menu.add(Menu.NONE, i, i, description.getTitle());
            item.setIcon(description.getIconDrawable());
        }
        // The listener returns false: the highlight follows the screen that opens
        // (handleBottomBarHighlight), not the tap.
        mBinding.bottomNavigation.setOnItemSelectedListener(item -> {
            onBottomNavigationClick(items.get(item.getItemId()));
            return false;
        });
    }

    private void onBottomNavigationClick(MenuItemDescription description) {
        String url = description.isSplit() ? description.getUrlAndroid() : description.getUrl();
        S5Logger.i("bottom navigation item clicked", FlowTag.BOTTOM_NAVIGATION);
        S5Logger.d(url, FlowTag.BOTTOM_NAVIGATION);
        AnalyticsUtils.sendElementClickEvent(this,
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION.toString(),
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_POSITION_BOTTOM.toString(),
                description.getTitle(), description.getTitle(), description.getTitle(),
                AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE.toString(), description.getId());
        if (url == null || url.isEmpty()) {
            return;
        }

        UrlNavigationManager navigationManager = UrlNavigationManager.getInstance();
        // As for the menu's rows: pages update the ads, the menu toggle, Mobiz and browser links
        // do not.
        String toggleMenu = navigationManager.getRegex("TOGGLE_MENU_ACTION");
        String openInBrowser = navigationManager.getRegex("OPEN_IN_BROWSER_REGEX");
        if (!(toggleMenu != null && url.contains(toggleMenu)) && !url.contains("mobiz")
                && !(openInBrowser != null && url.contains(openInBrowser))) {
            AdsUtils.getInstance().setStickyBanners(this, description.getTitle(), "", "", "", "", 0, url);
            AdsUtils.getInstance().setInterstitialAdsCounter(this, description.getTitle(), url);
        }
        navigationManager.handleUrl(this, new UrlType(Type.BOTTOM_NAVIGATION_CLICK, url), true);
    }

    private void initSwipeRefresh() {
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> updateData(
                mCurrentFragment == mSectionFeedFragment ? Constants.UPDATE_SECTION_FEED : Constants.UPDATE_MAIN_FEED));
        // The feed's list, not its container, decides whether the pull starts a refresh.
        mBinding.swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            View list = null;
            if (mCurrentFragment == mMainFeedFragment && mMainFeedFragment.getView() != null) {
                list = mMainFeedFragment.getRecyclerView();
            } else if (mCurrentFragment == mSectionFeedFragment && mSectionFeedFragment.getView() != null) {
                list = mSectionFeedFragment.getView().findViewById(R.id.recyclerViewSection);
            }
            return list != null && list.canScrollVertically(-1);
        });
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Native menu
    // ---------------------------------------------------------------------------------------------

    /**
     * The container adds the main menu in its onCreateView; both are done before this returns, so
     * a sub menu can follow at once.
     */
    private void openMenu() {
        S5Logger.i("opening native menu", FlowTag.NATIVE_MENU);
        boolean wasMainFeedShown = isMainFeedShown();
        mMenuFragmentContainer = MenuFragmentContainer.newInstance(this,
                DataUtils.getInstance(this).getMainMenuItemDescriptions(), mMobizUserDetails);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(mBinding.menuFragmentContainer.getId(), mMenuFragmentContainer, MenuFragmentContainer.TAG)
                .commitNowAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        mBinding.menuFragmentContainer.setVisibility(View.VISIBLE);
        if (wasMainFeedShown) {
            notifyMainFeedVisibility(false);
        }
    }

    /**
     * @param toEmitData true when the screen under the menu is shown again (back, close, toggle),
     *                   false when the menu closes because another screen opens
     */
    private void closeMenu(boolean toEmitData) {
        S5Logger.i("closing native menu", FlowTag.NATIVE_MENU);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(MenuFragmentContainer.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().remove(mMenuFragmentContainer).commitNowAllowingStateLoss();
        mMenuFragmentContainer = null;
        mIsSubMenuOpen = false;
        mSelectedMenuItemIndex = -1;
        mBinding.menuFragmentContainer.setVisibility(View.GONE);
        mMobizClosedListener = mMainFeedFragment;

        if (toEmitData) {
            // The menu was opened through a history entry (the toggle or radio header URL); with
            // the menu closed by the user, going back must not open it again.
            UrlNavigationManager navigationManager = UrlNavigationManager.getInstance();
            String lastUrl = navigationManager.getLastUrlFromHistory();
            String toggleMenu = navigationManager.getRegex("TOGGLE_MENU_ACTION");
            String radioAction = navigationManager.getRegex("RADIO_ACTION");
            if (lastUrl != null && ((toggleMenu != null && lastUrl.contains(toggleMenu))
                    || (radioAction != null && lastUrl.contains(radioAction)))) {
                navigationManager.removeLastUrlFromHistory();
            }
        }
        if (isMainFeedShown()) {
            notifyMainFeedVisibility(true);
        }
        handleBottomBarHighlight();
        notifyMenuClosed(toEmitData);
    }

    /**
     * The radio header button opens the menu on the radio entry's sub menu.
     */
    private void toggleRadioMenu() {
        if (mMenuFragmentContainer != null) {
            closeMenu(true);
            return;
        }
        ArrayList<MenuItemDescription> descriptions = DataUtils.getInstance(this).getMainMenuItemDescriptions();
        for (int i = 0; i < descriptions.size(); i++) {
            if (MenuItemType.RADIO.getMenuItemType().equals(descriptions.get(i).getType())) {
                openMenu();
                addSelectedMenuItemIndex(i);
                openFragmentWithSubMenu(new UrlType(Type.OPEN_NATIVE_SUB_ITEM_MENU, String.valueOf(i)));
                handleBottomBarHighlight();
                return;
            }
        }
        S5Logger.w("no radio entry in the menu", FlowTag.NATIVE_MENU);
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Sharing
    // ---------------------------------------------------------------------------------------------

    /**
     * Shares the shown page: its Open Graph data is read in the background (getMetaData).
     */
    private void shareCurrentPage() {
        String url = mCurrentFragment instanceof MyWebViewFragment
                ? DataUtils.getInstance(this).getCurrentUrlDisplayed()
                : UrlNavigationManager.getInstance().getLastUrlFromHistory();
        if (url == null) {
            S5Logger.w("nothing to share", FlowTag.APP_SHARE_EXT);
            return;
        }
        S5Logger.i("reading page meta data for sharing", FlowTag.APP_SHARE_EXT);
        GeneralUtils.getInstance().parsePageMetaData(url, this);
    }

    private void startShareChooser(String subject, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, "שתף באמצעות"));
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - MainActivityActionListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void handleHeaderClicks(UrlType urlType) {
        S5Logger.i("header action " + urlType.getType(), FlowTag.APP_NAVIGATION);
        switch (urlType.getType()) {
            case HEADER_URL_SHARE:
                shareCurrentPage();
                break;
            case HEADER_URL_BACK:
                onBackPressed();
                break;
            case HEADER_URL_RADIO:
                toggleRadioMenu();
                break;
            case HEADER_URL_LOGO:
                if (mMenuFragmentContainer != null) {
                    closeMenu(false);
                }
                showMainFeed();
                handleBottomBarHighlight();
                break;
        }
    }

    /**
     * Shows the header buttons of a screen type (Constants.HEADER_TYPE_*): the main buttons
     * (radio, podcasts, board, winner) on feeds, share and comments on article pages. The comments
     * button follows the page (toggleCommentsVisibility).
     */
    @Override
    public void handleHeaderMod(int headerState) {
        ToolbarBinding toolbar = mBinding.toolbarLayout;
        boolean showBack = headerState != Constants.HEADER_TYPE_MAIN_FEED;
        boolean showMainButtons = headerState == Constants.HEADER_TYPE_MAIN_FEED
                || headerState == Constants.HEADER_TYPE_INTERNAL_FEED;
        boolean showPageButtons = headerState == Constants.HEADER_TYPE_ARTICLE_BRANDED
                || headerState == Constants.HEADER_TYPE_ARTICLE_UNBRANDED
                || headerState == Constants.HEADER_TYPE_TICKER;
        toolbar.backBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
        toolbar.iconBtn.setVisibility(View.VISIBLE);
        toolbar.llHeaderButtons.setVisibility(showMainButtons ? View.VISIBLE : View.GONE);
        toolbar.linearLayout4.setVisibility(showPageButtons ? View.VISIBLE : View.GONE);
        if (headerState != Constants.HEADER_TYPE_ARTICLE_BRANDED) {
            toolbar.commentsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing in the tree loads the red button's page or shows it; opening the writers chat hides
     * it.
     */
    @Override
    public void handleRedBtn(boolean didClickBTN) {
        mBinding.redButton.setVisibility(View.GONE);
    }

    @Override
    public void hideStickyBottomBanner() {
        mBinding.stickyBottomBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void openImageViewer(UrlType url) {
        // The url of a WRITERS_IMAGE_ITEM is the message aid.
        Intent intent = new Intent(this, ActivityImageViewer.class);
        intent.putExtra(IMAGE_AID_EXTRA, Long.parseLong(url.getUrl()));
        startActivityForResult(intent, Constants.IMAGE_VIEW_CODE);
    }

    @Override
    public void notifyMenuClosed(boolean toEmitData) {
        if (mMenuClosedListener != null) {
            mMenuClosedListener.onMenuClosed(toEmitData);
        }
    }

    @Override
    public void handleSendMail(UrlType url) {
        ImplicitIntentSender.getInstance().sendIntent(this, new Intent(Intent.ACTION_SENDTO, Uri.parse(url.getUrl())));
    }

    /**
     * WritersChatFragment takes NO_ID or the aid of the message to scroll to, which a shared
     * newsflash link carries as its "aid" parameter.
     */
    @Override
    public void handleWritersChat(UrlType url) {
        String aid = Uri.parse(url.getUrl()).getQueryParameter("aid");
        UrlType chatUrlType = new UrlType(Type.WRITERS_CHAT, aid != null ? aid : WritersChatFragment.NO_ID);
        showFragment(WritersChatFragment.newInstance(this, chatUrlType), WritersChatFragment.TAG);
    }

    @Override
    public void addSelectedMenuItemIndex(int index) {
        mSelectedMenuItemIndex = index;
    }

    /**
     * Opens a page (branded article or page, internal feed page, ticker game) in the web view.
     * The shown web view loads it itself: a page reached from a link in it records its own history
     * entry (MyWebViewFragment.shouldOverrideUrlLoading), and loads without keepState come from
     * back navigation, which counts no interstitial points.
     */
    @Override
    public void handleSectionFeedUrl(UrlType url, boolean keepState) {
        if (isHeldForPurchase(url.getUrl(), () -> handleSectionFeedUrl(url, keepState))) {
            return;
        }
        DataUtils.getInstance(this).setFeedMode(MyWebViewFragment.TAG);
        if (mCurrentFragment instanceof MyWebViewFragment) {
            ((MyWebViewFragment) mCurrentFragment).handleUrl(url, false, mIsHandlingLink || !keepState);
        } else {
            MyWebViewFragment webViewFragment = MyWebViewFragment.newInstance(this, url);
            webViewFragment.setWebPageCommentsListener(this);
            webViewFragment.setWidgetListener(this);
            showFragment(webViewFragment, MyWebViewFragment.TAG);
        }
    }

    /**
     * Opens a section feed: its JSON is downloaded and handed to SectionFeedFragment by
     * onSectionFeedLoaded.
     */
    @Override
    public void handleSectionFeedXml(UrlType url) {
        if (isHeldForPurchase(url.getUrl(), () -> handleSectionFeedXml(url))) {
            return;
        }
        mSectionUrl = url.getUrl();
        mSectionName = url.getSectionName();
        ArrayList<MenuItemDescription> menuItems = DataUtils.getInstance(this).getMainMenuItemDescriptions();
        // Opened from the menu, the section is named after the menu entry clicked.
        if (mSectionName == null && mSelectedMenuItemIndex >= 0 && mSelectedMenuItemIndex < menuItems.size()) {
            mSectionName = menuItems.get(mSelectedMenuItemIndex).getTitle();
        }
        if (mSectionFeedFragment == null) {
            mSectionFeedFragment = SectionFeedFragment.newInstance(this);
        }
        if (mCurrentFragment == mSectionFeedFragment) {
            // The shown section stays until the new one arrives.
            mBinding.customLoaderLoading.getRoot().setVisibility(View.VISIBLE);
        } else {
            showFragment(mSectionFeedFragment, SectionFeedFragment.TAG);
        }
        DataUtils.getInstance(this).setFeedMode(SectionFeedFragment.TAG);
        DataUtils.getInstance(this).getDataFromServerForSection(this, this, mSectionUrl, mSectionName);
    }

    @Override
    public void openInBrowser(String url) {
        ImplicitIntentSender.getInstance().sendIntent(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the Mobiz page in MobizLoginFragment: the SDK's MobizView loads it in its web view
     * with MobizLogin, and once loaded (widgetView) the fragment takes the view over.
     */
    @Override
    public void openInMobizFragment(String url) {
        S5Logger.i("opening mobiz", FlowTag.MOBIZ);
        S5Logger.d(url, FlowTag.MOBIZ);
        mMobizLoginFragment = MobizLoginFragment.newInstance();
        mMobizLoginFragment.setStartingUrl(url);
        MobizLogin mobizLogin = new MobizLogin(this, null, null, url);
        mMobizView = new MobizView(this, "connected".equals(MobizConfig.getInstance().getUserStatus()), mobizLogin, this);
        mMobizView.setMobizGoogleLogin(mMobizLoginFragment);
        mMobizView.setMobizFacebookLogin(mMobizLoginFragment);
        mMobizLoginFragment.setMobizView(mobizLogin.getWebView());
        mMobizLoginFragment.show(getSupportFragmentManager(), MobizLoginFragment.TAG);
    }

    @Override
    public void closeFragmentWithSubMenu() {
        if (!mIsSubMenuOpen) {
            return;
        }
        S5Logger.i("closing sub menu", FlowTag.NATIVE_MENU);
        getSupportFragmentManager().popBackStackImmediate(SUB_MENU_BACK_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mIsSubMenuOpen = false;
        mMenuFragmentContainer.subMenuClosed();
    }

    /**
     * The URL of an OPEN_NATIVE_SUB_ITEM_MENU is the position of its entry in the main menu.
     */
    @Override
    public void openFragmentWithSubMenu(UrlType url) {
        S5Logger.i("opening sub menu", FlowTag.NATIVE_MENU);
        ArrayList<MenuItemDescription> subItems = DataUtils.getInstance(this).createMenuItemDescriptionsForId(url.getUrl());
        String title = DataUtils.getInstance(this).getMainMenuItemDescriptions().get(Integer.parseInt(url.getUrl())).getTitle();
        MenuFragment subMenuFragment = MenuFragment.newInstance(this, subItems, true, title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuFragment, subMenuFragment, MenuFragment.TAG)
                .addToBackStack(SUB_MENU_BACK_STACK_NAME)
                .commitAllowingStateLoss();
        mIsSubMenuOpen = true;
        mMenuFragmentContainer.subMenuOpened(subMenuFragment);
    }

    /**
     * UrlNavigationManager passes whether the stream is live as the boolean.
     */
    @Override
    public void openInMediaPlayer(UrlType url, boolean hasUserSelectedQuality) {
        mIsFeedPlayerFullScreen = false;
        startMediaPlayer(url, hasUserSelectedQuality, 0);
    }

    /**
     * Called through UrlNavigationManager.execOpenInMediaPlayer by the feed's player item, which
     * goes full screen at its position; the player's returned position goes back to it.
     */
    @Override
    public void openInMediaPlayer(UrlType url, boolean hasUserSelectedQuality, long videoTimestampMilis) {
        mIsFeedPlayerFullScreen = true;
        startMediaPlayer(url, hasUserSelectedQuality, videoTimestampMilis);
    }

    /**
     * The page's player params (MyWebViewFragment's playerParams bridge, kept as the link's params)
     * are the player's VAST page params.
     */
    private void startMediaPlayer(UrlType url, boolean isLive, long positionMillis) {
        if (isHeldForPurchase(url.getUrl(), () -> startMediaPlayer(url, isLive, positionMillis))) {
            return;
        }
        S5Logger.i("opening media player", FlowTag.VIDEO_PLAYER);
        Intent intent = new Intent(this, MediaPlayerActivity.class);
        intent.setData(Uri.parse(url.getUrl()));
        intent.putExtra(MediaPlayerActivity.LIVE_EXTRA, isLive);
        intent.putExtra(MediaPlayerActivity.SEEK_POSITION, positionMillis);
        intent.putExtra(MediaPlayerActivity.NEWS_FLASH_EXTRA, url.getType() == Type.WRITERS_VIDEO_ITEM);
        intent.putExtra(MediaPlayerActivity.PAID_STREAMS_EXTRA, mPaidStreams);
        intent.putExtra(MediaPlayerActivity.VAST_PAGE_PARAMS, url.getParams());
        sOpeningMediaPlayer = true;
        startActivityForResult(intent, Constants.PLAYER_ACTIVITY_CODE);
    }

    @Override
    public void showMainFeed() {
        showMainFeed(true);
    }

    /**
     * Highlights the bottom navigation entry of what is shown: the menu entry while the menu is
     * open, the main page's entry on the main feed, else the entry of the last URL opened. With
     * no match the highlight stays.
     */
    @Override
    public void handleBottomBarHighlight() {
        ArrayList<MenuItemDescription> items = DataUtils.getInstance(this).getBottomNavigationItems();
        UrlNavigationManager navigationManager = UrlNavigationManager.getInstance();
        String toggleMenu = navigationManager.getRegex("TOGGLE_MENU_ACTION");
        String lastUrl = navigationManager.getLastUrlFromHistory();
        for (int i = 0; i < items.size(); i++) {
            MenuItemDescription description = items.get(i);
            String url = description.isSplit() ? description.getUrlAndroid() : description.getUrl();
            if (url == null || url.isEmpty()) {
                continue;
            }
            boolean isShown;
            if (mMenuFragmentContainer != null) {
                isShown = toggleMenu != null && url.contains(toggleMenu);
            } else if (mCurrentFragment == mMainFeedFragment) {
                UrlType urlType = new UrlType(Type.UNIDENTIFIED_URL, url);
                navigationManager.checkMainPage(urlType);
                isShown = urlType.getType().equals(Type.MAIN_PAGE);
            } else {
                isShown = lastUrl != null && withoutTrailingSlash(navigationManager.removeRedundantParams(url))
                        .equals(withoutTrailingSlash(navigationManager.removeRedundantParams(lastUrl)));
            }
            if (isShown) {
                mBinding.bottomNavigation.getMenu().getItem(i).setChecked(true);
                return;
            }
        }
    }

    private static String withoutTrailingSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * menuAction null toggles the menu. allowBackStack and keepState only tell where the call
     * comes from (back navigation, the toggle URL); a menu closed by a toggle shows the screen
     * under it again, one closed with CLOSE gives way to the screen just opened.
     */
    @Override
    public void toggleFragmentWithMainMenu(MenuAction menuAction, boolean allowBackStack, boolean keepState) {
        boolean isOpen = mMenuFragmentContainer != null;
        if (menuAction == MenuAction.OPEN || (menuAction == null && !isOpen)) {
            if (!isOpen) {
                openMenu();
            }
        } else if (isOpen) {
            closeMenu(menuAction == null);
        }
    }

    /**
     * No Custom Tabs library is in the build: the share page (Facebook's sharer) opens in the
     * browser.
     */
    @Override
    public void shareWithCustomTabs(UrlType url) {
        openInBrowser(url.getUrl());
    }

    /**
     * Reloads a feed (Constants.UPDATE_MAIN_FEED or UPDATE_SECTION_FEED); the new items arrive
     * through onMainFeedLoaded / onSectionFeedLoaded.
     */
    @Override
    public void updateData(int selectedPosition) {
        DataUtils dataUtils = DataUtils.getInstance(this);
        if (selectedPosition == Constants.UPDATE_SECTION_FEED && mSectionUrl != null) {
            S5Logger.i("reloading section feed", FlowTag.SECTION_FEED, FlowTag.FEED_RELOAD);
            dataUtils.setFeedMode(SectionFeedFragment.TAG);
            dataUtils.getDataFromServerForSection(this, this, mSectionUrl, mSectionName);
        } else {
            S5Logger.i("reloading main feed", FlowTag.MAIN_FEED, FlowTag.FEED_RELOAD);
            dataUtils.setFeedMode(MainFeedFragment.TAG);
            dataUtils.getDataFromServerForMain(this, this);
        }
    }

    /**
     * AdsUtils has removed the banners that failed from the current feed's items: the shown feed
     * takes them again.
     */
    @Override
    public void feedLoadedWithBanners() {
        DataUtils dataUtils = DataUtils.getInstance(this);
        ArrayList<IFlexible> items = dataUtils.getCurrentFeedItemsByFeedMode();
        if (items == null) {
            return;
        }
        dataUtils.setCurrentFeedItems(items);
        if (MainFeedFragment.TAG.equals(dataUtils.getCurrentFeedMode()) && mMainFeedFragment != null) {
            mMainFeedFragment.onDataChange(items);
        } else if (SectionFeedFragment.TAG.equals(dataUtils.getCurrentFeedMode()) && mSectionFeedFragment != null) {
            mSectionFeedFragment.onDataChange(items);
        }
    }

    /**
     * The menu's push row asks for this when the system's notifications are off: the snack bar
     * leads to the app's notification settings.
     */
    @Override
    public void openPushSnackBar() {
        Snackbar.make(mBinding.getRoot(), R.string.notifications, Snackbar.LENGTH_LONG)
                .setAction(R.string.ok, v -> {
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    } else {
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                    }
                    ImplicitIntentSender.getInstance().sendIntent(this, intent);
                })
                .show();
    }

    @Override
    public void showStickyBottomBanner(AdManagerAdView mAdView) {
        mBinding.stickyBottomBannerContainer.removeAllViews();
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mBinding.stickyBottomBannerContainer.addView(mAdView);
        mBinding.stickyBottomBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInterstitial(AdManagerInterstitialAd mInterstitialAd) {
        if (isMainFeedShown()) {
            notifyMainFeedVisibility(false);
        }
        mInterstitialAd.show(this);
    }

    /**
     * The URL is either the radio page (the radio row's "to the radio app" button), which opens
     * the radio app or else the page, or the {url, title, isLive} JSON of a page's playItemByUrl
     * bridge, which New_Radio_MediaPlayer plays.
     */
    @Override
    public void openRadio(UrlType url) {
        String radioUrl = url.getUrl();
        try {
            new JSONObject(radioUrl);
            S5Logger.i("opening embedded radio player", FlowTag.RADIO_EMBED_NATIVE_PLAYER);
            Intent intent = new Intent(this, New_Radio_MediaPlayer.class);
            intent.putExtra(RADIO_URL_EXTRA, radioUrl);
            startActivityForResult(intent, Constants.PLAYER_RADIO_CODE);
        } catch (JSONException e) {
            Intent radioApp = getPackageManager().getLaunchIntentForPackage(Constants.RADIO_PACKAGE_NAME);
            if (radioApp != null) {
                startActivity(radioApp);
            } else {
                openInBrowser(radioUrl);
            }
        }
    }

    @Override
    public void shareNewsflashMessage(String message, String lid) {
        // Called with the subject and the text to share (the message and its link).
        startShareChooser(message, lid);
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - MobizFragmentListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void mobizOpened() {
        S5Logger.i("mobiz opened", FlowTag.MOBIZ);
    }

    /**
     * @param finishActivity true when Mobiz was left through its logo, false through back or close
     */
    @Override
    public void mobizClosed(boolean finishActivity) {
        S5Logger.i("mobiz closed", FlowTag.MOBIZ);
        if (mMobizClosedListener != null) {
            mMobizClosedListener.onMobizClosed(mMobizUserDetails, finishActivity);
        }
    }

    @Override
    public void resetMobiz() {
        mMobizLoginFragment = null;
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Billing (ContextProvider, BillingConsumeListener)
    // ---------------------------------------------------------------------------------------------

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A URL that is a key of the Mobiz product map is paid content: it is opened only when
     * BillingImpl.consume answers ALLOW (result). Other URLs open at once. Pages come with the
     * app's page param (APP_CUSTOM_PAGE_PARAM) added, so the URL without its query counts too.
     */
    private boolean isHeldForPurchase(String url, Runnable open) {
        Map<String, String> products = DataUtils.getInstance(this).getProducts();
        if (products == null) {
            products = DataUtils.getLocalProducts(this);
        }
        String productKey = products.containsKey(url) ? url : url.split("\\?")[0];
        if (mIsOpeningPaidContent || !products.containsKey(productKey)) {
            return false;
        }
        S5Logger.i("paid content, asking the mobiz server", FlowTag.BILLING_FLOW);
        mPaidContent = open;
        BillingImpl.getInstance().consume(this, productKey);
        return true;
    }

    /**
     * The answer to BillingImpl.consume for paid content: only ALLOW lets the user in, and the
     * streams then opened are paid ones, which the player shows without ads. A signed out user
     * gets the Mobiz login, as from the menu's user header.
     */
    @Override
    public void result(ConsumeStatus status) {
        S5Logger.i("paid content: " + status, FlowTag.BILLING_FLOW);
        mPaidStreams = status == ConsumeStatus.ALLOW;
        Runnable paidContent = mPaidContent;
        mPaidContent = null;
        if (status == ConsumeStatus.ALLOW && paidContent != null) {
            mIsOpeningPaidContent = true;
            paidContent.run();
            mIsOpeningPaidContent = false;
        } else if (status == ConsumeStatus.USER_NOT_CONNECTED) {
            String loginUrl = MobizConfig.getInstance().getConfigInfo().getMobizDomain()
                    + MobizConfig.getInstance().getConfigInfo().getLoginSubDomain();
            UrlNavigationManager.getInstance().handleUrl(this, new UrlType(Type.UNIDENTIFIED_URL, loginUrl), true);
        } else if (status == ConsumeStatus.NO_INTERNET_CONNECTION) {
            Snackbar.make(mBinding.getRoot(), R.string.no_internet, Snackbar.LENGTH_LONG).show();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - MobizWidgetListener
    // ---------------------------------------------------------------------------------------------

    /**
     * The Mobiz page (in MobizLoginFragment or in an article's widget) reports the user's login
     * state or its close button.
     */
    @Override
    public void widgetListener(InfoUserAndStatusView infoUserAndStatusView) {
        S5Logger.i("mobiz widget action " + infoUserAndStatusView.getAction(), FlowTag.MOBIZ);
        if (infoUserAndStatusView.getAction() == Actions.CLOSE_VIEW) {
            if (mMobizLoginFragment != null) {
                mobizClosed(false);
                mMobizLoginFragment.dismiss();
            }
        } else {
            mMobizUserDetails = new MobizUserDetails(infoUserAndStatusView,
                    infoUserAndStatusView.getAction() == Actions.LOGIN);
        }
    }

    /**
     * MobizView's page has loaded: MobizLoginFragment takes the view over with its own client.
     */
    @Override
    public void widgetView(WebView webViewInfo) {
        if (mMobizLoginFragment != null) {
            mMobizLoginFragment.setMobizAfterLoadFragment(webViewInfo);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Feeds, ads, sharing and app callbacks
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onMainFeedLoaded(ArrayList<IFlexible> categoryList) {
        S5Logger.i("main feed loaded", FlowTag.MAIN_FEED, FlowTag.FEED_RELOAD);
        mBinding.swipeRefreshLayout.setRefreshing(false);
        if (mMainFeedFragment != null) {
            mMainFeedFragment.onDataChange(categoryList);
        }
    }

    @Override
    public void onSectionFeedLoaded(ArrayList<IFlexible> categoryList) {
        S5Logger.i("section feed loaded", FlowTag.SECTION_FEED, FlowTag.FEED_RELOAD);
        mBinding.swipeRefreshLayout.setRefreshing(false);
        mBinding.customLoaderLoading.getRoot().setVisibility(View.GONE);
        if (mSectionFeedFragment != null) {
            mSectionFeedFragment.onDataChange(categoryList);
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        S5Logger.i("interstitial closed", FlowTag.REQUEST_ADS);
        if (isMainFeedShown()) {
            notifyMainFeedVisibility(true);
        }
    }

    /**
     * Arrives on a background thread with the shared page's Open Graph data.
     */
    @Override
    public void getMetaData(UrlMetaData metaData) {
        runOnUiThread(() -> {
            String title = metaData.getTitle() != null ? metaData.getTitle() : "";
            startShareChooser(title, getString(R.string.read_article_from_sport5) + "\n\n"
                    + title + "\n" + metaData.getUrl());
        });
    }

    @Override
    public void toggleCommentsVisibility(boolean shouldShow) {
        mBinding.toolbarLayout.commentsBtn.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAppIsInBackground() {
        S5Logger.i("app went to the background", FlowTag.APP_START_UP);
    }

    /**
     * Away longer than the config's refresh interval, the app starts again from the splash.
     */
    @Override
    public void onAppReturnedFromBackground() {
        S5Logger.i("app returned from the background", FlowTag.APP_START_UP, FlowTag.RESTART_SPLASH);
        GeneralUtils.getInstance().checkIfRestart(this);
    }
}
