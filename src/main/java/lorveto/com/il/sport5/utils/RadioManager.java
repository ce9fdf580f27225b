/*
 * Streams HLS audio through one process-wide ExoPlayer held by a lazily created singleton,
 * together with a string player state and a list of callbacks. A click builds the player for the
 * live stream URL from resources if none exists. It then either starts RadioService, when the
 * state is preparing, or sends a local broadcast that the service treats as a play/pause toggle.
 * The service writes the state back through setState and calls play or eventPause, which set
 * playWhenReady and report the player and state to every listener. stopForegroundService stops the
 * service and releases the player, so the next click rebuilds both.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.RadioShow;
import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import timber.log.Timber;

public class RadioManager {

    /**
     * The manager itself only assigns PREPARING, and IDLE as the initial value; RadioService
     * assigns PLAYING and PAUSING before driving the player.
     */
    public static final String STATE_PREPARING = "state_prepare";
    public static final String STATE_PLAYING = "state_playing";
    public static final String STATE_PAUSING = "state_pausing";
    public static final String STATE_IDLE = "state_idle";

    /**
     * RadioService compares the player-action extra against this value; a match closes the
     * notification and stops the service instead of toggling playback.
     */
    public static final String ACTION_CLOSE_SERVICE = "action_close";

    private static final String TAG = "RadioManager";

    private static RadioManager sInstance;

    private Intent mServiceIntent;
    private DefaultBandwidthMeter mBandwidthMeter;
    private String mUserAgent;
    private RadioShow mRadioShow;
    private ExoPlayer mExoPlayer;
    private AudioFocusManager mAudioFocusManager;

    private List<RadioManagerCallback> mListeners;
    /**
     * Read both by click and by RadioService.handleBroadcast to choose the next transition.
     */
    private String mPlayerState = STATE_IDLE;
    private boolean mIsEmbed = false;
    /**
     * Set true when click starts the service and false by statusBarStop.
     */
    private boolean mIsNotificationExist;

    public interface RadioManagerCallback {
        void onRadioClick(ExoPlayer exoPlayer, String state);
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the listener list is
     * created only here, together with the instance.
     */
    public static synchronized RadioManager getInstance() {
        if (sInstance == null) {
            sInstance = new RadioManager();
            sInstance.mListeners = new ArrayList<>();
        }
        return sInstance;
    }

    /**
     * Reads mBandwidthMeter and mUserAgent, so it depends on initRadioPlayer having assigned both
     * before loadLiveShow or loadShow runs.
     */
    private DataSource.Factory buildDataSourceFactory(Context context) {
        return new DefaultDataSourceFactory(context, sInstance.mBandwidthMeter, buildHttpDataSourceFactory());
    }

    /**
     * Connect and read use the library's default timeouts. Cross-protocol redirects let an http URL
     * redirect to https and back.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory() {
        DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(sInstance.mUserAgent)
                .setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS)
                .setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS);
        return defaultHttpDataSourceFactory;
    }

    /**
     * Used by click for the built-in live stream; unlike the public overload it only prepares the
     * stream and leaves starting playback and the service to click.
     */
    private void initRadioPlayer(Context context) {
        Timber.i("RM initRadioPlayer");
        // Stopping first matters because stopForegroundService releases and nulls mExoPlayer;
        // after the new player is assigned, it would release that one instead.
        if (sInstance.mServiceIntent != null) {
            stopForegroundService(context);
        }
        setState(STATE_PREPARING);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        sInstance.mExoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        sInstance.mBandwidthMeter = new DefaultBandwidthMeter.Builder(context)
                .build();
        // Must be set before loading, because the HTTP data source factory reads it when the media
        // source is built.
        sInstance.mUserAgent = Util.getUserAgent(context, "ExoPlayerAgent");
        loadLiveShow(context);
    }

    /**
     * Initialize the player with a url and a title
     *
     * @param context The app's context
     * @param url            The live stream url
     * @param title          The live stream title
     */
    public void initRadioPlayer(Context context, String url, String title) {
        Timber.i("RM initRadioPlayer");
        if (sInstance.mServiceIntent != null) {
            stopForegroundService(context);
        }
        setState(STATE_PREPARING);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        sInstance.mExoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        sInstance.mBandwidthMeter = new DefaultBandwidthMeter.Builder(context)
                .build();
        sInstance.mUserAgent = Util.getUserAgent(context, "ExoPlayerAgent");
        // Unlike the live path, loadShow also starts playback and the service, so no click is
        // needed afterwards.
        loadShow(context, url, title);
    }

    private void loadLiveShow(Context context) {
        Uri uri = Uri.parse(context.getString(R.string.live_stream_url));
        MediaItem mediaItem = MediaItem.fromUri(uri);
        // Chunkless preparation lets the HLS source prepare from the playlist without first
        // downloading media segments.
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(buildDataSourceFactory(context))
                .setAllowChunklessPreparation(true)
                .createMediaSource(mediaItem);
        sInstance.mExoPlayer.setMediaSource(mediaSource);
        sInstance.mExoPlayer.prepare();
    }

    private void loadShow(Context context, String url, String title) {
        Uri uri = Uri.parse(url);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(buildDataSourceFactory(context))
                .setAllowChunklessPreparation(true)
                .createMediaSource(mediaItem);
        sInstance.mExoPlayer.setMediaSource(mediaSource);
        sInstance.mExoPlayer.prepare();
        // Playback is requested at once here, whereas the live path waits for RadioService to call
        // play.
        sInstance.mExoPlayer.setPlayWhenReady(true);
        sInstance.mRadioShow = new RadioShow(title, null);
        setRadioShow(sInstance.mRadioShow);
        initForegroundService(context, title);
    }

    /**
     * The intent carries the current state under the player-action key, never
     * ACTION_CLOSE_SERVICE, so the service's onStartCommand takes the state branch; with PREPARING
     * it calls startForeground, which startForegroundService requires on API 26 and later.
     */
    public void initForegroundService(Context context, String title) {
        sInstance.mServiceIntent = new Intent(context, RadioService.class);
        sInstance.mServiceIntent.putExtra(BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, mPlayerState);
        sInstance.mServiceIntent.putExtra("title", title);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(sInstance.mServiceIntent);
            } else {
                context.startService(sInstance.mServiceIntent);
            }
        } catch (SecurityException | IllegalStateException se) {
            se.printStackTrace();
        }
    }

    /**
     * Requires a non-null player, since only SecurityException and IllegalStateException are
     * caught. Listeners receive a null player and IDLE, while mPlayerState itself is left
     * unchanged.
     */
    public void stopForegroundService(Context context) {
        try {
            context.stopService(sInstance.mServiceIntent);
            sInstance.mExoPlayer.release();
            sInstance.mExoPlayer = null;
            sInstance.mServiceIntent = null;
            for (RadioManagerCallback listener : sInstance.mListeners) {
                listener.onRadioClick(sInstance.mExoPlayer, STATE_IDLE);
            }
        } catch (SecurityException | IllegalStateException se) {
            se.printStackTrace();
        }
    }

    public void eventPlay(Context context) {
        play(context);
    }

    /**
     * Does not change mPlayerState; RadioService sets PLAYING before calling, so listeners see the
     * new state. Errors from the player are recorded and the listeners are still notified.
     */
    public void play(Context context) {
        try {
            if (null != sInstance.mExoPlayer) {
                sInstance.mExoPlayer.setPlayWhenReady(true);
            }
        } catch (NoSuchElementException | IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Timber.i("RM eventPlay state = " + sInstance.mPlayerState);
        for (RadioManagerCallback listener : sInstance.mListeners) {
            listener.onRadioClick(sInstance.mExoPlayer, sInstance.mPlayerState);
        }
    }

    /**
     * Same pattern as play; RadioService sets PAUSING first, while statusBarStop sets PREPARING
     * first.
     */
    public void eventPause() {
        try {
            if (null != sInstance.mExoPlayer) {
                sInstance.mExoPlayer.setPlayWhenReady(false);
            }
        } catch (NoSuchElementException | IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Timber.i("RM eventPause state = %s", sInstance.mPlayerState);
        for (RadioManagerCallback listener : sInstance.mListeners) {
            listener.onRadioClick(sInstance.mExoPlayer, sInstance.mPlayerState);
        }
    }

    /**
     * Unlike play, this has no null check or catch, so it needs an existing player.
     */
    public void eventResume() {
        sInstance.mExoPlayer.setPlayWhenReady(true);
        Timber.i("RM eventPlay state = " + sInstance.mPlayerState);
        for (RadioManagerCallback listener : sInstance.mListeners) {
            listener.onRadioClick(sInstance.mExoPlayer, sInstance.mPlayerState);
        }
    }

    /**
     * Example: the first click finds no player, builds it (state PREPARING) and starts the service
     * titled "LIVE", which goes foreground and sets PLAYING. A second click broadcasts, and the
     * service pauses (PAUSING); a third broadcast plays again.
     */
    public void click(Context context) {
        Timber.i("RM click state = " + sInstance.mPlayerState);
        if (null == sInstance.mExoPlayer) {
            initRadioPlayer(context);
        }
        // After statusBarStop the state is PREPARING again, so the next click restarts the service
        // rather than broadcasting, even though the player still exists.
        if (sInstance.mPlayerState.equals(STATE_PREPARING)) {
            initForegroundService(context, "LIVE");
            sInstance.mIsNotificationExist = true;
        } else {
            BroadcastReceiverUtils.localBroadcast(context, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION);
        }
    }

    /**
     * Event that call when clicking on the action 'close' button of the notification
     */
    public void statusBarStop() {
        // Resetting to PREPARING before pausing means listeners are told PREPARING, and the next
        // click goes through initForegroundService.
        sInstance.mIsNotificationExist = false;
        Timber.i("RM statusBarStop state = " + sInstance.mPlayerState);
        setState(STATE_PREPARING);
        eventPause();
    }

    public boolean isNotificationExist() {
        return sInstance.mIsNotificationExist;
    }

    /**
     * False when no player exists; reads this object's field directly rather than through
     * sInstance.
     */
    public boolean isPlaying() {
        return mExoPlayer != null && mExoPlayer.isPlaying();
    }

    public void setState(String playerState) {
        sInstance.mPlayerState = playerState;
    }

    /**
     * No duplicate check: a callback added twice is called twice, and each removeListener call
     * removes one occurrence.
     */
    public void setListener(RadioManagerCallback callback) {
        sInstance.mListeners.add(callback);
    }

    public void removeListener(RadioManagerCallback callback) {
        sInstance.mListeners.remove(callback);
    }

    public void setIsEmbed(boolean isEmbed) {
        sInstance.mIsEmbed = isEmbed;
    }

    public void setRadioShow(RadioShow radioShow) {
        sInstance.mRadioShow = radioShow;
    }

    public RadioShow getRadioShow() {
        return sInstance.mRadioShow;
    }

    public boolean getIsEmbed() {
        return sInstance.mIsEmbed;
    }

    public String getPlayerState() {
        return sInstance.mPlayerState;
    }

    public ExoPlayer getPlayer() {
        return sInstance.mExoPlayer;
    }
}
