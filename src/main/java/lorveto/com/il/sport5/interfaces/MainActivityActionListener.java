/*
 * Collects the actions that feed items, menus and fragments can ask the main activity to perform:
 * navigation between feeds and fragments, opening URLs in a browser, media player, radio or image
 * viewer, sharing, and showing or hiding banner and interstitial ads. Most actions take a UrlType
 * describing the target. Several take flags such as keepState or allowBackStack that tell the
 * implementer whether to preserve the current screen state.
 */
package lorveto.com.il.sport5.interfaces;

import lorveto.com.il.sport5.models.object_results.menu.MenuAction;
import lorveto.com.il.sport5.models.url.UrlType;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public interface MainActivityActionListener {
    void handleHeaderClicks(UrlType urlType);

    void handleHeaderMod(int headerState);

    void handleRedBtn(boolean didClickBTN);

    void hideStickyBottomBanner();

    void openImageViewer(UrlType url);

    void notifyMenuClosed(boolean toEmitData);

    void handleSendMail(UrlType url);

    void handleWritersChat(UrlType url);

    void addSelectedMenuItemIndex(int index);

    void handleSectionFeedUrl(UrlType url, boolean keepState);

    void handleSectionFeedXml(UrlType url);

    void openInBrowser(String url);

    void openInMobizFragment(String url);

    void closeFragmentWithSubMenu();

    void openFragmentWithSubMenu(UrlType url);

    /**
     * This overload carries no start position; the next one adds a start timestamp in
     * milliseconds.
     */
    void openInMediaPlayer(UrlType url, boolean hasUserSelectedQuality);

    void openInMediaPlayer(UrlType url, boolean hasUserSelectedQuality, long videoTimestampMilis);

    void showMainFeed();

    void handleBottomBarHighlight();

    void toggleFragmentWithMainMenu(MenuAction menuAction, boolean allowBackStack, boolean keepState);

    void shareWithCustomTabs(UrlType url);

    void updateData(int selectedPosition);

    void feedLoadedWithBanners();

    void openPushSnackBar();

    void showStickyBottomBanner(AdManagerAdView mAdView);

    void showInterstitial(AdManagerInterstitialAd mInterstitialAd);

    void openRadio(UrlType url);

	void shareNewsflashMessage(String message, String lid);
}
