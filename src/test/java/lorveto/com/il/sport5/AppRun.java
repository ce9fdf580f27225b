package lorveto.com.il.sport5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.fragments.MainFeedFragment;
import lorveto.com.il.sport5.fragments.WritersChatFragment;
import lorveto.com.il.sport5.models.feed_item.BigArticleItem;
import lorveto.com.il.sport5.models.feed_item.CarouselFeedItem;
import lorveto.com.il.sport5.models.feed_item.PlayerItem;
import lorveto.com.il.sport5.models.feed_item.SectionItem;
import lorveto.com.il.sport5.models.feed_item.SmallArticleItem;
import lorveto.com.il.sport5.models.feed_item.TBLClassicUnitFeedItem;
import lorveto.com.il.sport5.models.feed_item.TBLClassicUnitItem;
import lorveto.com.il.sport5.models.feed_item.TickerCarousel;
import lorveto.com.il.sport5.models.feed_item.WebViewItem;
import lorveto.com.il.sport5.models.feed_item.WritersChatMainFeedItem;
import lorveto.com.il.sport5.models.writerschat.WritersChatMessageItem;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.ChatConfigurationUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.widget.Sport5WidgetRequest;
import lorveto.com.il.sport5.utils.radio.RadioManager;
import lorveto.com.il.sport5.androidauto.data.AutoDataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.MainFeedPlayerManager;
import lorveto.com.il.sport5.utils.NetworkUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.views.view_holders.WritersChatMessageViewHolder;
import stubs.server.StubServer;
import stubs.start.Screen;

/**
 * What the Sport5 job tests share (AppRunCase runs the set-up): a fresh app start for every test,
 * the launcher's way from the splash to MainActivity, and bounded waits that run the main looper.
 *
 * <p>Robolectric keeps one class loader for all tests of a run, so the app's singletons (and a few
 * statics) would carry one test's config, feed, history and ad counters into the next. A real
 * start is a new process: {@link #freshProcess()} drops them, so each test starts as the app does.
 */
public final class AppRun {

    public static final String SAMPLE_DATA = "stubs/sport5-data";
    private static final long WAIT_MILLIS = 30000;

    private static final Map<String, Class<?>> ITEM_CLASSES = new HashMap<>();

    static {
        ITEM_CLASSES.put("ARTICLE - big", BigArticleItem.class);
        ITEM_CLASSES.put("ARTICLE", SmallArticleItem.class);
        ITEM_CLASSES.put("NATIVTICKERRESULT", TickerCarousel.class);
        ITEM_CLASSES.put("taboola", TBLClassicUnitItem.class);
        ITEM_CLASSES.put("NewsFlasher", WritersChatMainFeedItem.class);
        ITEM_CLASSES.put("sectionTitle", SectionItem.class);
        ITEM_CLASSES.put("playerItem", PlayerItem.class);
        ITEM_CLASSES.put("NativeCarousel", CarouselFeedItem.class);
        ITEM_CLASSES.put("web", WebViewItem.class);
    }

    private AppRun() {
    }

