package lorveto.com.il.sport5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.fragments.WritersChatFragment;
import lorveto.com.il.sport5.models.feed_item.WritersChatMainFeedItem;
import lorveto.com.il.sport5.models.writerschat.WritersChatMessageItem;
import lorveto.com.il.sport5.utils.NetworkUtils;
import lorveto.com.il.sport5.views.view_holders.WritersChatMessageViewHolder;
import stubs.server.StubServer;
import stubs.start.Screen;

/**
 * What the Sport5 job tests share (player, radio, newsflash, image viewer, Android Auto, widgets).
 *
 * <p>Robolectric runs every test of a JVM in one class loader, so the app's singletons outlive the
 * test (and the Application) that made them. {@link #freshProcess()} drops (through AppRun.endProcess,
 * the one reset the Sport5 tests share) the ones these jobs keep
 * state in, as a new process would have them: the radio player and its state, the data
 * singleton (newsflash posts and timer, feeds, its request queue), the config and routing
 * singletons that the splash fills (ads, URL routing, general settings, chat settings), the feed
 * player, the network monitor (bound again to this test's application), the Android Auto radio
 * data, the widget request queue, the local broadcast receivers that old radio services
 * registered, and Glide with its caches (so images are fetched again). It also clears the stand-in
 * server's request log, which {@link #served(String)} reads. Call it in @Before and @After.
 */
public final class JobTestSupport {

    /** The sample content that stubs.sport5.ContentServer serves. */
    public static final Path DATA = Paths.get("stubs/sport5-data");

    private JobTestSupport() {
    }

    public static void freshProcess() {
        AppRun.endProcess();
        NetworkUtils.getInstance().initialize(RuntimeEnvironment.getApplication());
        StubServer.clearRequests();
    }

    /**
     * Lets the main looper run, with the clock going on (delayed tasks, the players' work loops), and
     * background work (network, players' loading threads) go on in real time, until the condition
     * holds or the time is up.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Starts the app as the launcher does (splash, then the main screen the splash opens, as in the
     * start command stubs.start.sport5.Launch) and returns the main screen once its feed is shown.
     */
    public static MainActivity startMainScreen() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Activity[] main = new Activity[1];
        boolean opened = waitFor(() -> {
            try {
                if (main[0] == null) {
                    main[0] = Screen.launch();
                }
                Activity started = Screen.followStartedActivity();
                if (started != null) {
                    main[0] = started;
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return main[0] instanceof MainActivity;
        }, 30000);
        if (!opened) {
            throw new AssertionError("the splash did not open the main screen");
        }
        return (MainActivity) main[0];
    }

    /** The main feed's newsflash tile, scrolled into view. */
    public static View newsflashTile(MainActivity main) {
        for (RecyclerView list : views(main.getWindow().getDecorView(), RecyclerView.class)) {
            if (!(list.getAdapter() instanceof FlexibleAdapter)) {
                continue;
            }
            FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof WritersChatMainFeedItem) {
                    return row(list, i);
                }
            }
        }
        throw new AssertionError("no newsflash tile in the main feed");
    }

    /**
     * Opens the writers chat as the tile's "read more" button does and returns the chat's list once
     * it shows posts.
     */
    public static RecyclerView openWritersChatFromTile(MainActivity main) {
        newsflashTile(main).findViewById(R.id.read_more_btn).performClick();
        RecyclerView[] chat = new RecyclerView[1];
        boolean shown = waitFor(() -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(WritersChatFragment.TAG);
            if (fragment == null || fragment.getView() == null) {
                return false;
            }
            chat[0] = fragment.getView().findViewById(R.id.chat_recycler_view);
            return chat[0].getAdapter() != null && chat[0].getAdapter().getItemCount() > 0
                    && ((FlexibleAdapter<?>) chat[0].getAdapter()).getItem(0) instanceof WritersChatMessageItem;
        }, 10000);
        if (!shown) {
            throw new AssertionError("the writers chat did not open with the posts");
        }
        return chat[0];
    }

    /** The row of the writers chat that shows the post with this aid, scrolled into view. */
    public static WritersChatMessageViewHolder chatRow(RecyclerView chat, long aid) {
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) chat.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof WritersChatMessageItem
                    && ((WritersChatMessageItem) adapter.getItem(i)).getMessage().getAid() == aid) {
                row(chat, i);
                return (WritersChatMessageViewHolder) chat.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no post " + aid + " in the writers chat");
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return holder.itemView;
    }

    /** The views of a type in a view tree, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts that the visible text views of a view tree show. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown()) {
                texts.add(String.valueOf(view.getText()));
            }
        }
        return texts;
    }

    /** Whether the stand-in server has answered a GET of this URL (query included) with 200. */
    public static boolean served(String url) {
        String line = "GET " + url + " -> 200";
        for (String request : StubServer.requests()) {
            if (request.startsWith(line)) {
                return true;
            }
        }
        return false;
    }

}
