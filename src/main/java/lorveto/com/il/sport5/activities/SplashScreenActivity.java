/*
 * Drives app start-up: it initializes the ads SDK on a background thread, checks connectivity, and
 * calls DataUtils.initApp with itself as the config listener, offering a retry button while
 * offline. The listener callbacks feed a small state machine: onInfoJsonDataConfigured arms a
 * timeout and requests an interstitial, and onMainFeedInitResultsReady marks the feed as ready.
 * The timeout runnable, the ad load and full-screen callbacks, the feed callback and onResume all
 * share the m-prefixed flags. Between them they decide when to show the ad and when to hand over
 * to MainActivity, which needs the feed to be ready, the app to be visible and, on most paths, the
 * ad to have responded or the timeout to have run. startMainActivity forwards any deep link or
 * push URL as extras and finishes the splash.
 */
package lorveto.com.il.sport5.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lorveto.com.il.sport5.Sport5App;
import lorveto.com.il.sport5.databinding.ActivitySplashScreenBinding;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.NetworkUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.utils.pushwoosh.PushwooshNotificationServiceExtension;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends AppCompatActivity implements DataUtils.ApplicationConfigListener {

    // ---------------------------------------------------------------------------------------------
    // SECTION - Activity Fields
    // ---------------------------------------------------------------------------------------------

    public static final String DEEP_LINK = "DEEP_LINK";
    /**
     * Set to true on every intent this activity builds for MainActivity.
     */
    public static final String KEY_CAME_FROM_SPLASH_SCREEN = "cameFromSplashScreen";
    /**
     * Carries true only when MainActivity is started after the interstitial was dismissed, and
     * false on every other path.
     */
    public static final String KEY_WAS_FIRST_AD = "firstAd";

    /**
     * Chooses which of the two screen-view events logScreenEvent sends.
     */
    enum ScreenViewType {
        splash, interstitial
    }

    private ActivitySplashScreenBinding mBinding;
    /**
     * Set only by onMainFeedInitResultsReady; every path that starts MainActivity requires it.
     */
    private boolean mIsFeedReady;
    /**
     * Set when the timeout runnable fires, even if it could not continue then, so a later
     * feed-ready or resume can move on without waiting for the ad.
     */
    private boolean mDidRunTimeoutBlock;
    /**
     * Set once the interstitial is on screen, so onResume does not show it a second time.
     */
    private boolean mDidShowInterstitialAd;
    /**
     * Set at the start of startMainActivity; the timeout, the ad callbacks and onResume check it
     * so they do not continue a second time.
     */
    private boolean mAlreadyContinued;
    /**
     * Set when the ad load either succeeds or fails, meaning there is no longer anything to wait
     * for from the ad network.
     */
    private boolean mDidInterstitialRespond;
    /**
     * Main-looper handler created in onCreate; it holds the timeout runnable, so it must exist
     * before onInfoJsonDataConfigured runs.
     */
    private Handler mHandler;
    /**
     * Null until an interstitial loads and cleared in onDestroy; requestNewInterstitial skips
     * loading while it is set.
     */
    private AdManagerInterstitialAd mPublisherInterstitialAd;

    /**
     * Checks to make sure that there is a deep link intent.
     *
     * @return true if the loading should resume from a deep link
     */
    private boolean hasDeepLink() {
        // && binds tighter than ||, so the last term is the null check and the non-empty check
        // together. For example, an intent with no data, no PUSH_RECEIVE_EVENT and pushUrl ""
        // gives false.
        return (
                getIntent().getData() != null ||
                getIntent().hasExtra("PUSH_RECEIVE_EVENT") ||
                getIntent().getStringExtra("pushUrl") != null && !getIntent().getStringExtra("pushUrl").isEmpty()
        );
    }

    /**
     * Posted with the ads timeout in onInfoJsonDataConfigured and removed as soon as the ad loads
     * or fails. For example, with a 3000 ms timeout, no ad response and the feed ready at 1000 ms,
     * this runs at 3000 ms and starts MainActivity with isFirstAd false.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            S5Logger.i("inside timeout policy", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
            mDidRunTimeoutBlock = true;

            // If the feed is not ready or the app is in the background, only the flag is left set;
            // onMainFeedInitResultsReady or onResume continues later because mDidRunTimeoutBlock
            // is true.
            if (mIsFeedReady && !mAlreadyContinued && Sport5App.isApplicationVisible()) {
                S5Logger.i("inside timeout policy.. starting main", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                startMainActivity(false);
            }
        }
    };

    /**
     * Logs a screen view event for the splash screen or the interstitial
     *
     * @param viewType the type of the viewed screen
     */
    private void logScreenEvent(@NonNull ScreenViewType viewType) {
        switch (viewType) {
            case splash:
                S5Logger.i("sending splash event to analytics", FlowTag.FIREBASE_ANALYTIC);
                AnalyticsUtils.sendScreenViewEvent(
                        this,
                        AnalyticsScreenViewValues.SCREEN_VIEW_SPLASH_SCREEN_NAME_VALUE.toString(),
                        AnalyticsScreenViewValues.SCREEN_VIEW_SPLASH_SCREEN_CLASS_VALUE.toString(),
                        new AnalyticsCustomParamsValues(
                                AnalyticsScreenViewValues.SCREEN_VIEW_SPLASH_CUSTOM_PARAMS_PAGE_CATEGORY_VALUE.toString(),
                                AnalyticsScreenViewValues.SCREEN_VIEW_SPLASH_CUSTOM_PARAMS_CONTENT_TYPE_SUB_CATEGORY_VALUE.toString(),
                                AnalyticsScreenViewValues.SCREEN_VIEW_SPLASH_CUSTOM_PARAMS_CONTENT_TYPE_SUB_CATEGORY_VALUE.toString()
                        )
                );
                break;
            case interstitial:
                S5Logger.i("sending start interstitial event to analytics", FlowTag.FIREBASE_ANALYTIC);
                AnalyticsUtils.sendScreenViewEvent(
                        this,
                        AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_SCREEN_NAME_VALUE.toString(),
                        AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_SCREEN_CLASS_VALUE.toString(),
                        new AnalyticsCustomParamsValues(
                                AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_CUSTOM_PARAMS_VALUE.toString(),
                                AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_CUSTOM_PARAMS_VALUE.toString(),
                                AnalyticsScreenViewValues.SCREEN_VIEW_INTERSTITIAL_CUSTOM_PARAMS_VALUE.toString()
                        )
                );
                break;
        }
    }

    /**
     * Loads a new interstitial onto the splash screen
     */
    private void requestNewInterstitial() {

        // When the status is off, no ad is requested and mDidInterstitialRespond stays false, so
        // only the timeout already posted by onInfoJsonDataConfigured can unblock the start-up.
        if (AdsUtils.getInstance().getDfpStatus()) {
            String adUnitId = AdsUtils.getInstance().getMainAdUrl();
            // ---------------------------------------------------------------------------------------------
            // SECTION  - Validate Ad Unit Id
            // ---------------------------------------------------------------------------------------------
            if (adUnitId == null || adUnitId.equals("")) {
                return;
            }

            S5Logger.i("loading new interstitial", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
            // An already loaded ad is never replaced; a new load only starts while no ad is held.
            if (mPublisherInterstitialAd == null) {
                AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                // The request carries a fixed content URL and nothing else.
                builder.setContentUrl("www.newsportal.example");
                AdManagerAdRequest adRequest = builder.build();

                // ---------------------------------------------------------------------------------------------
                // SECTION  - Handle Loading Ad
                // ---------------------------------------------------------------------------------------------
                AdManagerInterstitialAd.load(this, adUnitId, adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NotNull AdManagerInterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        S5Logger.i("interstitial loaded, removing callbacks..", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                        // Once the ad has loaded, the timeout is cancelled so it cannot start
                        // MainActivity while the ad is waiting to be shown.
                        mHandler.removeCallbacks(mTimeoutRunnable);
                        mDidInterstitialRespond = true;

                        // ---------------------------------------------------------------------------------------------
                        // SECTION  - Set Interstitial Event Listener
                        // ---------------------------------------------------------------------------------------------
                        mPublisherInterstitialAd = interstitialAd;
                        // The full-screen callback is registered before show can be called, so
                        // dismiss, show and failure events are all caught.
                        mPublisherInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // ---------------------------------------------------------------------------------------------
                            // SECTION  - Interstitial Closed Callback
                            // ---------------------------------------------------------------------------------------------
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                S5Logger.i("interstitial was dismissed", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);

                                // After the ad is dismissed, MainActivity is started with
                                // isFirstAd true; this is the only path that passes true.
                                if (!mAlreadyContinued && mIsFeedReady && Sport5App.isApplicationVisible()) {
                                    S5Logger.i("starting main activity", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                                    startMainActivity(true);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                S5Logger.i("interstitial failed to show", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);

                                // If showing fails, the app continues as if there had been no ad,
                                // with isFirstAd false.
                                if (!mAlreadyContinued && mIsFeedReady && Sport5App.isApplicationVisible()) {
                                    S5Logger.i("starting main activity", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                                    startMainActivity(false);
                                }
                            }

                            // ---------------------------------------------------------------------------------------------
                            // SECTION  - Interstitial Open Callback
                            // ---------------------------------------------------------------------------------------------
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                S5Logger.i("interstitial was shown", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                                // The flag is set as soon as the ad appears, before the delayed
                                // analytics event.
                                mDidShowInterstitialAd = true;

                                // The interstitial screen-view event is posted on the main looper
                                // 1000 ms after the ad appears.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    S5Logger.i("sending start interstitial event to analytics", FlowTag.FIREBASE_ANALYTIC);
                                    logScreenEvent(ScreenViewType.interstitial);
                                }, 1000);
                            }
                        });
                        // ---------------------------------------------------------------------------------------------
                        // SECTION  - Show Loaded Advertisement
                        // ---------------------------------------------------------------------------------------------
                        if (!mAlreadyContinued && mIsFeedReady && Sport5App.isApplicationVisible()) {
                            S5Logger.i("showing ad", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                            showAd();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        S5Logger.i("interstitial failed, removing callbacks..", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                        // A failed load also cancels the timeout. If the feed is not ready yet,
                        // onMainFeedInitResultsReady continues later because
                        // mDidInterstitialRespond is now true.
                        mHandler.removeCallbacks(mTimeoutRunnable);
                        mDidInterstitialRespond = true;

                        // ---------------------------------------------------------------------------------------------
                        // SECTION  - Continue To Main Activity If Ad Failed To Load
                        // ---------------------------------------------------------------------------------------------
                        if (!mAlreadyContinued && mIsFeedReady && Sport5App.isApplicationVisible()) {
                            S5Logger.i("starting main activity", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                            startMainActivity(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Displays an advertisement
     */
    private void showAd() {
        S5Logger.i("SplashScreenActivity.showAd()", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
        // Does nothing when no ad has loaded.
        if (mPublisherInterstitialAd != null) {
            S5Logger.i("ad not null, showing ad", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
            mPublisherInterstitialAd.show(SplashScreenActivity.this);
        }
    }

    /**
     * Initiates the switch from the SplashScreenActivity to the MainActivity while parsing any available deep link data or push data
     */
    private void startMainActivity(boolean isFirstAd) {
        S5Logger.i("starting main activity", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION);

        // ---------------------------------------------------------------------------------------------
        // SECTION - Prepare Variables
        // ---------------------------------------------------------------------------------------------
        mAlreadyContinued = true;
        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);

        // ---------------------------------------------------------------------------------------------
        // SECTION  - Prepare Deep Link
        // ---------------------------------------------------------------------------------------------
        Uri url = getIntent().getData();

        // Deep link: the URL resolved by UrlNavigationManager is preferred; when that is null, the
        // raw data string is used, and an empty string adds no extra.
        if (url != null) {
            S5Logger.i("intent data not null setting DEEP_LINK", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION, FlowTag.PUSHWOOSH_NOTIFICATIONS);

            String uri = UrlNavigationManager.getInstance().getUrlFromData(url);
            S5Logger.d(uri, FlowTag.PUSHWOOSH_NOTIFICATIONS);

            if (uri != null) {
                intent.putExtra(DEEP_LINK, uri);
            } else {
                String dataString = url.toString();

                if (!dataString.isEmpty()) {
                    intent.putExtra(DEEP_LINK, dataString);
                }
            }

            Sport5App.setIsIsOpeningFromLink(true);
        }

        // ---------------------------------------------------------------------------------------------
        // SECTION  - Prepare Push Data
        // ---------------------------------------------------------------------------------------------
        @Nullable String pushUrl = getIntent().getStringExtra("pushUrl");

        // A non-empty pushUrl extra takes priority, and the static URL from
        // PushwooshNotificationServiceExtension is only read when it is absent. At most one of the
        // two push extras is set.
        if (pushUrl != null && !pushUrl.equals("")) {
            S5Logger.i("pushUrl is valid setting KEY_PUSH_URL", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION, FlowTag.PUSHWOOSH_NOTIFICATIONS);
            S5Logger.d(pushUrl, FlowTag.PUSHWOOSH_NOTIFICATIONS);

            intent.putExtra("pushUrl", pushUrl);
            Sport5App.setIsIsOpeningFromLink(true);
        } else {
            // ---------------------------------------------------------------------------------------------
            // SECTION  - Prepare Notifications Received From Pushwoosh
            // ---------------------------------------------------------------------------------------------
            String pushwooshUrl = PushwooshNotificationServiceExtension.getUrl();

            if (pushwooshUrl != null && !pushwooshUrl.isEmpty()) {
                S5Logger.i("pushwooshUrl is valid setting KEY_PUSH_URL_PUSHWOOSH", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION, FlowTag.PUSHWOOSH_NOTIFICATIONS);
                S5Logger.d(pushwooshUrl, FlowTag.PUSHWOOSH_NOTIFICATIONS);

                intent.putExtra("PUSH_RECEIVE_EVENT", pushwooshUrl);
                Sport5App.setIsIsOpeningFromLink(true);
            }
        }

        // ---------------------------------------------------------------------------------------------
        // SECTION - Remove Duplicate Intent Extras
        // ---------------------------------------------------------------------------------------------
        intent.removeExtra(KEY_WAS_FIRST_AD);
        intent.putExtra(KEY_WAS_FIRST_AD, isFirstAd);
        // finish follows startActivity, so the splash leaves the back stack and back from
        // MainActivity does not return here.
        intent.putExtra(KEY_CAME_FROM_SPLASH_SCREEN, true);

        // ---------------------------------------------------------------------------------------------
        // SECTION - Start Main Activity
        // ---------------------------------------------------------------------------------------------
        startActivity(intent);

        // ---------------------------------------------------------------------------------------------
        // SECTION - Close Splash Screen Activity
        // ---------------------------------------------------------------------------------------------
        finish();
    }

    // ---------------------------------------------------------------------------------------------
    // SECTION - Activity Lifecycle
    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ---------------------------------------------------------------------------------------------
        // SECTION - Activity Setup
        // ---------------------------------------------------------------------------------------------
        super.onCreate(savedInstanceState);
        S5Logger.i("splash created", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION, FlowTag.RESTART_SPLASH);

        mBinding = ActivitySplashScreenBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
        // The handler must exist before initApp can call back into onInfoJsonDataConfigured, which
        // posts on it.
        mHandler = new Handler(Looper.getMainLooper());

        Sport5App.setAppBackgroundListener(null);

        // ---------------------------------------------------------------------------------------------
        // SECTION  - Init Ad SDK
        // ---------------------------------------------------------------------------------------------

        // The ad SDK is initialized on a background thread
        new Thread(() -> {
            S5Logger.i("initializing ads", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION, FlowTag.RESTART_SPLASH);
            MobileAds.initialize(this);
            MobileAds.setAppMuted(true);
            // Requests from these device ids are treated as test requests by the Mobile Ads SDK.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(
                    Arrays.asList(
                            "4AE5A958B3AF0FDC7BFB41D6FA298085",
                            "3DA43A548873C4FCF825ECDCE1A39855"
                    )
            ).build());
        }).start();

        // ---------------------------------------------------------------------------------------------
        // SECTION  - Check Connectivity State
        // ---------------------------------------------------------------------------------------------
        boolean isNetworkAvailable = NetworkUtils.getInstance().isNetworkAvailable();

        // ---------------------------------------------------------------------------------------------
        // SECTION  - Check Network State
        // ---------------------------------------------------------------------------------------------
        if (isNetworkAvailable) {
            // initApp reports progress through the listener methods below; hasDeepLink tells it
            // whether start-up comes from a link or a push.
            DataUtils.getInstance(getApplicationContext()).initApp(getApplicationContext(), hasDeepLink(), this);
        } else {
            // Offline: the retry button and the static image are shown, and the animated splash is
            // hidden.
            mBinding.checkInternetButton.setVisibility(View.VISIBLE);
            mBinding.newSplash.setVisibility(View.GONE);
            mBinding.staticSplashImage.setVisibility(View.VISIBLE);

            // ---------------------------------------------------------------------------------------------
            // SECTION  - Add Button Functionality
            // ---------------------------------------------------------------------------------------------
            mBinding.checkInternetButton.setOnClickListener(view -> {
                // A tap switches to the loading look while connectivity is rechecked.
                mBinding.checkInternetButton.setVisibility(View.GONE);
                mBinding.newSplash.setVisibility(View.VISIBLE);
                mBinding.staticSplashImage.setVisibility(View.GONE);

                if (NetworkUtils.getInstance().isNetworkAvailable()) {
                    DataUtils.getInstance(getApplicationContext()).initApp(getApplicationContext(), hasDeepLink(), this);
                } else {
                    // If the device is still offline, the offline look comes back after 1000 ms so
                    // the user can tap again; each failed tap repeats this.
                    mHandler.postDelayed(() -> {
                        mBinding.checkInternetButton.setVisibility(View.VISIBLE);
                        mBinding.newSplash.setVisibility(View.GONE);
                        mBinding.staticSplashImage.setVisibility(View.VISIBLE);
                    }, 1000);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPublisherInterstitialAd != null) {
            // The loaded ad is dropped along with the activity.
            mPublisherInterstitialAd = null;
        }
    }

    @Override
    public void onInfoJsonDataConfigured() {
        S5Logger.i("running post delay and requesting interstitial", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION);
        // The timeout is posted before the request, so it also covers the cases where
        // requestNewInterstitial returns without loading anything.
        long advertisementTimeout = AdsUtils.getInstance().getAdvertisementTimeout();
        mHandler.postDelayed(mTimeoutRunnable, advertisementTimeout);
        requestNewInterstitial();
    }

    @Override
    public void onMainFeedInitResultsReady() {
        S5Logger.i("feed is ready", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
        mIsFeedReady = true;

        if (Sport5App.isApplicationVisible()) {
            // If an ad is already loaded it is shown. Otherwise the app continues only if the
            // timeout has run or the ad has responded, and if neither has happened it waits for
            // one of them.
            if (mPublisherInterstitialAd != null) {
                S5Logger.i("showing ad", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                showAd();
            } else if (mDidRunTimeoutBlock || mDidInterstitialRespond) {
                S5Logger.i("starting main activity", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                startMainActivity(false);
            }
        }
    }

    @Override
    public void onMenuJsonDataConfigured() {
        // Only logs; the menu config does not affect the start-up flow here.
        S5Logger.i("menu is ready", FlowTag.NATIVE_MENU, FlowTag.APP_START_UP);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ---------------------------------------------------------------------------------------------
        // SECTION - Logging
        // ---------------------------------------------------------------------------------------------
        S5Logger.i("splash paused", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION, FlowTag.RESTART_SPLASH);

        // ---------------------------------------------------------------------------------------------
        // SECTION - Save Current Time On Pause
        // ---------------------------------------------------------------------------------------------
        GeneralUtils.getInstance().saveCurrentTime();
    }

    /**
     * Logs analytics event scenarios & continues to the mainActivity if the splash screen has finished loading
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The splash screen view is logged on every resume.
        logScreenEvent(ScreenViewType.splash);

        // ---------------------------------------------------------------------------------------------
        // SECTION - Logging
        // ---------------------------------------------------------------------------------------------
        S5Logger.i("splash resumed", FlowTag.APP_START_UP, FlowTag.DEEP_LINK_NAVIGATION, FlowTag.RESTART_SPLASH);

        // ---------------------------------------------------------------------------------------------
        // SECTION - Show Ad Or Start Main Activity If Not Restarted
        // ---------------------------------------------------------------------------------------------
        if (!GeneralUtils.getInstance().checkIfRestart(this)) {
            if (mIsFeedReady && !mAlreadyContinued) {
                if (!mDidShowInterstitialAd && mPublisherInterstitialAd != null) {
                    S5Logger.i("showing ad", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                    showAd();
                } else if (mDidRunTimeoutBlock || mDidInterstitialRespond) {
                    S5Logger.i("starting main activity", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
                    startMainActivity(false);
                }
            }
        } else {
            S5Logger.i("restarted app", FlowTag.APP_START_UP, FlowTag.SPLASH_ADVERTISEMENT_TIMEOUT);
        }
    }
}
