package lorveto.com.il.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.Constants;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import stubs.server.DataFolderHandler;
import stubs.server.StubServer;

/**
 * Video player: a video link tapped in the main feed (the carousel's tap) goes through
 * UrlNavigationManager and MainActivity to MediaPlayerActivity, which, with a config that asks for
 * ads in the player, goes through the VAST pre-roll path (DFPManager and the IMA stand-in, which
 * answers with an ad error) to the content, an HLS stream of the stand-in, with VOD controls; Back
 * releases both players and returns POSITION and paidStreams to MainActivity. The feed's live player going full screen on a
 * link with showAdvertisement=False gets the live controls and no pre-roll. The device's decoders are the host's part: the player preparing
 * and buffering the stand-in's stream is enough.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest extends AppRunCase {

    private static final String VIDEO_URL = "https://stream.portal.example/vod/goal1.m3u8";
    private static final String LIVE_URL = "https://stream.portal.example/tv/live/playlist.m3u8?showAdvertisement=False";
    private static final String CONFIG = "m.portal.example/app/android/info.json";

    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    @Test
    public void feedVideoLinkPlaysTheStreamAfterTheVastPrerollAndBackReturnsThePosition() throws Exception {
        // The server's config asks for ads in the player (showAds), as the app downloads it at start.
        Path adsConfig = mTemp.getRoot().toPath();
        Files.createDirectories(adsConfig.resolve(CONFIG).getParent());
        String config = new String(Files.readAllBytes(Paths.get(AppRun.SAMPLE_DATA, CONFIG)), StandardCharsets.UTF_8);
        assertTrue(config.contains("\"showAds\": false"));
        Files.write(adsConfig.resolve(CONFIG), config.replace("\"showAds\": false", "\"showAds\": true").getBytes(StandardCharsets.UTF_8));
        Files.copy(Paths.get(AppRun.SAMPLE_DATA, DataFolderHandler.CONTENT_TYPES_FILE), adsConfig.resolve(DataFolderHandler.CONTENT_TYPES_FILE));
        StubServer.route("m.portal.example", "/app/android/info.json", new DataFolderHandler(adsConfig));

        MainActivity main = AppRun.launchToMain();
        AppRun.waitUntil("config with ads applied", () -> AdsUtils.getInstance().getAdInPlayer());

        // The carousel's tap on a goal video.
        UrlNavigationManager.getInstance().handleUrl(main, new UrlType(Type.VIDEO_STREAM_URL, VIDEO_URL), false);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("player opened", open);
        assertEquals(MediaPlayerActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(Constants.PLAYER_ACTIVITY_CODE, open.requestCode);
        assertEquals(VIDEO_URL, open.intent.getDataString());
        assertFalse(open.intent.getBooleanExtra(MediaPlayerActivity.LIVE_EXTRA, true));

        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, open.intent).setup().get();
        // VOD controls.
        assertNotNull(player.mBinding);
        assertNull(player.mLiveBinding);
        // The pre-roll path: the IMA stand-in's ad error ends the ad session and starts the content.
        AppRun.waitUntil("ad error handled", player::isAdsFinished);
        assertTrue(player.mAdInPlayer);
        assertFalse(player.isAdSessionAlive());
        assertNotNull("content player", player.mPlayer);
        assertTrue(player.buildMediaSource() instanceof HlsMediaSource);
        AppRun.waitUntil("stream from the stand-in", () -> AppRun.served(VIDEO_URL));
        assertTrue("preparing or playing", player.mPlayer.getPlaybackState() == Player.STATE_BUFFERING
                || player.mPlayer.getPlaybackState() == Player.STATE_READY);
        // Once ready, the content view replaces the ad view, with the VOD controls.
        AppRun.waitUntil("content shown", () -> player.mBinding.contentPlayerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.mBinding.adPlayerView.getVisibility());
        assertEquals(View.VISIBLE, player.mControlBinding.getRoot().getVisibility());

        Thread adPlayback = player.mAdPlayer.getPlaybackLooper().getThread();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        adPlayback.join(10000);
        assertFalse("the ad player is released with the content player", adPlayback.isAlive());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        Intent result = shadowOf(player).getResultIntent();
        assertTrue(result.hasExtra(MediaPlayerActivity.SEEK_POSITION));
        assertFalse(result.getBooleanExtra(MediaPlayerActivity.PAID_STREAMS_EXTRA, true));
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, result);

        // The feed's live player going full screen, on a link that turns ads off: live controls, no
        // pre-roll, the player at once.
        UrlNavigationManager.getInstance().execOpenInMediaPlayer(new UrlType(Type.VIDEO_LIVE_STREAM_URL, LIVE_URL), true, 0);
        open = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(open.intent.getBooleanExtra(MediaPlayerActivity.LIVE_EXTRA, false));
        MediaPlayerActivity live = Robolectric.buildActivity(MediaPlayerActivity.class, open.intent).setup().get();
        assertNotNull(live.mLiveBinding);
        assertNull(live.mBinding);
        assertTrue(live.mDisableAdvertisement);
        assertNotNull("content player without an ad", live.mPlayer);
        assertFalse(live.isAdsFinished());
        AppRun.waitUntil("live stream from the stand-in", () -> AppRun.served(LIVE_URL));
        assertEquals(Player.STATE_BUFFERING, live.mPlayer.getPlaybackState());
        live.onBackPressed();
        assertTrue(live.isFinishing());
    }
}
