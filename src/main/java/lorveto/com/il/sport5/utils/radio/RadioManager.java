/*
 * Keeps one process-wide radio player: a lazily created singleton holding an ExoPlayer that
 * streams HLS, a state string, the current show, the audio-focus state and a list of click
 * listeners. The members go through sInstance, apart from hasFocus, so they share one set of state
 * whichever reference is used. A typical path starts with click on an idle player, which builds
 * the player, loads the live stream and starts RadioService in the foreground. Later clicks go out
 * as local broadcasts, while eventPlay, eventPause and releaseRadioPlayer change the state and
 * tell the listeners. initRadioPlayer has to run before either load method, because those use the
 * player, bandwidth meter and user agent it sets.
 */
package lorveto.com.il.sport5.utils.radio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.RadioShow;
import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;
import lorveto.com.il.sport5.utils.MainFeedPlayerManager;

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

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class RadioManager {

    public interface RadioManagerServiceStopped {
        void onRadioServiceStop();
    }

    /**
     * Action strings used as the KEY_BROADCAST_PLAYER_ACTION value for the service and the local
     * broadcasts; ACTION_PLAY and ACTION_PAUSE are also the intent actions of the notification's
     * play/pause broadcasts.
     */
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_CLOSE_SERVICE = "action_close";
    public static final String ACTION_UPDATE_NOTIFICATION = "action_update_notification";

    /**
     * States are compared with equals. The load methods set PREPARING, eventPlay sets PLAYING,
     * eventPause sets PAUSING and releaseRadioPlayer sets IDLE.
     */
    public static final String STATE_PLAYING = "state_playing";
    public static final String STATE_PAUSING = "state_pausing";
    public static final String STATE_PREPARING = "state_prepare";
    public static final String STATE_IDLE = "state_idle";

    private String mPlayerState = STATE_IDLE;
    private List<RadioManagerClickCallback> mListeners;
    private static final String TAG = RadioManager.class.getSimpleName();

    private ExoPlayer mExoPlayer;

    private DefaultBandwidthMeter mBandwidthMeter;

    private Intent mServiceIntent;

    private String mUserAgent;

    private static RadioManager sInstance;

    private RadioManagerServiceStopped mManagerServiceStopped;
    private RadioShow mRadioShow;
    private boolean mIsEmbed = false;
    /**
     * Set true only when click starts playback from idle, and cleared by releaseRadioPlayer.
     */
    private boolean mIsNotificationExist;
    /**
     * Defaults to true; click overwrites it with whether its action was ACTION_PLAY.
     */
    private boolean mShouldResumePlayback = true;
    /**
     * Holds an AudioManager focus code. Its default of zero is not AUDIOFOCUS_GAIN, so hasFocus
     * stays false until setFocusState records a gain.
     */
    private int mFocusState;

    public interface RadioManagerClickCallback {
        void onRadioClick(ExoPlayer simpleExoPlayer, String status);
    }

    /**
     * Synchronized on the class so that concurrent first calls still create a single instance; the
     * listener list is created together with it.
     */
    public static RadioManager getInstance() {
        synchronized (RadioManager.class) {
            if (sInstance == null) {
                sInstance = new RadioManager();
                sInstance.mListeners = new ArrayList<>();
            }

            return sInstance;
        }
    }

    public void removeListener(RadioManagerClickCallback listener) {
        // Listeners live in a plain list: adding one twice gets it notified twice, and remove
        // drops only one occurrence.
        sInstance.mListeners.remove(listener);
    }

    public void addListener(RadioManagerClickCallback listener) {
        sInstance.mListeners.add(listener);
    }

    /**
     * Stores the stop callback, or clears it when given null. If a service intent is still
     * recorded, the previous service and player are torn down first. A fresh ExoPlayer with a
     * default track selector is then built, together with the bandwidth meter and user agent the
     * data source factories read.
     */
    public void initRadioPlayer(Context context, RadioManagerServiceStopped listener) {
        S5Logger.i(" RM initRadioPlayer", FlowTag.SPORT5_RADIO);
        sInstance.mManagerServiceStopped = listener;
        if (sInstance.mServiceIntent != null) {
            stopForegroundService(context);
            S5Logger.e(new Exception("service intent is null"), FlowTag.SPORT5_RADIO);
        }
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        sInstance.mExoPlayer = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build();
        sInstance.mBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        sInstance.mUserAgent = Util.getUserAgent(context, "ExoPlayerAgent");
    }


    public void loadLiveShow(Context context) {
        if (context == null) {
            S5Logger.e(new Exception("context is null"), FlowTag.SPORT5_RADIO);
            return;
        }
        S5Logger.i("loading live show", FlowTag.SPORT5_RADIO);
        // The live stream address comes from a string resource. Chunkless preparation lets HLS
        // prepare from the playlist without first downloading media segments. Unlike loadShow,
        // this records no show and starts no service.
        Uri uri = Uri.parse(context.getString(R.string.live_stream_url));
        MediaItem mediaItem = MediaItem.fromUri(uri);
        HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(buildDataSourceFactory(context)).setAllowChunklessPreparation(true);
        HlsMediaSource hlsMediaSource = mediaSourceFactory.createMediaSource(mediaItem);
        sInstance.mExoPlayer.setMediaSource(hlsMediaSource);
        sInstance.mExoPlayer.prepare();
        setState(STATE_PREPARING);
    }

    /**
     * Needs a player from initRadioPlayer. Records a show with the given title and no image,
     * starts the foreground service and marks the state PREPARING. prepare does not start playback
     * by itself; that follows playWhenReady.
     */
    public void loadShow(Context context, String url, String title) {
        if (context == null || url == null) {
            S5Logger.e(new Exception("context or url is null"), FlowTag.SPORT5_RADIO);
            return;
        }
        S5Logger.i("loading show", FlowTag.SPORT5_RADIO);
        Uri uri = Uri.parse(url);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(buildDataSourceFactory(context)).setAllowChunklessPreparation(true);
        HlsMediaSource hlsMediaSource = mediaSourceFactory.createMediaSource(mediaItem);
        sInstance.mExoPlayer.setMediaSource(hlsMediaSource);
        sInstance.mExoPlayer.prepare();
        sInstance.mRadioShow = new RadioShow(title, null);
        setRadioShow(sInstance.mRadioShow);
        initForegroundService(context, title);
        setState(STATE_PREPARING);
    }

    public RadioShow getRadioShow() {
        return sInstance.mRadioShow;
    }

    public void setShouldResumePlayback(boolean shouldResumePlayback) {
        sInstance.mShouldResumePlayback = shouldResumePlayback;
    }

    public void setRadioShow(RadioShow radioShow) {
        sInstance.mRadioShow = radioShow;
    }

    /**
     * eventPause runs first so listeners hear PAUSING while the player still exists. Then the
     * state drops to IDLE, the player is released and the service intent cleared, and the stop
     * callback, if any, runs last.
     */
    protected void releaseRadioPlayer() {
        sInstance.mIsNotificationExist = false;
        S5Logger.i(" RM releasing player", FlowTag.SPORT5_RADIO);
        eventPause();
        setState(STATE_IDLE);
        if (sInstance.mExoPlayer != null) {
            sInstance.mExoPlayer.release();
            sInstance.mExoPlayer = null;
        }
        sInstance.mServiceIntent = null;
        if (sInstance.mManagerServiceStopped != null) {
            S5Logger.i("notifying listeners that radio service stopped", FlowTag.SPORT5_RADIO);
            sInstance.mManagerServiceStopped.onRadioServiceStop();
        }
    }

    private void initForegroundService(Context context, String title) {
        S5Logger.i("initializing foreground service", FlowTag.SPORT5_RADIO);
        sInstance.mServiceIntent = new Intent(context, RadioService.class);
        // The starting action mirrors playWhenReady at this moment. From click it was just set
        // true, so the extra is ACTION_PLAY; from loadShow it depends on earlier calls.
        sInstance.mServiceIntent.putExtra(BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION,
                sInstance.mExoPlayer.getPlayWhenReady() ? ACTION_PLAY : ACTION_PAUSE);
        sInstance.mServiceIntent.putExtra("title", title);

        // A refused start is logged and swallowed; mServiceIntent stays set either way, so a later
        // initRadioPlayer will still try to stop that service.
        try {
            context.startForegroundService(sInstance.mServiceIntent);
        } catch (SecurityException | IllegalStateException e) {
            S5Logger.e(e, FlowTag.SPORT5_RADIO);
        }
    }

    /**
     * Only the field changes here; listeners are told by the event methods, not by this.
     */
    private void setState(String state) {
        S5Logger.i(" RM setState state = %s" + sInstance.mPlayerState, FlowTag.SPORT5_RADIO);
        sInstance.mPlayerState = state;
    }

    /**
     * Listeners receive STATE_IDLE with a null player, since they are told after the release;
     * mPlayerState itself is not changed here. An exception from stopService skips both the
     * release and the listener calls.
     */
    private void stopForegroundService(Context context) {
        S5Logger.i("stopping foreground", FlowTag.SPORT5_RADIO);
        try {
            context.stopService(sInstance.mServiceIntent);
            sInstance.mExoPlayer.release();
            sInstance.mExoPlayer = null;
            sInstance.mServiceIntent = null;
            for (RadioManagerClickCallback listener : sInstance.mListeners) {
                S5Logger.i("notifying listeners that state is idle", FlowTag.SPORT5_RADIO);
                listener.onRadioClick(sInstance.mExoPlayer, STATE_IDLE);
            }
        } catch (SecurityException | IllegalStateException e) {
            S5Logger.e(e, FlowTag.SPORT5_RADIO);
        }
    }

    /**
     * The default factory reads local URIs itself and hands http and https to the HTTP factory,
     * while the bandwidth meter set by initRadioPlayer observes the transfers.
     */
    private DataSource.Factory buildDataSourceFactory(Context context) {
        S5Logger.i("building data source factory", FlowTag.SPORT5_RADIO);
        return new DefaultDataSourceFactory(context, sInstance.mBandwidthMeter, buildHttpDataSourceFactory());
    }

    /**
     * Connect and read use the library default timeouts. Redirects between http and https are followed.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory() {
        S5Logger.i("building data source", FlowTag.SPORT5_RADIO);
        return new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(sInstance.mUserAgent)
                .setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS)
                .setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS);
    }

    public String getPlayerState() {
        return sInstance.mPlayerState;
    }

    public boolean isNotificationExist() {
        return sInstance.mIsNotificationExist;
    }

    /**
     * Example: click(ctx, "pause") while playing stores shouldResumePlayback as false and
     * broadcasts "pause". The same call while idle ignores the action and starts the live stream
     * anyway, with shouldResumePlayback left false.
     */
    public void click(Context context, String action) {
        S5Logger.i(" RM click state = %s " + sInstance.mPlayerState, FlowTag.SPORT5_RADIO);
        getInstance().setShouldResumePlayback(action.equals(ACTION_PLAY));
        if (sInstance.mPlayerState.equals(STATE_IDLE)) {
            S5Logger.i(" handing idle state", FlowTag.SPORT5_RADIO);
            // Passing null here clears any stop callback set by an earlier initRadioPlayer.
            initRadioPlayer(context, null);
            loadLiveShow(context);
            sInstance.mExoPlayer.setPlayWhenReady(true);
            // Mutes the main feed player so its audio does not play over the radio.
            MainFeedPlayerManager.getInstance(context).mute();
            initForegroundService(context, "LIVE");
            sInstance.mIsNotificationExist = true;
        } else {
            S5Logger.i(" sending broadcast with action : %s " + action, FlowTag.SPORT5_RADIO);
            // Non-idle clicks do not touch the player directly; whatever receives this local
            // broadcast carries out the action.
            BroadcastReceiverUtils.localBroadcast(context, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, action);
        }
    }

    protected boolean hasFocus() {
        return mFocusState == AudioManager.AUDIOFOCUS_GAIN;
    }

    public boolean getShouldResumePlayback() {
        // Both must hold: the focus code must be AUDIOFOCUS_GAIN and the last click must have been
        // a play. A pause click returns false even with focus, and any other focus code returns
        // false whatever the flag.
        return hasFocus() && sInstance.mShouldResumePlayback;
    }

    public boolean isPlaying() {
        // playWhenReady shows the intent to play, so this is already true while the stream is
        // still buffering.
        return sInstance.mExoPlayer != null && sInstance.mExoPlayer.getPlayWhenReady();
    }

    /**
     * Only stored here; within this class it is read back only through getIsEmbed.
     */
    public void setIsEmbed(boolean isEmbed) {
        sInstance.mIsEmbed = isEmbed;
    }

    /**
     * Listeners are told even when there is no player, receiving null and the unchanged state. If
     * the player throws, the state stays as it was and the listeners still run.
     */
    public void eventPause() {
        S5Logger.i("event pause", FlowTag.SPORT5_RADIO);
        try {
            if (sInstance.mExoPlayer != null) {
                S5Logger.i("pausing content", FlowTag.SPORT5_RADIO);
                sInstance.mExoPlayer.setPlayWhenReady(false);
                setState(STATE_PAUSING);
            }
        } catch (NoSuchElementException | IllegalStateException e) {
            S5Logger.e(e, FlowTag.SPORT5_RADIO);
        }
        S5Logger.i(" RM eventPause state = %s" + sInstance.mPlayerState, FlowTag.SPORT5_RADIO);
        for (RadioManagerClickCallback listener : sInstance.mListeners) {
            S5Logger.i("notifying listeners that player state changed", FlowTag.SPORT5_RADIO);
            listener.onRadioClick(sInstance.mExoPlayer, sInstance.mPlayerState);
        }
    }

    /**
     * Mirrors eventPause: with no player, or when the player throws, the state stays as it was,
     * but listeners are still called with it.
     */
    protected void eventPlay() {
        S5Logger.i("event play", FlowTag.SPORT5_RADIO);
        try {
            if (sInstance.mExoPlayer != null) {
                S5Logger.i("playing content", FlowTag.SPORT5_RADIO);
                sInstance.mExoPlayer.setPlayWhenReady(true);
                setState(STATE_PLAYING);
            }
        } catch (NoSuchElementException | IllegalStateException e) {
            S5Logger.e(e, FlowTag.SPORT5_RADIO);
        }
        S5Logger.i(" RM eventPlay state = %s " + sInstance.mPlayerState, FlowTag.SPORT5_RADIO);
        for (RadioManagerClickCallback listener : sInstance.mListeners) {
            S5Logger.i("notifying listeners that player state changed", FlowTag.SPORT5_RADIO);
            listener.onRadioClick(sInstance.mExoPlayer, sInstance.mPlayerState);
        }
    }

    protected void setFocusState(int focusState) {
        sInstance.mFocusState = focusState;
    }

    public boolean getIsEmbed() {
        return sInstance.mIsEmbed;
    }

    /**
     * Null before initRadioPlayer and after releaseRadioPlayer or a service stop.
     */
    public ExoPlayer getPlayer() {
        return sInstance.mExoPlayer;
    }
}
