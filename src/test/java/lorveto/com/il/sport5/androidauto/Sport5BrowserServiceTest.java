/*
 * Drives Sport5BrowserService the way a car does under Robolectric. connectAsCar creates the
 * service, registers its binder for the component and connects a MediaBrowserCompat; children and
 * search then read the browse tree and search results through that browser's callbacks. carCommand
 * reaches the service's private session by reflection and calls MediaSession's hidden dispatch
 * methods with a caller identity put first. Results are checked through the RadioManager
 * singleton, the shadow application's queue of started services and AppRun's record of served
 * URLs. Each step waits with AppRun.waitUntil, because every reply arrives asynchronously.
 */
package lorveto.com.il.sport5.androidauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.exoplayer2.Player;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.androidauto.data.AutoDataUtils;
import lorveto.com.il.sport5.utils.radio.RadioManager;
import lorveto.com.il.sport5.utils.radio.RadioService;
import stubs.start.Screen;

/**
 * Android Auto: the car binds Sport5BrowserService through MediaBrowserCompat, browses the tabs
 * and folders built from the radio JSON of the content stand-in, and sends its transport commands to
 * the service's media session the way the system hands a car's commands to a session.
 */
@RunWith(RobolectricTestRunner.class)
public class Sport5BrowserServiceTest extends AppRunCase {

    /**
     * These are compared with the browse items' media URIs and with AppRun.served, so each must
     * equal the matching URL in the sample radio JSON.
     */
    private static final String LIVE_URL = "https://stream.portal.example/radio5/live/playlist.m3u8";
    private static final String MORNING_URL = "https://stream.portal.example/radio5/shows/morning-1.m3u8";
    private static final String TALK_URL = "https://stream.portal.example/radio5/podcasts/talk-1.m3u8";

