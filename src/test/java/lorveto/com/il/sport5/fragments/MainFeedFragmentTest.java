package lorveto.com.il.sport5.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;

/**
 * The main feed shows the items that DataUtils.parseResultsToItems builds from the feed JSON,
 * in the feed's order (big and small articles, ticker, Taboola unit, newsflash tile, section
 * headers, inline player, carousel, web item, Taboola feed), and pull-to-refresh downloads the feed
 * again and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFeedFragmentTest extends AppRunCase {

    private static final String FEED_REQUEST = "GET https://m.portal.example/app/android/mainFeed.json";

    @Test
    public void showsTheFeedItemsInFeedOrderAndPullToRefreshReloadsThem() throws Exception {
        List<Class<?>> expected = AppRun.expectedFeedItems("m.portal.example/app/android/mainFeed.json");

        MainActivity main = AppRun.launchToMain();
        MainFeedFragment feed = (MainFeedFragment) AppRun.shownScreen(main);
        assertEquals(expected, AppRun.itemClasses(AppRun.adapterOf(feed.getRecyclerView())));
        // Every row binds (the list laid out at full height, as scrolling through it would).
        AppRun.layOutAll(feed.getRecyclerView());
        assertEquals(expected.size(), feed.getRecyclerView().getChildCount());

        long downloads = AppRun.countRequests(FEED_REQUEST);
        FlexibleAdapter<?> shown = AppRun.adapterOf(feed.getRecyclerView());
        SwipeRefreshLayout swipeRefresh = main.findViewById(R.id.swipeRefreshLayout);
        AppRun.pullToRefresh(swipeRefresh);
        AppRun.waitUntil("the feed is downloaded again and shown",
                () -> AppRun.countRequests(FEED_REQUEST) > downloads && !swipeRefresh.isRefreshing());
        assertNotSame(shown, AppRun.adapterOf(feed.getRecyclerView()));
        assertEquals(expected, AppRun.itemClasses(AppRun.adapterOf(feed.getRecyclerView())));
    }
}
