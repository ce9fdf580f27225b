package lorveto.com.il.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.fragments.MainFeedFragment;
import lorveto.com.il.sport5.fragments.MyWebViewFragment;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import stubs.start.Screen;

/**
 * The start from the splash (bundled config and menu, their refresh, the main feed, the
 * interstitial stand-in's failure, MainActivity with the link), and the offline start with its
 * retry button.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends AppRunCase {

    private static final String ARTICLE = "https://www.portal.example/articles/1004.html";

    @Test
    public void startsOnTheBundledFilesRefreshesThemAndOpensMainWithTheDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent deepLink = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sport5://open?url=" + Uri.encode(ARTICLE) + "&utm_source=push"));
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class, deepLink).create();

        // onCreate applied the bundled config and menu (assets) before any answer came back.
        DataUtils data = DataUtils.getInstance(app);
        assertEquals("m.portal.example/xml/", UrlNavigationManager.getInstance().getRegex("FEED_URL"));
        assertEquals("https://m.portal.example/football/israel", footballSubMenuUrl(data));

        splash.start().postCreate(null).resume().visible();
        MainActivity main = AppRun.followToMain();

        // The feed came from the config's main_feed_url; config and menu are fetched again and, as
        // they parse, applied and stored.
        assertEquals(1, AppRun.countRequests("GET https://m.portal.example/app/android/mainFeed.json -> 200"));
        waitForStoredFiles(app);
        assertEquals("https://m.portal.example/xml/football.json", footballSubMenuUrl(data));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.msg.contains("interstitial failed")));

        assertTrue(splash.get().isFinishing());
        Intent started = main.getIntent();
        assertEquals(ARTICLE + "?utm_source=push", started.getStringExtra(SplashScreenActivity.DEEP_LINK));
        assertFalse(started.getBooleanExtra(SplashScreenActivity.KEY_WAS_FIRST_AD, true));
        assertTrue(started.getBooleanExtra(SplashScreenActivity.KEY_CAME_FROM_SPLASH_SCREEN, false));
        AppRun.waitUntil("the link opens over the feed", () -> AppRun.shownScreen(main) instanceof MyWebViewFragment);
    }

    /**
     * The next start (a new process, the app's files kept) applies the stored config and menu
     * first, and downloads the menu again only when the config's menuVersion has changed.
     */
    @Test
    public void theNextStartTakesTheStoredFilesAndSkipsAnUnchangedMenu() throws Exception {
        AppRun.launchToMain();
        waitForStoredFiles(RuntimeEnvironment.getApplication());
        AppRun.freshProcess();

        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).create();
        assertEquals("https://m.portal.example/xml/football.json",
                footballSubMenuUrl(DataUtils.getInstance(RuntimeEnvironment.getApplication())));
        splash.start().postCreate(null).resume().visible();
        AppRun.followToMain();
        assertEquals(1, AppRun.countRequests("GET https://m.portal.example/app/android/mainFeed.json -> 200"));
        AppRun.waitUntil("the config is fetched again",
                () -> AppRun.countRequests("GET https://m.portal.example/app/android/info.json -> 200") == 1);
        // The menu's version check ran when the start began: no download was asked for.
        assertEquals(0, AppRun.countRequests("GET https://m.portal.example/app/android/menu.json"));
    }

    @Test
    public void offlineShowsTheRetryButtonAndARetryWithTheNetworkBackGoesOn() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        SplashScreenActivity splash = (SplashScreenActivity) Screen.launch();
        View retry = splash.findViewById(R.id.checkInternetButton);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.new_splash).getVisibility());

        // Still offline: the loading splash shows for a second, then the button comes back.
        retry.performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.new_splash).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, AppRun.countRequests("GET https://m.portal.example/"));

        network.setActiveNetworkInfo(connected);
        retry.performClick();
        MainActivity main = AppRun.followToMain();
        assertTrue(AppRun.shownScreen(main) instanceof MainFeedFragment);
    }

    /** The config and menu downloads of the start have been answered and their files written. */
    private static void waitForStoredFiles(Application app) throws InterruptedException {
        AppRun.waitUntil("config and menu are fetched and stored", () ->
                AppRun.countRequests("GET https://m.portal.example/app/android/info.json -> 200") == 1
                        && AppRun.countRequests("GET https://m.portal.example/app/android/menu.json -> 200") == 1
                        && new File(app.getFilesDir(), "info.json").exists()
                        && new File(app.getFilesDir(), "menu.json").exists());
    }

    private static String footballSubMenuUrl(DataUtils data) {
        for (MenuItemDescription entry : data.getAppMenu().getAndroid()) {
            if ("football".equals(entry.getId())) {
                return entry.getSubCategories()[0].getUrl();
            }
        }
        throw new AssertionError("no football entry in the menu");
    }
}
