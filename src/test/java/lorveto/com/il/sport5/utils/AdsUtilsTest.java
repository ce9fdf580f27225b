package lorveto.com.il.sport5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.fragments.MainFeedFragment;
import lorveto.com.il.sport5.fragments.MyWebViewFragment;
import lorveto.com.il.sport5.models.advertising_items.DfpBannerItem;
import lorveto.com.il.sport5.models.feed_item.BigArticleItem;
import lorveto.com.il.sport5.models.feed_item.UrlBannerItem;
import lorveto.com.il.sport5.models.feed_item.XmlBannerItem;

/**
 * The ads plumbing with the ad stand-ins, which fill nothing: feed banners that get no ad
 * leave the shown feed (feedLoadedWithBanners); each new screen hides the sticky bottom banner
 * while its own banner is requested; the interstitial comes after the config's points per URL
 * rule (interlude: "articles" 2, "video" 3, else 1; 5 points).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest extends AppRunCase {

    @Test
    public void unfilledBannersLeaveTheFeedStickyBannersFollowScreensAndInterstitialsFollowPoints() throws Exception {
        MainActivity main = AppRun.launchToMain();
        MainFeedFragment feed = (MainFeedFragment) AppRun.shownScreen(main);
        RecyclerView list = feed.getRecyclerView();

        // A refreshed feed is shown with its banners; their "no fill" then takes them out again.
        AppRun.pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout));
        AppRun.stepUntil("the refreshed feed shows its banners", () -> hasBanners(AppRun.itemClasses(AppRun.adapterOf(list))));
        AppRun.waitUntil("the banners without an ad are gone", () -> !hasBanners(AppRun.itemClasses(AppRun.adapterOf(list))));
        for (DfpBannerItem banner : new DfpBannerItem[]{AdsUtils.getInstance().getDfpBannerDataSetUrlItem("banner-1"),
                AdsUtils.getInstance().getDfpBannerDataSetXmlItem("banner-2")}) {
            assertTrue(banner.isResponseReceived());
            assertFalse(banner.isResponse());
        }

        // A shown sticky banner is hidden when the next screen requests its own.
        View sticky = main.findViewById(R.id.stickyBottomBannerContainer);
        main.showStickyBottomBanner(new AdManagerAdView(main));
        assertEquals(View.VISIBLE, sticky.getVisibility());
        int article = AppRun.positionOf(AppRun.adapterOf(list), item -> item instanceof BigArticleItem);
        AppRun.clickRow(list, article, R.id.bigArticleRootView);
        assertEquals(View.GONE, sticky.getVisibility());

        // Points: the article 2, then a video page 3 reach the limit of 5; a plain page 1 does not.
        AppRun.waitUntil("the article page is shown", () -> AppRun.shownScreen(main) instanceof MyWebViewFragment
                && AppRun.shownScreen(main).getView() != null);
        WebView page = ((MyWebViewFragment) AppRun.shownScreen(main)).getWebView();
        assertEquals(0, logged("AdsUtils.setInterstitialAdsCounter()", "showing interstitial"));
        // The first interstitial was requested when MainActivity started (the stand-in filled none).
        assertEquals(1, logged("AdsUtils.requestNewInterstitialWithParams()", "requesting interstitial"));
        AppRun.tapLink(page, "https://www.portal.example/video/clip.html");
        assertEquals(1, logged("AdsUtils.setInterstitialAdsCounter()", "showing interstitial"));
        // With no ad at hand, the due interstitial is requested instead.
        assertEquals(2, logged("AdsUtils.requestNewInterstitialWithParams()", "requesting interstitial"));
        AppRun.tapLink(page, "https://www.portal.example/tickets.html");
        assertEquals(1, logged("AdsUtils.setInterstitialAdsCounter()", "showing interstitial"));
    }

    private static boolean hasBanners(List<Class<?>> items) {
        return items.contains(UrlBannerItem.class) && items.contains(XmlBannerItem.class);
    }

    /** How often a method logged a message through S5Logger (which writes to Crashlytics' log). */
    private static long logged(String method, String message) {
        return ShadowLog.getLogsForTag("Crashlytics").stream()
                .filter(log -> log.msg.contains(method) && log.msg.endsWith("messages : " + message)).count();
    }
}