    /**
     * For @Before: the state of a new process, as Android gives it to the app. The last process
     * ends (endProcess), Sport5App.onCreate's network monitor is set up for this test's
     * application, the manifest's startup provider runs, and the stand-in's request log is cleared.
     */
    public static void freshProcess() {
        endProcess();
        NetworkUtils.getInstance().initialize(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(InitializationProvider.class);
        StubServer.clearRequests();
    }

    /**
     * For @After: the newsflash timer, the players and the request threads of this test's app stop,
     * and the singletons go (the first getInstance builds them again), so that the next test (any
     * test class) starts as a new process.
     */
    public static void endProcess() {
        DataUtils data = (DataUtils) getStatic(DataUtils.class, "mInstance");
        if (data != null) {
            data.cancelNewsFlashTimer();
        }
        MainFeedPlayerManager player = (MainFeedPlayerManager) getStatic(MainFeedPlayerManager.class, "sInstance");
        if (player != null) {
            player.release(false);
        }
        stopRequestQueue();
        RadioManager radio = (RadioManager) getStatic(RadioManager.class, "sInstance");
        if (radio != null && radio.getPlayer() != null) {
            radio.getPlayer().release();
        }
        for (Class<?> type : new Class<?>[]{DataUtils.class, AdsUtils.class, UrlNavigationManager.class,
                NetworkUtils.class, GeneralUtils.class, MainFeedPlayerManager.class, ChatConfigurationUtils.class,
                RadioManager.class, AutoDataUtils.class, LocalBroadcastManager.class, Sport5WidgetRequest.class}) {
            setStatic(type, type, null);
        }
        setStatic(AnalyticsUtils.class, AnalyticsCustomParamsValues.class, null);
        ((Collection<?>) getStatic(MainActivity.class, "sMainFeedVisibilityListeners")).clear();
        Sport5App.setIsIsOpeningFromLink(false);
        Sport5App.setDidOpenTBLlLink(false);
        // Glide's caches and threads belong to the process too.
        Glide.tearDown();
    }

    private static void stopRequestQueue() {
        Object dataUtils = getStatic(DataUtils.class, "mInstance");
        if (dataUtils != null) {
            try {
                Field queue = DataUtils.class.getDeclaredField("mRequestQueue");
                queue.setAccessible(true);
                ((RequestQueue) queue.get(dataUtils)).stop();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Launches the app as the launcher does and follows the splash to MainActivity. */
    public static MainActivity launchToMain() throws Exception {
        Screen.launch();
        return followToMain();
    }

    /** Follows the activities that the app starts until MainActivity is up. */
    public static MainActivity followToMain() throws Exception {
        Activity[] next = new Activity[1];
        waitUntil("the splash opens MainActivity", () -> {
            try {
                Activity started = Screen.followStartedActivity();
                if (started != null) {
                    next[0] = started;
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return next[0] instanceof MainActivity;
        });
        return (MainActivity) next[0];
    }

    /** The next activity the app asked to start, as an intent (null if none). */
    public static Intent nextStartedIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out waiting until " + what, Screen.waitFor(condition, WAIT_MILLIS));
    }

    /** Runs the main looper once (posted work, fragment transactions, layout). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen MainActivity shows in its fragment container. */
    public static Fragment shownScreen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Lays a list out at its full height, so that every row is bound, as scrolling would. */
    public static void layOutAll(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
    }

    /** Binds every row of a list and clicks the view viewId of the row at position. */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        View row = row(list, position);
        View target = row.getId() == viewId ? row : row.findViewById(viewId);
        assertTrue("row " + position + " has the view to click", target != null && target.performClick());
    }

    /** Binds every row of a list and clicks the row at position. */
    public static void clickRow(RecyclerView list, int position) {
        assertTrue("row " + position + " is clickable", row(list, position).performClick());
    }

    /** Binds every row of a list and returns the view of the row at position. */
    public static View row(RecyclerView list, int position) {
        layOutAll(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " is bound", row != null);
        return row.itemView;
    }

    /** The adapter a list shows. */
    public static FlexibleAdapter<?> adapterOf(RecyclerView list) {
        return (FlexibleAdapter<?>) list.getAdapter();
    }

    /** The position of the first adapter item that matches, or fails. */
    public static int positionOf(FlexibleAdapter<?> adapter, Predicate<Object> match) {
        List<?> items = adapter.getCurrentItems();
        for (int i = 0; i < items.size(); i++) {
            if (match.test(items.get(i))) {
                return i;
            }
        }
        throw new AssertionError("no such item in " + items);
    }

    /** The classes of the items an adapter holds, in order. */
    public static List<Class<?>> itemClasses(FlexibleAdapter<?> adapter) {
        List<Class<?>> classes = new ArrayList<>();
        for (Object item : adapter.getCurrentItems()) {
            classes.add(item.getClass());
        }
        return classes;
    }

    /**
     * The item classes that a feed file's items become, in the file's order, followed by the
     * Taboola feed (a section and its unit) that every feed ends with. Banners are left out: the
     * ad stand-in fills none, so they leave the feed (AdsUtilsTest). A newsflash tile is expected
     * where the file lists it.
     */
    public static List<Class<?>> expectedFeedItems(String feedFile) throws Exception {
        JSONArray items = new JSONObject(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA, feedFile)),
                StandardCharsets.UTF_8)).getJSONArray("items");
        List<Class<?>> classes = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            String itemType = items.getJSONObject(i).getString("itemType");
            if (!itemType.equals("banner")) {
                assertTrue("a class for " + itemType, ITEM_CLASSES.containsKey(itemType));
                classes.add(ITEM_CLASSES.get(itemType));
            }
        }
        classes.add(SectionItem.class);
        classes.add(TBLClassicUnitFeedItem.class);
        return classes;
    }

