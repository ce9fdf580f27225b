package lorveto.com.il.sport5.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import lorveto.com.il.sport5.databinding.ActivityMainBinding;
import lorveto.com.il.sport5.fragments.MainFeedFragment;
import lorveto.com.il.sport5.fragments.MobizLoginFragment;
import lorveto.com.il.sport5.interfaces.MainActivityActionListener;
import lorveto.com.il.sport5.interfaces.MainActivityVisibilityListener;
import lorveto.com.il.sport5.interfaces.MenuClosedListener;
import lorveto.com.il.sport5.interfaces.MobizClosedListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.menu.MenuAction;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.Constants;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.ImplicitIntentSender;
import lorveto.com.il.sport5.utils.UrlNavigationManager;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Host of the app's screens, started by SplashScreenActivity once the main feed is ready. It shows
 * the main feed and is the action listener that UrlNavigationManager and AdsUtils call.
 */
public class MainActivity extends AppCompatActivity
        implements MainActivityActionListener, MobizLoginFragment.MobizFragmentListener {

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
    private MainFeedFragment mMainFeedFragment;
    private MenuClosedListener mMenuClosedListener;
    private MobizClosedListener mMobizClosedListener;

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

    public void resetMobizActivity() {
    }

    private boolean isMainFeedShown() {
        return mMainFeedFragment != null && mMainFeedFragment.isAdded();
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Activity Lifecycle
    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        S5Logger.i("main activity created", FlowTag.APP_START_UP);

        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The launcher must be registered before the activity is started.
        ImplicitIntentSender.getInstance().init(this);
        UrlNavigationManager.getInstance().setActionListener(this);
        AdsUtils.getInstance().setMainActivityActionListener(this);
        // The feed's layout manager reads the screen height.
        GeneralUtils.getInstance().setScreenHeight(this);

        showMainFeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isMainFeedShown()) {
            notifyMainFeedVisibility(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        notifyMainFeedVisibility(false);
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - MainActivityActionListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void handleHeaderClicks(UrlType urlType) {
    }

    @Override
    public void handleHeaderMod(int headerState) {
    }

    @Override
    public void handleRedBtn(boolean didClickBTN) {
    }

    @Override
    public void hideStickyBottomBanner() {
        mBinding.stickyBottomBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void openImageViewer(UrlType url) {
        // The url of a WRITERS_IMAGE_ITEM is the message aid.
        Intent intent = new Intent(this, ActivityImageViewer.class);
        intent.putExtra("aid", Long.parseLong(url.getUrl()));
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

    @Override
    public void handleWritersChat(UrlType url) {
    }

    @Override
    public void addSelectedMenuItemIndex(int index) {
    }

    @Override
    public void handleSectionFeedUrl(UrlType url, boolean keepState) {
    }

    @Override
    public void handleSectionFeedXml(UrlType url) {
    }

    @Override
    public void openInBrowser(String url) {
        ImplicitIntentSender.getInstance().sendIntent(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void openInMobizFragment(String url) {
    }

    @Override
    public void closeFragmentWithSubMenu() {
    }

    @Override
    public void openFragmentWithSubMenu(UrlType url) {
    }

    /**
     * UrlNavigationManager passes whether the stream is live as the boolean.
     */
    @Override
    public void openInMediaPlayer(UrlType url, boolean hasUserSelectedQuality) {
        openInMediaPlayer(url, hasUserSelectedQuality, 0);
    }

    @Override
    public void openInMediaPlayer(UrlType url, boolean hasUserSelectedQuality, long videoTimestampMilis) {
        Intent intent = new Intent(this, MediaPlayerActivity.class);
        intent.setData(Uri.parse(url.getUrl()));
        intent.putExtra(MediaPlayerActivity.LIVE_EXTRA, hasUserSelectedQuality);
        intent.putExtra(MediaPlayerActivity.SEEK_POSITION, videoTimestampMilis);
        intent.putExtra(MediaPlayerActivity.NEWS_FLASH_EXTRA, url.getType() == Type.WRITERS_VIDEO_ITEM);
        sOpeningMediaPlayer = true;
        startActivityForResult(intent, Constants.PLAYER_ACTIVITY_CODE);
    }

    @Override
    public void showMainFeed() {
        if (mMainFeedFragment == null) {
            mMainFeedFragment = MainFeedFragment.newInstance(this);
        }
        DataUtils.getInstance(this).setFeedMode(MainFeedFragment.TAG);
        getSupportFragmentManager().beginTransaction()
                .replace(mBinding.fragmentContainer.getId(), mMainFeedFragment, MainFeedFragment.TAG)
                .commit();
        notifyMainFeedVisibility(true);
    }

    @Override
    public void handleBottomBarHighlight() {
    }

    @Override
    public void toggleFragmentWithMainMenu(MenuAction menuAction, boolean allowBackStack, boolean keepState) {
    }

    @Override
    public void shareWithCustomTabs(UrlType url) {
    }

    @Override
    public void updateData(int selectedPosition) {
    }

    @Override
    public void feedLoadedWithBanners() {
    }

    @Override
    public void openPushSnackBar() {
    }

    @Override
    public void showStickyBottomBanner(AdManagerAdView mAdView) {
        mBinding.stickyBottomBannerContainer.removeAllViews();
        mBinding.stickyBottomBannerContainer.addView(mAdView);
        mBinding.stickyBottomBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInterstitial(AdManagerInterstitialAd mInterstitialAd) {
        mInterstitialAd.show(this);
    }

    @Override
    public void openRadio(UrlType url) {
    }

    @Override
    public void shareNewsflashMessage(String message, String lid) {
        // Called with the subject and the text to share (the message and its link).
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);
        shareIntent.putExtra(Intent.EXTRA_TEXT, lid);
        ImplicitIntentSender.getInstance().sendIntent(this, Intent.createChooser(shareIntent, "שתף באמצעות"));
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - MobizFragmentListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void mobizOpened() {
    }

    @Override
    public void mobizClosed(boolean finishActivity) {
    }

    @Override
    public void resetMobiz() {
    }
}
