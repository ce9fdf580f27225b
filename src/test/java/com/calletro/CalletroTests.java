package com.calletro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.VideoView;

import com.calletro.activities.Player;
import com.calletro.identityservice.AISProperties;
import com.calletro.loader.json.APAccountLoader;
import com.calletro.model.APAccount;
import com.calletro.util.asynctask.APAccountLoaderListener;
import com.calletro.util.PreferenceUtil;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import stubs.calletro.CalletroServer;
import stubs.server.StubServer;
import stubs.start.Screen;

/**
 * What the video app's job tests share: the stand-in of its servers (started once per test class;
 * it stays up for the next class, whose routes replace these, so that its TLS certificate, which
 * the app's HTTP client trusts from its first use on, stays the same), the device and a bounded
 * wait that runs the main looper while the app's loads run on their background threads.
 */
public final class CalletroTests {

    public static final String SAMPLE_DATA = "stubs/calletro-data";
    /** The device seed (Settings.Secure.ANDROID_ID) of the tests' device. */
    public static final String DEVICE_SEED = "5a1e0c7d2b9f4e38";

    private CalletroTests() {
    }

    public static CalletroServer start(String dataDir) {
        return CalletroServer.start(Paths.get(dataDir));
    }

    /**
     * Gives the device its seed; with {@code forgetIdentity} it also drops the id and token that the
     * identity service gave it (PreferenceUtil keeps them for the process), so it registers anew.
     */
    public static void device(String seed, boolean forgetIdentity) {
        Context context = RuntimeEnvironment.getApplication();
        if (forgetIdentity) {
            PreferenceUtil.getInstance(context).removePref(AISProperties.PREF_UUID_KEY);
            PreferenceUtil.getInstance(context).removePref(AISProperties.PREF_DEVICE_AUTH_TOKEN_KEY);
        }
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, seed);
        StubServer.clearRequests();
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", Screen.waitFor(condition, 10000));
    }

    /** Loads the account (registering the device first), as the home screen does, over a new activity. */
    public static Activity loadAccount() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] loaded = new boolean[1];
        new APAccountLoader(new APAccountLoaderListener(host) {
            @Override
            protected void handleApplicationDataLoaded(APAccount account) {
                loaded[0] = true;
            }
        }, "100").loadBean();
        await(() -> loaded[0]);
        return host;
    }

    /** Starts the Player with this intent and waits until it plays the stream. */
    public static void awaitPlaying(Intent player, String stream) throws InterruptedException {
        Player started = Robolectric.buildActivity(Player.class, player).setup().get();
        await(() -> stream.equals(video(started).getVideoURIString()));
        video(started).getOnPreparedListener().onPrepared(null);
        assertTrue(started.videoView.isPlaying());
    }

    private static ShadowVideoView video(Player player) {
        return shadowOf((VideoView) player.videoView.getPlayerView().getPlayer());
    }

    /** How many requests the stand-in answered whose "METHOD url -> status" line starts with this. */
    public static long requests(String start) {
        return StubServer.requests().stream().filter(line -> line.startsWith(start)).count();
    }
}
