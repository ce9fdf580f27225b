/*
 * Keeps one shared instance that holds all ad state for the app: sticky bottom banners,
 * interstitials paced by a points counter, inline feed banners and TBL classic units. Config
 * setters fill in ad unit URLs, targets, interval rules and timeouts. Screens then call the sticky
 * banner and interstitial methods as the user navigates, and getAdUnitForUrl turns a page URL into
 * an ad unit ID for both. Feed code builds a list of banner items, counts finished requests
 * through incrementDfpBannerProgress, and calls updateBannersInAdapter to drop banners with no ad
 * and tell the activity. Most paths do nothing unless checkForAdBlocker passed when the instance
 * was created.
 */
package lorveto.com.il.sport5.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.Sport5App;
import lorveto.com.il.sport5.interfaces.InterstitialAdClosed;
import lorveto.com.il.sport5.interfaces.MainActivityActionListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.advertising_items.DfpBannerItem;
import lorveto.com.il.sport5.models.advertising_items.DfpBannerUrlItem;
import lorveto.com.il.sport5.models.advertising_items.DfpBannerXmlItem;
import lorveto.com.il.sport5.models.config.AdTarget;
import lorveto.com.il.sport5.models.config.InterstitialIntervalRegex;
import lorveto.com.il.sport5.models.feed_item.AbstractItem;
import lorveto.com.il.sport5.models.feed_item.FeedItemType;
import lorveto.com.il.sport5.models.feed_item.TBLClassicUnitFeedItem;
import lorveto.com.il.sport5.models.feed_item.TBLClassicUnitItem;
import lorveto.com.il.sport5.models.feed_item.UrlBannerItem;
import lorveto.com.il.sport5.models.feed_item.XmlBannerItem;
import lorveto.com.il.sport5.models.object_results.Item;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import eu.davidea.flexibleadapter.items.IFlexible;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.cyratra.android.TBLClassicPage;
import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.Taboola;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import o.a_2;

import org.jetbrains.annotations.NotNull;

/**
 * Not thread-confined: getInstance is the only synchronized path, and every other field is read
 * and written without locks.
 */
public class AdsUtils {

    /**
     * Section name sent as targeting for the main feed's sticky banner and for the first
     * interstitial request.
     */
    public static final String MAIN_FEED_SECTION_NAME = "ראשי";
    private static final String TAG = "AdsUtils";
    /**
     * Set once by getInstance. Several methods write fields through mInstance instead of this,
     * which is the same object once getInstance has run.
     */
    private static AdsUtils mInstance = null;

    private MainActivityActionListener mActionListener;

    /**
     * Keyed by feed item ID so adapters can find the unit built for their item with getUnitForId.
     * loadTBLViews refills it, and clearTBLUnits destroys the web views and empties it.
     */
    private HashMap<String, TBLClassicUnit> mTBLUnitsMap; // item id to unit

    /**
     * The one sticky banner view. createBannerAdViewWithParams loads a new banner only while this
     * is non-null, and it destroys the old view and replaces it on each call.
     */
    private AdManagerAdView mStickyBannerBottom;

    private List<AdTarget> mAdTargets;

    /**
     * True only when setBottomFeedStickyBannerUrl got a non-blank URL. When false, sticky banner
     * calls hide the banner instead of loading one.
     */
    private boolean mBottomFeedStickyBannerStatus;

    private int mVideoPlayerTimeout;
    /**
     * Result of checkForAdBlocker. It is false when /etc/hosts has a line containing "admob", and
     * then no sticky banners are created.
     */
    private boolean mDfpStatus;
    /**
     * Banner items for the current feed, rebuilt by createMainFeedDfpBanners or
     * createSectionFeedDfpBanners and looked up by ID substring.
     */
    private ArrayList<DfpBannerItem> mDfpBanners; 
    /**
     * Tracks whether the activity was last told to show the banner, so the "disabled" paths call
     * hideStickyBottomBanner only once per visible period.
     */
    private boolean mBottomStickyBannerVisible;

    private boolean mAdInPlayer;
    private String mAdInPlayerType;
    private String mAdInPlayerDfpUrl;
    private String mAdInPlayerArtimediaKey;
    private int mAdIntervalCounterLimit;
    private int mDefaultRegexInterval;
    /**
     * Ordered rules. The first one whose text appears in the URL sets the points added per page
     * view.
     */
    private ArrayList<InterstitialIntervalRegex> mInterstitialIntervalRegexes;
    private String mGeneralAdUrl;
    private String mMainAdUrl;
    private String mBottomFeedStickyBannerUrl;
    /**
     * Banners requested for the current feed, and banners reported done through
     * incrementDfpBannerProgress. Both are reset to 0 when the banner list is rebuilt.
     */
    private int mTotalDfpRequests, mDfpRequestsInProgress;
    private AdManagerInterstitialAd mPublisherInterstitialAd;
    private InterstitialAdClosed mInterstitialAdClosed;

