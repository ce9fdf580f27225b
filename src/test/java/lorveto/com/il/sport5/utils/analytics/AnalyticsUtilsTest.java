/*
 * Launches the app, looks for the splash and home screen views in the analytics log, opens an
 * article from the feed and feeds the page's JavaScript interface a GA4 event and then malformed
 * input. It reads events back as the messages logged under the FirebaseAnalytics tag, in order, so
 * the last message is the latest event. The crash reporter's entries are read the same way under
 * the Crashlytics tag, with their log level and throwable.
 */
package lorveto.com.il.sport5.utils.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.stream.Collectors;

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
import lorveto.com.il.sport5.models.feed_item.BigArticleItem;

/**
 * Screen views and the events a page sends reach AnalyticsUtils, and S5Logger's breadcrumbs
 * and errors reach the crash reporter (the Firebase stand-ins write both to the log).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest extends AppRunCase {

    @Test
    public void screenViewsPageEventsAndLogsReachAnalyticsAndTheCrashReporter() throws Exception {
        MainActivity main = AppRun.launchToMain();
        // Both screen views happen during launch, so a match anywhere in the log suffices; each
        // event message starts with its name and a space.
        assertTrue(events().stream().anyMatch(e -> e.startsWith("screen_view ")
                && e.contains("screen_name=" + AnalyticsScreenViewValues.SCREEN_VIEW_SPLASH_SCREEN_NAME_VALUE)));
        assertTrue(events().stream().anyMatch(e -> e.startsWith("screen_view ")
                && e.contains("screen_name=" + AnalyticsScreenViewValues.SCREEN_VIEW_HOME_SCREEN_NAME_VALUE)));

        RecyclerView list = ((MainFeedFragment) AppRun.shownScreen(main)).getRecyclerView();
        AppRun.clickRow(list, AppRun.positionOf(AppRun.adapterOf(list), item -> item instanceof BigArticleItem),
                R.id.bigArticleRootView);
        AppRun.waitUntil("the article page is shown", () -> AppRun.shownScreen(main) instanceof MyWebViewFragment
                && AppRun.shownScreen(main).getView() != null);
        // The interface is taken from the WebView's shadow by the name it was added under and cast
        // to the fragment's inner class, so GA4Event can be called as the page script would.
        MyWebViewFragment.jsInterface page = (MyWebViewFragment.jsInterface) shadowOf(
                ((MyWebViewFragment) AppRun.shownScreen(main)).getWebView()).getJavascriptInterface("JsInterface");

        // The page's GA4 event is sent with its parameters, and its page params tag later clicks.
        page.GA4Event("{\"event_name\":\"article_view\",\"page_category\":\"football\",\"article_id\":\"1001\"}");
        // The assertion expects a screen_view carrying the JSON's other keys as parameters,
        // whatever its event_name is.
        String pageEvent = last(events());
        assertTrue(pageEvent, pageEvent.startsWith("screen_view ") && pageEvent.contains("page_category=football")
                && pageEvent.contains("article_id=1001"));
        // The share click comes after the GA4 event, so its page_category=football shows the
        // page's parameters being added to later events.
        main.findViewById(R.id.shareBtn).performClick();
        String click = last(events());
        assertTrue(click, click.startsWith("element_click ") && click.contains("link_id=share_btn")
                && click.contains("page_category=football"));

        // S5Logger: breadcrumbs with their flow tags, errors as non-fatal reports with the network.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.type == Log.INFO
                && log.msg.startsWith("S5Logger, APP_START_UP") && log.msg.endsWith("messages : main activity created")));
        // Input that is not JSON should fail parsing; the check expects a WARN entry whose
        // throwable message names JSONObject and includes Network Speed.
        page.GA4Event("not json");
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.type == Log.WARN
                && log.throwable.getMessage().contains("JSONObject") && log.throwable.getMessage().contains("Network Speed")));
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Throws on an empty list, which fails the test if no event was logged.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
