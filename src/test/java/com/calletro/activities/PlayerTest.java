/*
 * Each test opens Player with an intent that carries an id and two flags. It waits until the item
 * has loaded or the activity is finishing, then fires the video view's prepared and completion
 * callbacks itself to move playback along. The setup loads the account before every test, so a
 * user profile exists to take favourites.
 */
package com.calletro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.calletro.CalletroTests;
import com.calletro.app.CustomApplication;
import com.calletro.model.APVodItem;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.msgbroker.listeners.IAPBrokerListener;
import com.calletro.player.controller.APMediaController;
import com.calletro.sport5.R;
import com.calletro.util.server.ServerUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The Player loads a VOD item, a live channel or a show's last episode through
 * PlayerLoaderController and plays splash, preroll and stream from the stand-in (the stand-in
 * VideoView reports prepare and completion); the position PlaybackTracker keeps in the VOD_ITEM
 * table at the end of a play brings the resume dialog the next time; the item goes to the
 * favourites of the loaded profile; an item without a stream fires the paywall event and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * This is the base of the stream URLs in the server data: VOD streams sit under vod/ and live
     * channels under live/.
     */
    private static final String STREAMS = "http://cdn.vendor.example/streams/";

    @BeforeClass
    public static void startServers() {
        // The server is started once for the class, and it answers every test's requests from the
        // data in this directory.
        CalletroTests.start("src/test/resources/calletro-player");
    }

    /** Loads the account (and with it the end user's profile), as the home screen does first. */
    @Before
    public void loadTheAccount() throws Exception {
        // Passing false keeps the device's identity, so the device does not register anew before
        // each test.
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        CalletroTests.loadAccount();
        // The profile may still be unset when the account's loaded callback fires, so the setup
        // waits for the profile as well.
        CalletroTests.await(() -> CustomApplication.getUserProfile() != null);
    }

    /**
     * Returns the controller rather than the activity, so that a test can pause, stop and destroy
     * the player. The wait ends either when vodItem is set or when the player is finishing; the
     * second case is the paywall one, where no item stays loaded.
     */
    private static ActivityController<Player> open(String id, boolean lastEpisode, boolean channel)
            throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player.class)
                .putExtra(Player.VOD_ID_KEY, id).putExtra(Player.LOAD_LAST_EPISODE_KEY, lastEpisode)
                .putExtra(Player.IS_CHANNEL_KEY, channel);
        ActivityController<Player> controller = Robolectric.buildActivity(Player.class, intent).setup();
        Player player = controller.get();
        CalletroTests.await(() -> player.vodItem != null || player.isFinishing());
        return controller;
    }

    private static ShadowVideoView video(Player player) {
        return shadowOf((VideoView) player.videoView.getPlayerView().getPlayer());
    }

    /** Waits until the video view is given this source, and checks that the stand-in serves it. */
    private static void awaitSource(Player player, String url) throws Exception {
        CalletroTests.await(() -> url.equals(video(player).getVideoURIString()));
        // Reading the playlist back and checking its #EXTM3U header proves that the server really
        // answers that URL with an HLS playlist, and not merely that the player was given the URL.
        try (InputStream playlist = ServerUtil.openConnection(url).getInputStream()) {
            assertTrue(new String(playlist.readAllBytes(), StandardCharsets.UTF_8).startsWith("#EXTM3U"));
        }
    }

    @Test
    public void playsAVodItemKeepsItsPositionAndAddsItToTheFavourites() throws Exception {
        ActivityController<Player> controller = open("1001", false, false);
        Player player = controller.get();
        awaitSource(player, STREAMS + "vod/1001.m3u8");
        // Playback starts only once onPrepared is fired, so the isPlaying check shows that the
        // player starts the video on prepare.
        video(player).getOnPreparedListener().onPrepared(null);
        assertTrue(player.videoView.isPlaying());
        // the custom controller gets the item's share URL
        assertTrue(((APMediaController) player.findViewById(R.id.customMediaController)).getFBObjectUrl()
                .startsWith("http://video-share.example/v/"));

        // Marking the item as a favourite adds its id to the favourite ids of the profile loaded
        // in the setup.
        player.setFavorite(true);
        assertTrue(CustomApplication.getUserProfile().getFavoriteIds().contains("1001"));

        // The test seeks to 42000 ms and then pauses, stops and destroys the activity. This ends
        // the play, and at that point the position is kept for the next open.
        player.videoView.seekTo(42000);
        controller.pause().stop().destroy();

        player = open("1001", false, false).get();
        awaitSource(player, STREAMS + "vod/1001.m3u8");
        video(player).getOnPreparedListener().onPrepared(null);
        // On the second open of the same item, prepare shows the resume dialog instead of
        // starting. The video stays paused at the kept 42000 ms until the resume button is
        // clicked, and then it plays on from that position.
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(resume.isShowing());
        assertFalse(player.videoView.isPlaying());
        assertEquals(42000, player.videoView.getCurrentPosition());
        resume.findViewById(R.id.resume_btn).performClick();
        assertTrue(player.videoView.isPlaying());
        assertEquals(42000, player.videoView.getCurrentPosition());
    }

    @Test
    public void playsAVodItemWithTheMediaControllerTurnedOff() throws Exception {
        // playerConfig is static, so the finally block sets it back to true; otherwise the later
        // tests would run with the media controller turned off.
        Player.playerConfig.showMediaController = false;
        try {
            Player player = open("1001", false, false).get();
            awaitSource(player, STREAMS + "vod/1001.m3u8");
            video(player).getOnPreparedListener().onPrepared(null);
            assertTrue(player.videoView.isPlaying());
        } finally {
            Player.playerConfig.showMediaController = true;
        }
    }

    @Test
    public void playsTheLiveChannelAndNamesItsNextProgram() throws Exception {
        ActivityController<Player> controller = open("400", false, true);
        Player player = controller.get();
        awaitSource(player, STREAMS + "live/400.m3u8");
        // Window focus is given through the controller before the first child of the preloader
        // view is read for the next program's name.
        controller.windowFocusChanged(true);
        TextView next = (TextView) ((android.view.ViewGroup) player.findViewById(R.id.video_preloader)).getChildAt(0);
        assertEquals("Derby live", next.getText().toString());
        video(player).getOnPreparedListener().onPrepared(null);
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void playsTheShowsLastEpisodeAfterItsSplashAndPreroll() throws Exception {
        // Opening 510 with the last-episode flag does not play 510 itself: the item the player
        // ends up with is 1002.
        Player player = open("510", true, false).get();
        assertEquals("1002", player.vodItem.getId());
        // the splash image loads, then the preroll plays, then the stream
        awaitSource(player, STREAMS + "vod/1007.m3u8");
        video(player).getOnPreparedListener().onPrepared(null);
        video(player).getOnCompletionListener().onCompletion(null);
        awaitSource(player, STREAMS + "vod/1002.m3u8");
        video(player).getOnPreparedListener().onPrepared(null);
        assertTrue(player.videoView.isPlaying());
        assertTrue(pageViews().contains("Splash Image Displayed"));
    }

    @Test
    public void anItemWithoutAStreamFiresThePaywallEventAndCloses() throws Exception {
        List<Object> paywall = new ArrayList<>();
        IAPBrokerListener listener = (id, data) -> paywall.add(data);
        // The listener is registered before the open, so the event fired during loading is caught.
        // It is removed in the finally block because the broker instance is shared, and would
        // otherwise keep the listener for later tests.
        APMessageBroker.getInstance().addListener(0x10000001, listener);
        try {
            Player player = open("1009", false, false).get();
            // The data the event carries is the loaded item, the one without a stream.
            assertEquals("1009", ((APVodItem) paywall.get(0)).getId());
            assertTrue(player.isFinishing());
        } finally {
            APMessageBroker.getInstance().removeListener(0x10000001, listener);
        }
    }

    /** The events whose page views (prefix/event) the Google Analytics stand-in was given. */
    private static List<String> pageViews() {
        List<String> views = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
            if (item.msg.startsWith("trackPageView ")) {
                // Keeps the text after the last slash, so a message such as "trackPageView
                // /prefix/Splash Image Displayed" gives "Splash Image Displayed".
                views.add(item.msg.substring(item.msg.lastIndexOf('/') + 1));
            }
        }
        return views;
    }
}
