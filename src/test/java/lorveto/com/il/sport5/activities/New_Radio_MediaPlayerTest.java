package lorveto.com.il.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.utils.radio.RadioManager;
import lorveto.com.il.sport5.utils.radio.RadioService;

/**
 * Embedded radio player: New_Radio_MediaPlayer plays the {url, title, isLive} JSON that a page's
 * "play radio" bridge hands MainActivity.openRadio (extra radioUrl), through RadioManager and
 * RadioService, with its 15 s back / 30 s forward and pause / play buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class New_Radio_MediaPlayerTest extends AppRunCase {

    private static final String SHOW_URL = "https://stream.portal.example/radio5/shows/morning-1.m3u8";
    private static final String TITLE = "בוקר של ספורט - פרק 1";

    private Application mApp;
    private ServiceController<RadioService> mService;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (mService != null) {
            mService.destroy();
        }
    }

    @Test
    public void playsTheRadioJsonWithItsSkipAndPauseButtons() throws Exception {
        Intent intent = new Intent(mApp, New_Radio_MediaPlayer.class);
        intent.putExtra("radioUrl", new JSONObject().put("url", SHOW_URL).put("title", TITLE).put("isLive", false).toString());
        // onCreate has RadioManager load the show and ask for the radio service, which Android
        // starts as soon as the main thread is free, before the stream has loaded.
        ActivityController<New_Radio_MediaPlayer> controller = Robolectric.buildActivity(New_Radio_MediaPlayer.class, intent).create();
        startRadioServiceAsAndroidDoes();
        New_Radio_MediaPlayer player = controller.start().resume().visible().get();
        assertEquals(TITLE, ((TextView) player.findViewById(R.id.title)).getText().toString());
        AppRun.waitUntil("show from the stand-in", () -> AppRun.served(SHOW_URL));
        ExoPlayer exoPlayer = RadioManager.getInstance().getPlayer();
        AppRun.waitUntil("ready and playing", () -> exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fwr_button).getVisibility());

        // Pause and play first: the screen plays again whenever the player becomes ready, as it
        // does after a seek.
        player.findViewById(R.id.exo_pause).performClick();
        AppRun.waitUntil("paused", () -> !exoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.findViewById(R.id.exo_play).getVisibility());
        player.findViewById(R.id.exo_play).performClick();
        AppRun.waitUntil("playing again", exoPlayer::getPlayWhenReady);
        assertEquals(View.VISIBLE, player.findViewById(R.id.exo_pause).getVisibility());

        long position = exoPlayer.getCurrentPosition();
        player.findViewById(R.id.fwr_button).performClick();
        assertEquals(position + 30000, exoPlayer.getCurrentPosition(), 1000);
        position = exoPlayer.getCurrentPosition();
        player.findViewById(R.id.back_button).performClick();
        assertEquals(position - 15000, exoPlayer.getCurrentPosition(), 1000);

        // Back closes the radio service and returns to the caller.
        player.onBackPressed();
        AppRun.waitUntil("finishing", player::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertNull(RadioManager.getInstance().getPlayer());
        assertEquals(RadioManager.STATE_IDLE, RadioManager.getInstance().getPlayerState());
    }

    private void startRadioServiceAsAndroidDoes() {
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedService()) != null
                && !RadioService.class.getName().equals(intent.getComponent().getClassName())) {
            // another service
        }
        assertNotNull("radio service started", intent);
        assertEquals(TITLE, intent.getStringExtra("title"));
        mService = Robolectric.buildService(RadioService.class, intent).create().startCommand(0, 1);
        assertNotNull("in the foreground", shadowOf(mService.get()).getLastForegroundNotification());
    }
}