    /**
     * Points collected since the last interstitial attempt. It is reset to 0 once it reaches
     * mAdIntervalCounterLimit.
     */
    private int mInterstitialAdsCounter;
    /**
     * Makes requestFirstInterstitialWithParams run only once for the life of the instance.
     */
    private boolean mDidRequestFirstInterstitialWithParams;
    /**
     * Targeting bundle from the latest page view. Each interstitial request reads it, including
     * the reload that follows a dismissed ad, so that reload targets the newest page.
     */
    private Bundle mTargetInterstitialBundle;
    private long mAdvertisementTimeout;

    /**
     * Core pacing step. It stores the targeting bundle, adds the points for its "url", and once
     * the total reaches the limit it shows or requests an interstitial and resets. Example: limit
     * 4, default interval 1, and a rule worth 3 whose text is in the URL. One default page gives
     * 1, then the matching page brings it to 4, which is at least 4, so showInterstitial runs and
     * the counter goes back to 0.
     */
    private void setInterstitialAdsCounter(Context context, Bundle targetId) {
        S5Logger.i("setting counter", FlowTag.DEEP_LINK_NAVIGATION);
        mInstance.mTargetInterstitialBundle = targetId;
        // The URL must be non-null when interval rules are set, because the matching lowercases
        // it.
        int points = checkInterstitialIntervalRegexesForUrl(targetId.getString("url"));
        mInterstitialAdsCounter += points;
        if (mInterstitialAdsCounter >= mAdIntervalCounterLimit) {
            S5Logger.i("showing interstitial", FlowTag.DEEP_LINK_NAVIGATION);
            // The counter is reset whatever showInterstitial does. If no ad was cached, this
            // attempt only starts a load, and the user must collect a full limit of points again
            // before the next show.
            showInterstitial(context);
            mInterstitialAdsCounter = 0;
        }
    }

    /**
     * Variant for pages known only by URL. The bundle carries just "url".
     */
    public void setInterstitialAdsCounter(Context context, String url) {
        S5Logger.i("setting counter", FlowTag.DEEP_LINK_NAVIGATION);
        Bundle targetBundle = new Bundle();
        targetBundle.putString("url", url);
        setInterstitialAdsCounter(context, targetBundle);
    }

    /**
     * Adds the section name to the targeting bundle along with the URL.
     */
    public void setInterstitialAdsCounter(Context context, String sectionName, String url) {
        Bundle targetBundle = new Bundle();
        targetBundle.putString("section_name", sectionName);
        targetBundle.putString("url", url);
        setInterstitialAdsCounter(context, targetBundle);
    }

    /**
     * Full targeting variant. These keys go to the ad request as network extras and differ from
     * the keys the sticky banner sends, for example "articleId" here and "articleID" there.
     */
    public void setInterstitialAdsCounter(Context context, String sectionName,
                                          String sectionId,
                                          String targetingCategory,
                                          String title,
                                          String subTitle,
                                          String articleId,
                                          String url) {
        Bundle targetBundle = new Bundle();
        targetBundle.putString("section_name", sectionName);
        targetBundle.putString("targetingCategory", targetingCategory);
        targetBundle.putString("categoryID", sectionId);
        targetBundle.putString("articleId", articleId);
        targetBundle.putString("itemTitle", title);
        targetBundle.putString("itemSubtitle", subTitle);
        targetBundle.putString("url", url);
        setInterstitialAdsCounter(context, targetBundle);
    }

    /**
     * Removal needs both a non-empty banner list to check against and non-empty adapter items.
     * With no banners known, shouldRemoveBanner would mark every banner item for removal.
     */
    private boolean canRemoveFalseBanners(ArrayList<IFlexible> items) {
        return mDfpBanners != null && !mDfpBanners.isEmpty() && items != null && !items.isEmpty();
    }

    // checking for ads blocked by specific sentence in /etc/hosts
    private boolean checkForAdBlocker() {
        // Returns true when no blocking line is found, when the file is missing, or when reading
        // fails. So only a readable hosts file with an "admob" line turns ads off.
        String strLine;
        try (FileInputStream fstream = new FileInputStream("/etc/hosts");
             BufferedReader br = new BufferedReader(new InputStreamReader(fstream))) {
            //Read File Line By Line
            while ((strLine = br.readLine()) != null) {
                // This is a plain case-sensitive substring check on each line, so commented-out
                // lines count too.
                if (strLine.contains("admob")) {
                    return false;
                }
            }
        } catch (FileNotFoundException e) {
            S5Logger.e(e);
            return true;
        } catch (IOException e) {
            S5Logger.e(e);
            return true;
        }
        return true;
    }

    /**
     * Matching is a case-insensitive substring test, not a regular expression, despite the rule's
     * field name. Rules are checked in list order and the first hit wins. With no rules, or no
     * hit, the default interval is returned.
     */
    private int checkInterstitialIntervalRegexesForUrl(String articleUrl) {
        if (mInterstitialIntervalRegexes != null && mInterstitialIntervalRegexes.size() > 0) {
            for (InterstitialIntervalRegex interval : mInterstitialIntervalRegexes) {
                if (articleUrl.toLowerCase().contains(interval.getRegex().toLowerCase())) {
                    return interval.getPoints();
                }
            }
        }
        return mDefaultRegexInterval;
    }