    /** How many requests the stand-in has answered whose log line starts so ("GET https://..."). */
    public static long countRequests(String prefix) {
        return StubServer.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** Whether the stand-in has answered a GET of this URL (query included) with 200. */
    public static boolean served(String url) {
        return countRequests("GET " + url + " -> 200") > 0;
    }

    /** The main feed's newsflash tile. */
    public static View newsflashTile(MainActivity main) {
        RecyclerView feed = ((MainFeedFragment) shownScreen(main)).getRecyclerView();
        return row(feed, positionOf(adapterOf(feed), item -> item instanceof WritersChatMainFeedItem));
    }

    /** Opens the writers chat as the tile's "read more" button does; returns its list once it shows posts. */
    public static RecyclerView openWritersChat(MainActivity main) throws InterruptedException {
        newsflashTile(main).findViewById(R.id.read_more_btn).performClick();
        RecyclerView[] chat = new RecyclerView[1];
        waitUntil("the writers chat shows the posts", () -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(WritersChatFragment.TAG);
            if (fragment == null || fragment.getView() == null) {
                return false;
            }
            chat[0] = fragment.getView().findViewById(R.id.chat_recycler_view);
            return chat[0].getAdapter() != null && chat[0].getAdapter().getItemCount() > 0
                    && adapterOf(chat[0]).getItem(0) instanceof WritersChatMessageItem;
        });
        return chat[0];
    }

    /** The row of the writers chat that shows the post with this aid. */
    public static WritersChatMessageViewHolder chatRow(RecyclerView chat, long aid) {
        int position = positionOf(adapterOf(chat), item -> item instanceof WritersChatMessageItem
                && ((WritersChatMessageItem) item).getMessage().getAid() == aid);
        row(chat, position);
        return (WritersChatMessageViewHolder) chat.findViewHolderForAdapterPosition(position);
    }

    /** A tap on the page, then the page asks to follow a link, as the WebView does. */
    public static boolean tapLink(WebView page, String url) {
        long time = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, 50, 50, 0));
        return followLink(page, url, true);
    }

    /** The page loads a link without a tap (a script); returns whether the app takes it over. */
    public static boolean pageOpens(WebView page, String url) {
        return followLink(page, url, false);
    }

    private static boolean followLink(WebView page, String url, boolean gesture) {
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return gesture;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
    }

    /**
     * Pulls the list down as a finger does: SwipeRefreshLayout starts refreshing, and its spinner
     * animation, which Robolectric does not draw, ends as on a device, so the layout calls its
     * OnRefreshListener.
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        long time = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue("the pull starts the refresh spinner", layout.isRefreshing());
        try {
            Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            spinnerEnd.setAccessible(true);
            ((Animation.AnimationListener) spinnerEnd.get(layout)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper one due task at a time (no clock jumps) until the condition holds, so a
     * state that the next task would change can be seen.
     */
    public static void stepUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private static Object getStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets every static, non-final field of owner whose type is fieldType. */
    private static void setStatic(Class<?> owner, Class<?> fieldType, Object value) {
        for (Field field : owner.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && field.getType() == fieldType) {
                try {
                    field.setAccessible(true);
                    field.set(null, value);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