    private Application mApp;
    /**
     * Set by connectAsCar; both stay null if a test fails before connecting, which is why tearDown
     * checks them.
     */
    private ServiceController<Sport5BrowserService> mService;
    private MediaBrowserCompat mBrowser;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The browser disconnects first, so it unbinds before the service it is bound to is
        // destroyed.
        if (mBrowser != null) {
            mBrowser.disconnect();
        }
        if (mService != null) {
            mService.destroy();
        }
    }

    @Test
    public void carBrowsesTheRadioJsonPlaysSkipsAndSearches() throws Exception {
        connectAsCar();
        // The root id the service hands to the browser is the parent id that children() uses for
        // the tab list.
        assertEquals("sport_5_root", mBrowser.getRoot());
        assertTrue(mBrowser.getExtras().getBoolean("android.media.browse.SEARCH_SUPPORTED"));
        // Tapping the session in the car's UI opens this app.
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so a
        // non-null result shows the service registered one built from the launch intent with
        // request code 0.
        assertNotNull("session activity", PendingIntent.getActivity(mApp, 0, launch,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        // The browse data loads asynchronously; waiting for the shows item before subscribing lets
        // children() see the built tree rather than an empty one.
        AppRun.waitUntil("radio JSON loaded", () -> AutoDataUtils.getInstance().getRadioItem("shows") != null);

        List<MediaItem> tabs = children("sport_5_root");
        // The list order is checked, not just membership: the car shows the tabs in the order the
        // service returns them.
        assertEquals(List.of("sport_5_main", "sport_5_recommended", "sport_5_podcast", "sport_5_shows"), ids(tabs));
        assertEquals(List.of(mApp.getString(R.string.auto_tab_title_main), mApp.getString(R.string.auto_tab_title_recommended),
                mApp.getString(R.string.auto_tab_title_podcast), mApp.getString(R.string.auto_tab_title_shows)), titles(tabs));

        // The main tab: the live slot of the schedule that covers now, playable from the live URL.
        MediaItem live = children("sport_5_main").get(0);
        assertEquals("live_radio", live.getMediaId());
        assertEquals("בוקר של ספורט", live.getDescription().getTitle().toString());
        assertTrue(live.isPlayable());
        assertEquals(LIVE_URL, live.getDescription().getMediaUri().toString());

        assertEquals(List.of("ep-talk-1", "ep-morning-1"), ids(children("sport_5_recommended")));
        assertEquals(List.of("podcast-talk"), ids(children("sport_5_podcast")));
        List<MediaItem> shows = children("sport_5_shows");
        assertEquals(List.of("show-morning", "show-evening"), ids(shows));
        assertTrue(shows.get(0).isBrowsable());
        // A browsable show's id is itself a parent id, and its children are its episodes.
        List<MediaItem> episodes = children("show-morning");
        assertEquals(List.of("ep-morning-1"), ids(episodes));
        assertEquals(MORNING_URL, episodes.get(0).getDescription().getMediaUri().toString());

        // The car plays an episode: RadioManager loads it, starts the radio service with its title
        // and the player asks the stand-in for the stream.
        carCommand("dispatchPlayFromMediaId", new Class<?>[]{String.class, Bundle.class}, "ep-morning-1", null);
        AppRun.waitUntil("episode loaded from the stand-in", () -> AppRun.served(MORNING_URL));
        assertEquals("בוקר של ספורט - פרק 1", RadioManager.getInstance().getRadioShow().getTitle());
        Intent radioService = nextStarted(RadioService.class);
        assertNotNull("radio service started", radioService);
        assertEquals("בוקר של ספורט - פרק 1", radioService.getStringExtra("title"));

        // Its skip buttons: 30 s forward, then 15 s back (the episode plays on meanwhile).
        skip("skip_30", 30000);
        skip("prev_15", -15000);

        // The main tab now lists it under the last played shows, after the live item.
        assertEquals(List.of("live_radio", "ep-morning-1"), ids(children("sport_5_main")));

        // Voice search, in Hebrew and in English.
        assertEquals(List.of("podcast-talk"), ids(search("פודקאסטים")));
        assertEquals(List.of("ep-talk-1", "ep-morning-1"), ids(search("recommended")));
        carCommand("dispatchPlayFromSearch", new Class<?>[]{String.class, Bundle.class}, "play podcast", null);
        AppRun.waitUntil("podcast loaded", () -> AppRun.served(TALK_URL));
        assertEquals("שיחת ספורט - פרק 1", RadioManager.getInstance().getRadioShow().getTitle());
        carCommand("dispatchPlayFromSearch", new Class<?>[]{String.class, Bundle.class}, "שידור ישיר", null);
        AppRun.waitUntil("live stream loaded", () -> AppRun.served(LIVE_URL));
        assertEquals("בוקר של ספורט", RadioManager.getInstance().getRadioShow().getTitle());
    }

    @Test
    public void anIdTheRadioJsonNoLongerHoldsPlaysNothing() throws Exception {
        connectAsCar();
        AppRun.waitUntil("radio JSON loaded", () -> AutoDataUtils.getInstance().getRadioItem("shows") != null);
        // A car may resume the id it played last, which the current radio JSON no longer lists.
        carCommand("dispatchPlayFromMediaId", new Class<?>[]{String.class, Bundle.class}, "ep-morning-0", null);
        // There is nothing to wait for: the condition never holds, so this only pauses 200 ms,
        // giving a late load time to appear before the null check.
        Screen.waitFor(() -> false, 200);
        assertNull("nothing was loaded", RadioManager.getInstance().getRadioShow());
        // With nothing played, the main tab holds only the live item, with no last played entry
        // after it.
        assertEquals(List.of("live_radio"), ids(children("sport_5_main")));
    }

    @Test
    public void withoutNetworkTheCarShowsTheOfflineError() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is switched off before connectAsCar, so the service already sees no active
        // network when it is created.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        connectAsCar();
        assertOfflineError();
        // Browsing still works offline: the four tabs are listed while the session reports the
        // error.
        assertEquals(4, children("sport_5_root").size());

        carCommand("dispatchPlayFromMediaId", new Class<?>[]{String.class, Bundle.class}, "live_radio", null);
        Screen.waitFor(() -> false, 200);
        assertOfflineError();
        assertNull("nothing was loaded", RadioManager.getInstance().getRadioShow());
        // No request reached the live stream URL, so the refusal happened before the player was
        // asked to load anything.
        assertFalse(AppRun.served(LIVE_URL));
    }

    /**
     * Each getNextStartedService call removes an intent from the queue, so intents for other
     * services are dropped on the way and a later call only sees newer starts; an intent without a
     * component is skipped, and an empty queue gives null.
     */
    private Intent nextStarted(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    private void assertOfflineError() {
        // The controller reads the playback state the service last set on its session.
        PlaybackStateCompat state = new MediaControllerCompat(mApp, session()).getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_ERROR, state.getState());
        // The error message is compared as exact text, so any change to that string in the service
        // breaks this check.
        assertEquals("אין גישה לרשת", state.getErrorMessage().toString());
    }

    /** Creates the service and binds it as Android Auto does, through MediaBrowserCompat. */
    private void connectAsCar() throws InterruptedException {
        // Only create runs, with no startCommand: the car reaches the service by binding.
        mService = Robolectric.buildService(Sport5BrowserService.class).create();
        ComponentName component = new ComponentName(mApp, Sport5BrowserService.class);
        // MediaBrowserServiceCompat returns its browser binder only for an intent whose action is
        // SERVICE_INTERFACE, so the action is set explicitly.
        IBinder binder = mService.get().onBind(
                new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component));
        // With this binder registered, the shadow application answers the browser's bindService
        // with this service instance instead of building another.
        shadowOf(mApp).setComponentNameAndServiceForBindService(component, binder);
        // A one-element array lets the anonymous callback set a flag that the wait lambda reads.
        boolean[] connected = {false};
        mBrowser = new MediaBrowserCompat(mApp, component, new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }
        }, null);
        mBrowser.connect();
        AppRun.waitUntil("connected", () -> connected[0]);
    }

    /**
     * Subscribes, keeps only the first onChildrenLoaded delivery and unsubscribes, so repeated
     * calls for one parent do not pile up callbacks.
     */
    private List<MediaItem> children(String parentId) throws InterruptedException {
        List<List<MediaItem>> loaded = new ArrayList<>();
        MediaBrowserCompat.SubscriptionCallback callback = new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String id, List<MediaItem> items) {
                loaded.add(items);
            }
        };
        mBrowser.subscribe(parentId, callback);
        AppRun.waitUntil("children of " + parentId, () -> !loaded.isEmpty());
        mBrowser.unsubscribe(parentId, callback);
        return loaded.get(0);
    }

    /**
     * Only the first onSearchResult delivery is returned; a query with no matches returns whatever
     * list the service sends.
     */
    private List<MediaItem> search(String query) throws InterruptedException {
        List<List<MediaItem>> found = new ArrayList<>();
        mBrowser.search(query, null, new MediaBrowserCompat.SearchCallback() {
            @Override
            public void onSearchResult(String q, Bundle extras, List<MediaItem> items) {
                found.add(items);
            }
        });
        AppRun.waitUntil("results for " + query, () -> !found.isEmpty());
        return found.get(0);
    }

    private static List<String> ids(List<MediaItem> items) {
        List<String> ids = new ArrayList<>();
        for (MediaItem item : items) {
            ids.add(item.getMediaId());
        }
        return ids;
    }

    private static List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) {
            // String.valueOf turns a missing title into the text null instead of throwing.
            titles.add(String.valueOf(item.getDescription().getTitle()));
        }
        return titles;
    }

    private MediaSessionCompat session() {
        try {
            // The session is read from the private field mMediaSession; if that field is renamed,
            // this throws IllegalStateException wrapping NoSuchFieldException.
            Field field = Sport5BrowserService.class.getDeclaredField("mMediaSession");
            field.setAccessible(true);
            MediaSessionCompat session = (MediaSessionCompat) field.get(mService.get());
            assertNotNull(session);
            return session;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A skip button of the car: the episode's position moves by {@code millis} (within a second). */
    private void skip(String action, long millis) throws InterruptedException {
        // The position is read before the command, so the target is relative to where playback
        // was: from 12000 ms, skip_30 waits for 41000 to 43000 ms.
        long position = RadioManager.getInstance().getPlayer().getCurrentPosition();
        carCommand("dispatchCustomAction", new Class<?>[]{String.class, Bundle.class}, action, null);
        // The session hands the command on through its handler: wait for the seek.
        AppRun.waitUntil(action + " moves the episode by " + millis + " ms", () -> Math.abs(
                RadioManager.getInstance().getPlayer().getCurrentPosition() - (position + millis)) <= 1000);
    }

    /**
     * A car's transport command as the system delivers it to the session: MediaSession's dispatch
     * method for that command with the car as the caller (Robolectric has no session service to route
     * a MediaController's commands).
     */
    private void carCommand(String dispatchMethod, Class<?>[] types, Object... args) throws InterruptedException {
        // The service sets a new session callback on each player state, and the session drops a
        // command still queued for the old one: the car's next command waits until nothing buffers.
        AppRun.waitUntil("the player settles",
                () -> RadioManager.getInstance().getPlayer().getPlaybackState() != Player.STATE_BUFFERING);
        // getMediaSession gives the framework MediaSession behind the compat wrapper, whose hidden
        // dispatch methods take the caller first.
        MediaSession session = (MediaSession) session().getMediaSession();
        // The caller's type goes first: for dispatchPlayFromMediaId, {String, Bundle} becomes
        // {RemoteUserInfo, String, Bundle}, and the arguments become {caller, "ep-morning-1",
        // null}.
        Class<?>[] allTypes = new Class<?>[types.length + 1];
        allTypes[0] = MediaSessionManager.RemoteUserInfo.class;
        System.arraycopy(types, 0, allTypes, 1, types.length);
        Object[] allArgs = new Object[args.length + 1];
        // The caller carries this process's pid and uid with the package name the session sees as
        // the car.
        allArgs[0] = new MediaSessionManager.RemoteUserInfo("com.google.android.projection.gearhead",
                Process.myPid(), Process.myUid());
        System.arraycopy(args, 0, allArgs, 1, args.length);
        try {
            // getDeclaredMethod matches the exact parameter types; InvocationTargetException is
            // also a ReflectiveOperationException, so an exception thrown inside the dispatch is
            // wrapped the same way.
            Method method = MediaSession.class.getDeclaredMethod(dispatchMethod, allTypes);
            method.setAccessible(true);
            method.invoke(session, allArgs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // After dispatch, a 50 ms pause with a condition that never holds, before the next step.
        Screen.waitFor(() -> false, 50);
    }
}