    /**
     * Builds and loads a fresh sticky banner with content targeting. It does nothing unless a
     * previous sticky view exists, which setBannerViews ensures. The old banner is hidden and
     * destroyed before the new one is loaded, so nothing shows until onAdLoaded.
     */
    private void createBannerAdViewWithParams(final Context context,
                                              String sectionName,
                                              String sectionId,
                                              String targetingCategory,
                                              String title,
                                              String titleBanner,
                                              int articleId,
                                              String url) {
        S5Logger.i(" AdsUtils.createBannerAdViewWithParams()", FlowTag.REQUEST_ADS);
        // remove current banner
        final AdManagerAdView adView = new AdManagerAdView(context);
        if (mStickyBannerBottom != null) {
            mBottomStickyBannerVisible = false;

            mActionListener.hideStickyBottomBanner();
            mStickyBannerBottom.destroy();
            mStickyBannerBottom = adView;
            // The ad unit comes from the page URL with type "sticky", so it falls back to
            // mBottomFeedStickyBannerUrl when no target matches.
            adView.setAdUnitId(getAdUnitForUrl(url, "sticky"));
            adView.setAdSizes(AdSize.BANNER);
            S5Logger.i("loading banner", FlowTag.REQUEST_ADS);

            // The listener captures this adView, not the field, so a late callback from a replaced
            // banner still toggles the visibility flag and passes its own view to the activity.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    S5Logger.e(new Exception(loadAdError.getMessage()), FlowTag.REQUEST_ADS);
                    mBottomStickyBannerVisible = false;
                    mActionListener.hideStickyBottomBanner();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    S5Logger.i("sticky banner loaded", FlowTag.REQUEST_ADS);
                    mBottomStickyBannerVisible = true;
                    mActionListener.showStickyBottomBanner(adView);
                }
            });

            // Content targeting sent as network extras. For feed pages most values are empty
            // strings and the article ID is "0".
            Bundle contentBundle = new Bundle();
            contentBundle.putString("section_name", sectionName);
            contentBundle.putString("categoryID", sectionId);
            contentBundle.putString("targetingCategory", targetingCategory);
            contentBundle.putString("title", title);
            contentBundle.putString("subtitle", titleBanner);
            // The same banner title goes under both "subtitle" and "itemSubtitle".
            contentBundle.putString("itemSubtitle", titleBanner);
            contentBundle.putString("articleID", String.valueOf(articleId));
            contentBundle.putString("url", url);

            // Failures while building or loading the request are only logged. The banner then
            // stays hidden, since it was hidden above.
            try {
                AdManagerAdRequest.Builder adsReferenceBuilder = new AdManagerAdRequest.Builder();
                adsReferenceBuilder.setContentUrl(url);
                adsReferenceBuilder.addNetworkExtrasBundle(a_2.class, contentBundle);
                AdManagerAdRequest request = adsReferenceBuilder.build();
                adView.loadAd(request);

            } catch (IllegalArgumentException illegalEx) {
                S5Logger.e(illegalEx, FlowTag.REQUEST_ADS);

            } catch (NullPointerException npe) {
                S5Logger.e(npe, FlowTag.REQUEST_ADS);
            }
        }
    }

    /**
     * Picks an ad unit ID for a URL and ad type. Targets are walked in list order, and for each
     * target of the matching type an exact, case-insensitive section URL match wins, then a match
     * of the URL's FolderID query value against the target's folder IDs. With no targets or an
     * empty URL it falls back to the sticky URL for "sticky" and the general ad URL otherwise. The
     * fallback can be null if the config never set it.
     */
    private String getAdUnitForUrl(String url, String adType) {
        String headlineFolderId = "";
        if (mInstance.mAdTargets != null && url != null && !url.isEmpty()) {

            Uri articleUri = Uri.parse(url);
            final String folderId = "FolderID";
            try {
                // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical
                // URIs. In that case the folder ID stays empty and only section URL matching can
                // apply.
                headlineFolderId = articleUri.getQueryParameter(folderId);

            } catch (UnsupportedOperationException ex) {
                S5Logger.i("Failed to parse url: " + url);
                S5Logger.e(ex, FlowTag.REQUEST_ADS);
            }

            String sectionUrl = UrlNavigationManager.getInstance().removeRedundantParams(url);
            S5Logger.i("AdsUtils.getAdUnitForUrl() type : %s" + adType, FlowTag.REQUEST_ADS);

            // A target whose ad unit ID is null is skipped, even on a match, and the search
            // continues with later targets.
            for (AdTarget adTarget : mInstance.mAdTargets) {
                if (adTarget.getAdType() != null && adTarget.getAdType().equals(adType)) {
                    if (adTarget.getSectionUrl() != null && !adTarget.getSectionUrl().isEmpty()) {
                        // The section URL compared here is the result of removeRedundantParams,
                        // not the raw URL.
                        if (!sectionUrl.isEmpty() && sectionUrl.equalsIgnoreCase(adTarget.getSectionUrl())) {
                            // returns the current url
                            S5Logger.i("AdsUtils.getAdUnitForUrl() returning adUnit for url", FlowTag.REQUEST_ADS);
                            S5Logger.d(adTarget.getAdUnitId(), FlowTag.REQUEST_ADS);
                            if (adTarget.getAdUnitId() != null) {
                                return adTarget.getAdUnitId();
                            }
                        }
                    }
                    // Folder matching runs even when the section URL check failed, so either kind
                    // of match on the same target is enough.
                    List<String> folderIdsForTarget = adTarget.getFolderIds();
                    if (folderIdsForTarget != null) {
                        for (String id : folderIdsForTarget) {
                            if (headlineFolderId != null && !headlineFolderId.isEmpty() && headlineFolderId.equals(id)) {
                                // returns the current url
                                S5Logger.i("AdsUtils.getAdUnitForUrl() returning adUnit for url", FlowTag.REQUEST_ADS);
                                S5Logger.d(adTarget.getAdUnitId(), FlowTag.REQUEST_ADS);
                                if (adTarget.getAdUnitId() != null) {
                                    return adTarget.getAdUnitId();
                                }
                            }
                        }
                    }
                }
            }
        }

        // returns the default url
        S5Logger.i("AdsUtils.getAdUnitForUrl() returning default adUnit", FlowTag.REQUEST_ADS);
        String defaultUrl = null;
        if (adType.equals("sticky")) {
            defaultUrl = mInstance.mBottomFeedStickyBannerUrl;
        } else {
            defaultUrl = mInstance.mGeneralAdUrl;
        }

        S5Logger.d(defaultUrl, FlowTag.REQUEST_ADS);
        return defaultUrl;
    }

    /**
     * Lazy singleton guarded by the class lock. The first call reads /etc/hosts once, and later
     * results of the ad blocker check are never refreshed.
     */
    public static AdsUtils getInstance() {
        synchronized (AdsUtils.class) {
            if (mInstance == null) {
                mInstance = new AdsUtils();
                // The nested getInstance call re-enters the same lock and returns the instance
                // just assigned, because mInstance is already non-null.
                mInstance.mDfpStatus = getInstance().checkForAdBlocker();
                mInstance.mDfpBanners = new ArrayList<>();
                mInstance.mTBLUnitsMap = new HashMap<>();
                // Starts as true so the first "sticky disabled" call still hides whatever banner
                // the activity may be showing.
                mInstance.mBottomStickyBannerVisible = true;
            }
            return mInstance;
        }
    }

    /**
     * Loads an interstitial for the unit chosen from the stored bundle's "url" with type
     * "interstitial". The result is cached in mPublisherInterstitialAd for showInterstitial to use
     * later. With no "url" in the bundle, as in the first request, the general ad URL is used.
     */
    private void requestNewInterstitialWithParams(Context context) {
        S5Logger.i("loading new interstitial", FlowTag.DEEP_LINK_NAVIGATION, FlowTag.REQUEST_ADS);
        String adUnitForUrl = getAdUnitForUrl(mInstance.mTargetInterstitialBundle.getString("url"), "interstitial");
        S5Logger.i("loading new interstitial", FlowTag.DEEP_LINK_NAVIGATION, FlowTag.REQUEST_ADS);

        // A null or blank unit ID means no interstitial is configured, so no request is made and
        // the cached ad stays as it is.
        if (adUnitForUrl != null && !adUnitForUrl.trim().equals("")) {
            S5Logger.i("requesting interstitial", FlowTag.DEEP_LINK_NAVIGATION, FlowTag.REQUEST_ADS);

            AdManagerAdRequest.Builder adMobBuilder = new AdManagerAdRequest.Builder();
            // Passes the whole targeting bundle, so keys from the latest setInterstitialAdsCounter
            // call travel with the request. The content URL is a fixed value, not the page URL.
            adMobBuilder.addNetworkExtrasBundle(a_2.class, mInstance.mTargetInterstitialBundle);
            adMobBuilder.setContentUrl("www.media-portal.example");
            AdManagerAdRequest adRequest = adMobBuilder.build();

            // Each load replaces any earlier cached ad when it completes. A failed load clears the
            // cache, so the next pacing hit starts a new request.
            AdManagerInterstitialAd.load(context, adUnitForUrl, adRequest, new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NotNull AdManagerInterstitialAd adManagerInterstitialAd) {
                    super.onAdLoaded(adManagerInterstitialAd);
                    S5Logger.i("onAdLoaded", FlowTag.DEEP_LINK_NAVIGATION, FlowTag.REQUEST_ADS);
                    // The mPublisherInterstitialAd reference will be null until
                    // an ad is loaded.
                    mPublisherInterstitialAd = adManagerInterstitialAd;
                    mPublisherInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            S5Logger.i("onAdDismissedFullScreenContent requesting new interstitial", FlowTag.DEEP_LINK_NAVIGATION, FlowTag.REQUEST_ADS);
                            // Starts loading the next interstitial as soon as one is dismissed, so
                            // one is usually cached before the counter reaches the limit again.
                            requestNewInterstitialWithParams(context);
                            if (mInterstitialAdClosed != null) {
                                mInterstitialAdClosed.onInterstitialAdClosed();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Posts to the main looper and sends the interstitial screen view to
                            // analytics one second after the ad appears on screen.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                S5Logger.i("sending start interstitial event to analytics", FlowTag.FIREBASE_ANALYTIC);
                                AnalyticsUtils.sendScreenViewEvent(context,
                                        AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_SCREEN_NAME_VALUE.toString(),
                                        AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_SCREEN_CLASS_VALUE.toString(),
                                        new AnalyticsCustomParamsValues(AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_CUSTOM_PARAMS_VALUE.toString(),
                                                AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_CUSTOM_PARAMS_VALUE.toString(),
                                                AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_CUSTOM_PARAMS_VALUE.toString()));
                            },1000L);

                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    S5Logger.e(new Exception(loadAdError.getMessage()), FlowTag.DEEP_LINK_NAVIGATION, FlowTag.REQUEST_ADS);
                    mPublisherInterstitialAd = null;
                }
            });
        }
    }

    /**
     * A banner is kept only when the stored banner with that ID has received a response and that
     * response was positive. Pending, failed or unknown IDs return true, meaning remove.
     */
    private boolean shouldRemoveBanner(String itemId) {
        for (DfpBannerItem bannerItem : mDfpBanners) {
            if (itemId.equals(bannerItem.getId())) {
                return !(bannerItem.isResponseReceived() && bannerItem.isResponse());
            }
        }
        return true;
    }

    // checks if ready for interstitial and shows it. otherwise requests a new one
    private void showInterstitial(Context context) {
        if (mPublisherInterstitialAd != null) {
            S5Logger.i("showing interstitial", FlowTag.DEEP_LINK_NAVIGATION, FlowTag.REQUEST_ADS);
            mActionListener.showInterstitial(mPublisherInterstitialAd);
            mPublisherInterstitialAd = null;
        }
        else {
            S5Logger.i("requesting a new interstitial", FlowTag.DEEP_LINK_NAVIGATION, FlowTag.REQUEST_ADS);
            requestNewInterstitialWithParams(context);
        }
    }

    /**
     * Destroys each unit's web view before emptying the map. Entries mapped to null are skipped
     * but still cleared.
     */
    public void clearTBLUnits() {
        for (String key : mTBLUnitsMap.keySet()) {
            S5Logger.i("attempting to destroy tbl web-view", FlowTag.TBL_CLASSIC);
            TBLClassicUnit tblUnit = mTBLUnitsMap.get(key);
            if (tblUnit != null) {
                S5Logger.i("destroying tbl web-view with id  " + key, FlowTag.TBL_CLASSIC);
                tblUnit.getTBLWebView().destroy();
            }
        }
        mTBLUnitsMap.clear();
    }

    /**
     * Rebuilds the banner list for the main feed. Only items whose item type and type both match
     * the URL banner or the XML banner kind, and whose ID is non-null, become banner items. Each
     * one counts as one expected request, and other items are skipped.
     */
    @SuppressWarnings("WeakerAccess")
    void createMainFeedDfpBanners(Context context, List<Item> banners) {
        // clears the dfp banners in case we have new data items to replace them
        destroyAndClearBanners();
        mTotalDfpRequests = 0;
        mDfpRequestsInProgress = 0;
        // creating instances of DfpBannerItem and adding them to the main DfpBanners array.
        for (int i = 0; i < banners.size(); i++) {
            Item item = banners.get(i);
            if (item.getItemType().equals(FeedItemType.URL_BANNER.getItemType()) && item.getType().equals(FeedItemType.URL_BANNER.getType()) && (item.getItemId() != null)) {
                DfpBannerUrlItem bannerDataSetItem = new DfpBannerUrlItem(context, item.getItemId(), item.getIu(), item.getWidth(), item.getHeight(), item.getIsFluid());
                mDfpBanners.add(bannerDataSetItem);
                mTotalDfpRequests++;
            } else if (item.getItemType().equals(FeedItemType.XML_BANNER.getItemType()) && item.getType().equals(FeedItemType.XML_BANNER.getType())&& (item.getItemId() != null)) {
                DfpBannerXmlItem bannerDataSetItem = new DfpBannerXmlItem(context, item.getItemId(), item.getIu(), item.getWidth(), item.getHeight());
                mDfpBanners.add(bannerDataSetItem);
                mTotalDfpRequests++;
            }
        }
    }

    /**
     * Same as createMainFeedDfpBanners, except each banner item also gets the section URI.
     */
    void createSectionFeedDfpBanners(Context context, List<Item> banners,String sectionUri) {
        // clears the dfp banners in case we have new data items to replace them
        destroyAndClearBanners();
        mTotalDfpRequests = 0;
        mDfpRequestsInProgress = 0;
        // creating instances of DfpBannerItem and adding them to the main DfpBanners array.
        for (int i = 0; i < banners.size(); i++) {
            Item item = banners.get(i);
            if (item.getItemType().equals(FeedItemType.URL_BANNER.getItemType()) && item.getType().equals(FeedItemType.URL_BANNER.getType()) && (item.getItemId() != null)) {
                DfpBannerUrlItem bannerDataSetItem = new DfpBannerUrlItem(context,sectionUri, item.getItemId(), item.getIu(), item.getWidth(), item.getHeight(), item.getIsFluid());
                mDfpBanners.add(bannerDataSetItem);
                mTotalDfpRequests++;
            } else if (item.getItemType().equals(FeedItemType.XML_BANNER.getItemType()) && item.getType().equals(FeedItemType.XML_BANNER.getType())&& (item.getItemId() != null)){
                DfpBannerXmlItem bannerDataSetItem = new DfpBannerXmlItem(context, sectionUri, item.getItemId(), item.getIu(), item.getWidth(), item.getHeight());
                mDfpBanners.add(bannerDataSetItem);
                mTotalDfpRequests++;
            }
        }
    }

    /**
     * Releases each banner's ad view or native ad before clearing the list. If any destroy throws,
     * the error is logged and the list is left uncleared.
     */
    public void destroyAndClearBanners() {
        S5Logger.i("destroyAndClearBanners");
        try {
            for (DfpBannerItem bannerDataSetItem : mDfpBanners) {
                if (bannerDataSetItem instanceof DfpBannerUrlItem) {
                    if (((DfpBannerUrlItem) bannerDataSetItem).getAdView() != null) {
                        S5Logger.i("AD-DFP -> AdsUtils.destroyAndClearBanners() destroying url banner");
                        ((DfpBannerUrlItem) bannerDataSetItem).getAdView().destroy();
                    }
                } else if (bannerDataSetItem instanceof DfpBannerXmlItem) {
                    if (((DfpBannerXmlItem) bannerDataSetItem).getNativeContentAd() != null) {
                        S5Logger.i("AD-DFP -> AdsUtils.destroyAndClearBanners() destroying xml banner");
                        ((DfpBannerXmlItem) bannerDataSetItem).getNativeContentAd().destroy();
                    }
                }
            }
            S5Logger.i("AD-DFP -> AdsUtils.destroyAndClearBanners() clearing banners");
            mDfpBanners.clear();
        } catch (Exception e) {
            S5Logger.e(e);
        }
    }

    public boolean getAdInPlayer() {
        return mAdInPlayer;
    }

    public String getAdInPlayerDfpUrl() {
        return mAdInPlayerDfpUrl;
    }

    public long getAdvertisementTimeout() {
        return mAdvertisementTimeout;
    }
    
    public boolean getDfpBannerDataSetStatus() {
        return mDfpStatus;
    }

    /**
     * Returns the first URL banner whose ID is a substring of adId, or null if none is. Since
     * matching is by substring, a short ID can match a longer, unrelated adId.
     */
    public DfpBannerUrlItem getDfpBannerDataSetUrlItem(String adId) {
        for (DfpBannerItem item : mDfpBanners) {
            if (item instanceof DfpBannerUrlItem &&
                    adId.contains(item.getId())) {
                return (DfpBannerUrlItem) item;
            }
        }
        return null;
    }

    public DfpBannerXmlItem getDfpBannerDataSetXmlItem(String adId) {
        for (DfpBannerItem item : mDfpBanners) {
            if (item instanceof DfpBannerXmlItem &&
                    adId.contains(item.getId())) {
                return (DfpBannerXmlItem) item;
            }
        }
        return null;
    }

    public boolean getDfpStatus() {
        return mDfpStatus;
    }

    public String getMainAdUrl() {
        return mMainAdUrl;
    }

    /**
     * Returns null when no unit was built for the ID.
     */
    public TBLClassicUnit getUnitForId(String id){
        try {
            return mTBLUnitsMap.get(id);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.TBL_CLASSIC);
            return null;
        }
    }

    public int getVideoPlayerTimeout() {
        return mVideoPlayerTimeout;
    }

    /**
     * Each call marks one banner request as done. updateBannersInAdapter acts only when this count
     * equals the number of banners created.
     */
    public void incrementDfpBannerProgress() {
        mDfpRequestsInProgress++;
    }

    /**
     * Builds and fetches one TBL unit for each TBL item in the list, all from a single page object
     * per call, and records each unit by item ID. Widget items use position 0 and feed items use
     * position 2. Home and section feeds use different placements.
     */
    public void loadTBLViews(
            Context context,
            ArrayList<IFlexible> items,
            String pageType,
            boolean isHomeFeed) {

        // When the app was opened from a link, nothing is loaded and the existing map is left as
        // it is.
        if(Sport5App.isIsOpeningFromLink()){
            S5Logger.e(new Exception("returning without loading and fetching TBLUnits"), FlowTag.TBL_CLASSIC);
            return;
        }

        // Clearing only drops the references; the old units' web views are not destroyed here.
        mTBLUnitsMap.clear();
        TBLClassicPage tblClassicPage = Taboola.getClassicPage(context.getString(R.string.taboola_page_url), pageType);
        S5Logger.i("beginning TBL loads for pageViewId: " + tblClassicPage.getPageViewId(), FlowTag.TBL_CLASSIC);

        for (IFlexible item : items) {

            if (item instanceof TBLClassicUnitItem) {
                TBLClassicUnitItem tblClassicUnitItem = (TBLClassicUnitItem) item;
                String widgetPlacementInString = isHomeFeed ? context.getString(R.string.taboola_page_placement_home_widget)
                        : context.getString(R.string.taboola_page_placement_section_widget);

                String widgetModeInString = context.getString(R.string.taboola_mode_thumbnails_e);

                TBLClassicUnit tblClassicUnit = tblClassicPage.build(
                        context,
                        widgetPlacementInString,
                        widgetModeInString,
                        0,
                        tblClassicUnitItem.getListener());

                String widgetId = tblClassicUnitItem.getItemId();

                // Only the widget item with this exact ID gets the extra placement property and
                // the native layout.
                if (widgetId
                        .equals("aef5a1fc-56fd-730d-3dcf-0cfee4af73d1")) {
                    tblClassicUnit.setUnitExtraProperties(new HashMap<String, String>() {
                        {
                            put("audienceNetworkPlacementId",
                                    context.getString(R.string.taboola_audience_network_placement_id));
                        }
                    });
                    tblClassicUnit
                            .setNativeUI(context.getString(R.string.taboola_audience_network_layout_name));
                }

                tblClassicPage.setProgressBarEnabled(true);
                tblClassicUnit.fetchContent();
                // Each unit is stored right after its fetch starts, so getUnitForId can return a
                // unit whose content is still loading.
                mInstance.mTBLUnitsMap.put(tblClassicUnitItem.getItemId(), tblClassicUnit);

            } else if (item instanceof TBLClassicUnitFeedItem) {
                TBLClassicUnitFeedItem tblClassicUnitFeedItem = (TBLClassicUnitFeedItem) item;
                String widgetPlacementInString = isHomeFeed ? context.getString(R.string.taboola_page_placement_home_feed)
                        : context.getString(R.string.taboola_page_placement_section_feed);

                String widgetModeInString = context.getString(R.string.taboola_mode_thumbnails_e);

                // positionInBatch always = 2 in the case of TBLClassicUnitFeedItem
                TBLClassicUnit tblClassicUnit = tblClassicPage.build(
                        context,
                        widgetPlacementInString,
                        widgetModeInString,
                        2,
                        tblClassicUnitFeedItem.getListener());

                tblClassicUnit.setProgressBarEnabled(true);
                tblClassicUnit.fetchContent();
                mInstance.mTBLUnitsMap.put(tblClassicUnitFeedItem.getItemId(), tblClassicUnit);
            }
        }
    }

    /**
     * Destroys and removes the first URL banner whose ID is a substring of itemId. The loop stops
     * at once after removing, since continuing to iterate the list after a removal would throw
     * ConcurrentModificationException.
     */
    public void removeDfpBannerDataSetUrlItem(String itemId) {
        for (DfpBannerItem item : mDfpBanners) {
            if (item instanceof DfpBannerUrlItem &&
                    itemId.contains(item.getId())) {

                BaseAdView adView = ((DfpBannerUrlItem) item).getAdView();
                if (adView != null) {
                    adView.destroy();
                }
                mDfpBanners.remove(item);
                break;
            }
        }
    }

    /**
     * Walks the adapter list from the end so removing an item does not shift the indices still to
     * be visited. Only URL and XML banner items are tested, and any error is logged with the list
     * left partly pruned.
     */
    public void removeFalseBanners(ArrayList<IFlexible> adapterItems) {

        if (!canRemoveFalseBanners(adapterItems)) {
            S5Logger.e(new Exception("can't remove false banners"));
            return;
        }

        try {
            for (int i = adapterItems.size() - 1; i >= 0; i--) {
                IFlexible item = adapterItems.get(i);
                if (item instanceof UrlBannerItem || item instanceof XmlBannerItem) {
                    AbstractItem adItem = (AbstractItem) item;
                    if (shouldRemoveBanner(adItem.getItemId())) {
                        S5Logger.d("removeFalseBanners , removing banner item with id : " + adItem.getItemId(), FlowTag.URL_BANNER_ADS);
                        adapterItems.remove(i);
                    }
                }
            }
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.URL_BANNER_ADS);
        }
    }

    /**
     * Only removes the map entry; the unit's web view is not destroyed.
     */
    public void removeTBLUnitByItemId(String id) {
        try{
            mInstance.mTBLUnitsMap.remove(id);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.TBL_CLASSIC);
        }
    }

    /**
     * Sets up main-feed targeting without a URL and starts the first interstitial load. The flag
     * blocks any later calls, even if this load fails.
     */
    public void requestFirstInterstitialWithParams(Context context) {
        if (!mDidRequestFirstInterstitialWithParams) {
            mInstance.mTargetInterstitialBundle = new Bundle();
            mInstance.mTargetInterstitialBundle.putString("section_name", MAIN_FEED_SECTION_NAME);
            requestNewInterstitialWithParams(context);
            mDidRequestFirstInterstitialWithParams = true;
        }
    }

    void setAdInPlayer(boolean adInPlayer) {
        mAdInPlayer = adInPlayer;
    }

    void setAdInPlayerArtimediaKey(String adInPlayerArtimediaKey) {
        mAdInPlayerArtimediaKey = adInPlayerArtimediaKey;
    }

    void setAdInPlayerDfpUrl(String adInPlayerAdDfpUrl) {
        mAdInPlayerDfpUrl = adInPlayerAdDfpUrl;
    }

    /**
     * If both flags are true, "vast" wins because it is assigned last. If neither is true, the
     * previous value is kept.
     */
    void setAdInPlayerType(boolean artimediaAd, boolean vastAd) {
        if (artimediaAd) {
            mAdInPlayerType = "artimedia";
        }
        if (vastAd) {
            mAdInPlayerType = "vast";
        }
    }

    void setAdIntervalCounterLimit(int adIntervalCounterLimit) {
        mAdIntervalCounterLimit = adIntervalCounterLimit;
    }

    public void setAdTargets(List<AdTarget> adTargets) {
        mInstance.mAdTargets = adTargets;
    }

    void setAdvertisementTimeout(long timeoutInMilliSeconds) {
        mAdvertisementTimeout = timeoutInMilliSeconds;
    }

    /**
     * When sticky banners are enabled, this puts a new placeholder view in place of the existing
     * one, then loads the feed's sticky banner. It does nothing when the ad blocker check failed.
     */
    public void setBannerViews(Context context, String sectionUri) {
        if (mDfpStatus) {
            if (mInstance.mBottomFeedStickyBannerStatus) {
                if (mInstance.mStickyBannerBottom != null) {
                    mInstance.mStickyBannerBottom.destroy();
                }
                // The placeholder is built on the application context and serves mainly to make
                // mStickyBannerBottom non-null, which createBannerAdViewWithParams needs before it
                // loads anything.
                mInstance.mStickyBannerBottom = new AdManagerAdView(context.getApplicationContext());
                mInstance.mStickyBannerBottom.destroy();
                mInstance.mStickyBannerBottom.setAdSizes(AdSize.BANNER);
            }

            setStickyBannersForFeed(context, sectionUri);
        }
    }

    /**
     * Stores the fallback sticky unit and turns sticky banners on only for a non-blank value. A
     * null or whitespace URL turns them off.
     */
    void setBottomFeedStickyBannerUrl(String stickyUrl) {
        AdsUtils instance = mInstance;
        instance.mBottomFeedStickyBannerUrl = stickyUrl;
        instance.mBottomFeedStickyBannerStatus = (stickyUrl != null && !stickyUrl.trim().equals(""));
    }

    void setDefaultRegexInterval(int defaultRegexInterval) {
        mDefaultRegexInterval = defaultRegexInterval;
    }

    void setGeneralAdUrl(String adUrl) {
        mGeneralAdUrl = adUrl;
    }

    public void setInterstitialAdClosedListener(InterstitialAdClosed interstitialAdClosed) {
        mInstance.mInterstitialAdClosed = interstitialAdClosed;
    }

    public void setInterstitialIntervalRegexes(ArrayList<InterstitialIntervalRegex> interstitialIntervalRegexes) {
        mInterstitialIntervalRegexes = interstitialIntervalRegexes;
    }

    /**
     * The activity must implement MainActivityActionListener or this cast throws. The listener
     * must be set before any sticky banner or interstitial call, since those paths use it without
     * a null check.
     */
    public void setMainActivityActionListener(Activity activity){
        mActionListener = (MainActivityActionListener) activity;
    }

    void setMainAdUrl(String adUrl) {
        mMainAdUrl = adUrl;
    }

    /**
     * Entry point for article pages. It loads a targeted sticky banner when enabled, or hides the
     * current one once when sticky banners are off, and does nothing when ads were turned off by
     * the hosts check.
     */
    public void setStickyBanners(final Context context, String sectionName,
                                  String sectionId,
                                  String targetingCategory,
                                  String title,
                                  String subTitle,
                                  int articleId,
                                  String url){

        if (mDfpStatus) {
            if (mBottomFeedStickyBannerStatus) {
                createBannerAdViewWithParams(context,
                        sectionName,
                        sectionId,
                        targetingCategory,
                        title,
                        subTitle,
                        articleId,
                        url);
            }
            else { // case when for the current feed we don't want to show sticky banners
                if (mBottomStickyBannerVisible) {
                    mBottomStickyBannerVisible = false;
                    mActionListener.hideStickyBottomBanner();
                }
            }
        }
    }

    /**
     * Feed version of setStickyBanners. It targets the main feed section name, sends empty text
     * fields and article ID 0, and uses the section URI as the URL for unit lookup.
     */
    public void setStickyBannersForFeed(final Context context, String sectionUri) {
        if (mDfpStatus) {
            if (mBottomFeedStickyBannerStatus) {
                    createBannerAdViewWithParams(context,
                            MAIN_FEED_SECTION_NAME,
                            "", "", "", "", 0, sectionUri);
            }
            else { // case when for the current feed we don't want to show sticky banners
                if (mBottomStickyBannerVisible) {
                    mBottomStickyBannerVisible = false;
                    mActionListener.hideStickyBottomBanner();
                }
            }
        }
    }

    public void setVideoPlayerTimeout(int videoPlayerTimeout) {
        mVideoPlayerTimeout = videoPlayerTimeout;
    }

    /**
     * Runs the final pass once every expected banner has reported. Example: 3 banners created
     * gives a total of 3, and the third incrementDfpBannerProgress call makes both counts 3.
     * Banners with no valid ad are then pruned from the current feed and the activity is told.
     * With no banners, 0 equals 0, so it acts at once, and removeFalseBanners just logs and
     * returns.
     */
    public void updateBannersInAdapter(Context context) {
        if (mTotalDfpRequests == mDfpRequestsInProgress) {
            // removes banners with no valid ad
            removeFalseBanners(DataUtils.getInstance(context).getCurrentFeedItemsByFeedMode());

            if(mActionListener != null)
            mActionListener.feedLoadedWithBanners();
        }
    }

}
