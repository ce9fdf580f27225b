/*
 * Plays live radio end to end in Robolectric. A list holding only the radio row is built by the
 * app's own menu code, and its play button is clicked; the service that RadioManager requested is
 * then created by hand from the recorded start intent. The test checks the playback state and the
 * foreground notification, toggles pause and play through the notification's broadcast, and
 * reroutes the schedule to a later show to see the notification text follow. It ends by closing
 * the service with a local broadcast. mService is filled only once the service is built and is
 * destroyed after each test.
 */
package lorveto.com.il.sport5.utils.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;
import java.util.ArrayList;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;
import lorveto.com.il.sport5.receivers.RadioNotificationPlayPauseReceiver;
import lorveto.com.il.sport5.utils.DataUtils;
import stubs.server.DataFolderHandler;
import stubs.server.StubServer;
import stubs.start.Screen;

/**
 * Radio: the radio row of the native menu starts the live stream through RadioManager and
 * RadioService, which plays it in the foreground with the radio notification; the notification's
 * buttons reach the service through RadioNotificationPlayPauseReceiver, and the row's "update the
 * notification" command reaches the service too.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest extends AppRunCase {

    /**
     * The stream address the service should request once playing; the test waits until it has been
     * served.
     */
    private static final String LIVE_URL = "https://stream.portal.example/radio5/live/playlist.m3u8";

    private Application mApp;
    private ServiceController<RadioService> mService;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // mService stays null when the test fails before the service is built, and destroy is
        // skipped then.
        if (mService != null) {
            mService.destroy();
        }
    }

    @Test
    public void menuRowPlaysLiveRadioWithTheNotificationWhoseButtonsReachTheService() throws Exception {
        // The radio sub menu's row, built as the menu builds it, shows the show on air.
        AppCompatActivity menu = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = showRadioRow(menu);
        // The on-air show name arrives from a schedule request, so it is polled before play is
        // pressed.
        AppRun.waitUntil("now playing", () -> "בוקר של ספורט".equals(text(list, R.id.menu_radio_now_playing_value)));

        // Play: RadioManager starts the live stream and the radio service in the foreground.
        list.findViewById(R.id.playPauseBtn).performClick();
        // Robolectric records the foreground-service start without running the service, so the
        // test builds it from that recorded intent.
        startRadioServiceAsAndroidDoes();
        AppRun.waitUntil("live stream from the stand-in", () -> AppRun.served(LIVE_URL));
        assertEquals(RadioManager.STATE_PLAYING, RadioManager.getInstance().getPlayerState());
        assertTrue(RadioManager.getInstance().getPlayer().getPlayWhenReady());
        // getLastForegroundNotification is non-null only if the service called startForeground.
        Notification foreground = shadowOf(mService.get()).getLastForegroundNotification();
        assertNotNull("foreground notification", foreground);
        View notification = show(radioNotification());
        assertEquals("בוקר של ספורט", text(notification, R.id.statusBarMediaDescription));
        assertButton(notification, R.drawable.btn_pause_white);
        AppRun.waitUntil("the row shows pause", () -> R.drawable.radio_pause_button
                == shadowOf(((ImageView) list.findViewById(R.id.playPauseBtn)).getDrawable()).getCreatedFromResId());

        // The notification's pause button, then its play button.
        notification.findViewById(R.id.statusBarMediaButtonPlayPause).performClick();
        // Clicking the RemoteViews button only fires its PendingIntent, which Robolectric records
        // as a broadcast, so the receiver has to be run by hand.
        deliverNotificationButtonBroadcast();
        // The change passes through the receiver and the service asynchronously, so the state is
        // polled.
        AppRun.waitUntil("pausing", () -> RadioManager.STATE_PAUSING.equals(RadioManager.getInstance().getPlayerState()));
        assertFalse(RadioManager.getInstance().getPlayer().getPlayWhenReady());
        // The view inflated earlier is a snapshot; the notification is read and inflated again to
        // see the button the service now shows.
        notification = show(radioNotification());
        assertButton(notification, R.drawable.btn_play_white);
        notification.findViewById(R.id.statusBarMediaButtonPlayPause).performClick();
        deliverNotificationButtonBroadcast();
        AppRun.waitUntil("playing", () -> RadioManager.STATE_PLAYING.equals(RadioManager.getInstance().getPlayerState()));
        assertTrue(RadioManager.getInstance().getPlayer().getPlayWhenReady());

        // Later another show is on air; opening the radio menu again updates the notification.
        StubServer.route("m.portal.example", "/app/radio/",
                new DataFolderHandler(Paths.get("src/test/resources/lorveto/com/il/sport5/utils/radio/schedule-later")));
        RecyclerView reopened = showRadioRow(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        AppRun.waitUntil("the next show", () -> "ערב ספורט".equals(text(reopened, R.id.menu_radio_now_playing_value)));
        // The notification text is expected to change with the reopened row, with no playback
        // action in between.
        assertEquals("ערב ספורט", text(show(radioNotification()), R.id.statusBarMediaDescription));

        // Closing the radio stops the service's player and removes the notification.
        BroadcastReceiverUtils.localBroadcast(mApp, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION,
                RadioManager.ACTION_CLOSE_SERVICE);
        // radioNotification turns null once notification 1 has been cancelled.
        AppRun.waitUntil("the notification is gone", () -> radioNotification() == null);
        assertEquals(RadioManager.STATE_IDLE, RadioManager.getInstance().getPlayerState());
    }

    private RecyclerView showRadioRow(AppCompatActivity activity) throws InterruptedException {
        // A single description with the radio sub-item type goes through
        // DataUtils.createMenuItems, so the row is built the way the menu builds it and not by
        // hand.
        MenuItemDescription radioRow = new MenuItemDescription();
        radioRow.setId("radio-sub-item");
        radioRow.setType(MenuItemType.RADIO_SUB_ITEM.getMenuItemType());
        ArrayList<MenuItemDescription> descriptions = new ArrayList<>();
        descriptions.add(radioRow);
        ArrayList<IFlexible> items = DataUtils.getInstance(activity).createMenuItems(activity, descriptions, true, "רדיו");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new FlexibleAdapter<>(items));
        // Setting the list as the content view lets RecyclerView lay out and bind the row; waitFor
        // then allows up to 2000 ms for the play button to appear.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Screen.waitFor(() -> list.findViewById(R.id.playPauseBtn) != null, 2000);
        return list;
    }

    /** RadioManager asked for the service with startForegroundService: Android creates and starts it. */
    private void startRadioServiceAsAndroidDoes() throws InterruptedException {
        Intent intent;
        // Drains started services, skipping any other service, until the radio service's intent
        // turns up; if the queue runs out first, intent is null and the next assertion fails.
        while ((intent = shadowOf(mApp).getNextStartedService()) != null
                && !RadioService.class.getName().equals(intent.getComponent().getClassName())) {
            // another service
        }
        assertNotNull("radio service started", intent);
        // The play action is passed as a string extra; any other value would mean RadioManager
        // asked the service for something else.
        assertEquals(RadioManager.ACTION_PLAY, intent.getStringExtra("SPORT5_RADIO_PLAYER_ACTION"));
        // startCommand(0, 1) passes flags 0 and start id 1, as a first start would receive.
        mService = Robolectric.buildService(RadioService.class, intent).create().startCommand(0, 1);
        // With a condition that never holds, only the 100 ms timeout ends the wait, which gives
        // the service's asynchronous start time to run.
        Screen.waitFor(() -> false, 100);
    }

    /**
     * A click on the notification's button sends its broadcast PendingIntent; Android hands it to
     * the receiver that the manifest declares.
     */
    private void deliverNotificationButtonBroadcast() {
        java.util.List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        // Only the last recorded broadcast is taken, so it must be the button's; anything
        // broadcast after the click makes the component check fail.
        Intent button = sent.get(sent.size() - 1);
        assertEquals(RadioNotificationPlayPauseReceiver.class.getName(), button.getComponent().getClassName());
        new RadioNotificationPlayPauseReceiver().onReceive(mApp, button);
    }

    private Notification radioNotification() {
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // The radio notification is expected under id 1; this returns null when nothing is posted
        // under that id.
        return shadowOf(manager).getNotification(1);
    }

    /** The radio notification's custom view, as the status bar shows it. */
    private View show(Notification notification) {
        assertNotNull("radio notification", notification);
        FrameLayout statusBar = new FrameLayout(mApp);
        // bigContentView holds the expanded layout; after inflation the view is attached to the
        // frame, so lookups and clicks work on a view that has a parent.
        View view = notification.bigContentView.apply(mApp, statusBar);
        statusBar.addView(view);
        return view;
    }

    private static void assertButton(View notification, int drawable) {
        Drawable shown = ((ImageView) notification.findViewById(R.id.statusBarMediaButtonPlayPause)).getDrawable();
        // Drawables cannot be compared directly, so the resource id each one was created from is
        // compared instead.
        assertEquals(drawable, shadowOf(shown).getCreatedFromResId());
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null when the view is absent, so waitUntil conditions can poll before the row is
        // bound without throwing.
        return view == null ? null : String.valueOf(view.getText());
    }
}
