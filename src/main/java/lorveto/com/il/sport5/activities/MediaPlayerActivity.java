/*
 * Full-screen ExoPlayer screen that plays the stream whose URI arrives in the launching intent,
 * using either a live or an on-demand layout chosen once in onCreate from the LIVE extra. onCreate
 * sets up audio focus, network listening and the volume seek bar, then either builds the content
 * player at once or hands off to a DFPManager when in-player ads apply. Lifecycle, audio-focus and
 * network callbacks read a set of shared boolean flags (ad session alive, ad in progress, content
 * in progress, paused by user, after onPause) to decide whether to pause or resume the ads manager
 * or the content player. The playback position is kept in this activity's own intent under
 * SEEK_POSITION and is copied into the result intent when the screen closes.
 */
package lorveto.com.il.sport5.activities;

import static lorveto.com.il.sport5.logging.FlowTag.AUDIO_FOCUS;
import static lorveto.com.il.sport5.logging.FlowTag.FIREBASE_ANALYTIC;
import static lorveto.com.il.sport5.logging.FlowTag.NEWSFLASH;
import static lorveto.com.il.sport5.logging.FlowTag.VIDEO_PLAYER;
import static lorveto.com.il.sport5.receivers.BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.Sport5App;
import lorveto.com.il.sport5.databinding.ActivityMediaPlayerBinding;
import lorveto.com.il.sport5.databinding.ActivityMediaPlayerLiveBinding;
import lorveto.com.il.sport5.databinding.ExoPlaybackControlBinding;
import lorveto.com.il.sport5.databinding.ExoPlaybackControlLiveBinding;
import lorveto.com.il.sport5.interfaces.NetworkChangeListener;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.AudioFocusManager;
import lorveto.com.il.sport5.utils.FormatsUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.NetworkUtils;
import lorveto.com.il.sport5.utils.PlayerAdsManagers.AdsManager;
import lorveto.com.il.sport5.utils.PlayerAdsManagers.DFPManager;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.utils.radio.RadioManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * The activity is its own player, seek bar, audio-focus, network and click listener, so every
 * callback below runs on this one instance and shares its fields.
 */
public class MediaPlayerActivity extends Activity implements Player.Listener,
        SeekBar.OnSeekBarChangeListener, AudioManager.OnAudioFocusChangeListener, NetworkChangeListener, View.OnClickListener {

    /**
     * Read in onCreate and written back into the result intent on back press, so the caller gets
     * the same value it sent.
     */
    public static final String PAID_STREAMS_EXTRA = "paidStreams";
    /**
     * When true, onCreate builds the content player directly and no ad is attempted.
     */
    public static final String NEWS_FLASH_EXTRA = "isNewsFlash";
    public static final String ANALYTICS_LOG = "analytics_log";
    /**
     * Playback position in milliseconds, kept in this activity's intent and copied into the result
     * intent.
     */
    public static final String SEEK_POSITION = "POSITION";
    /**
     * Matched case-insensitively as a substring of the data URI; for example a URI ending
     * "?ShowAdvertisement=False" contains "showadvertisement=false", which sets
     * mDisableAdvertisement and skips ads.
     */
    public static final String DISABLE_ADVERTISEMENT_PARAM = "showAdvertisement=False";
    /**
     * Only a present and true value selects the live layouts; a missing or false extra gives the
     * on-demand layouts.
     */
    public static final String LIVE_EXTRA = "LIVE";
    public static final String RESTART_AND_SKIP_AD = "restartAndSkipAd";
    /**
     * String extra handed to DFPManager when the ad path is taken.
     */
    public static final String VAST_PAGE_PARAMS = "vastPageParams";

    /**
     * Milliseconds the player view keeps its controller up, and also the delay after which
     * showControls hides it again.
     */
    private static final int CONTROLLERS_SHOW_DURATION = 5000;
    public static final String ACTION_VIEW = "lorveto.com.il.sport5.action.VIEW";

    /**
     * Null until initPlayer runs and again after releasePlayer, so most callers null-check it
     * first.
     */
    public SimpleExoPlayer mPlayer;
    private BackPressListener mBackPressedListener;

    /**
     * Set once on back press and never cleared; from then on resumeContentPlayback no longer
     * starts playback.
     */
    private boolean mBackPressed = false;

    private DefaultTrackSelector mTrackSelector;
    /**
     * While true, releasePlayer and onBackPressed keep the last saved position instead of reading
     * the content player's position.
     */
    public boolean mAdPlayInProgress;
    /**
     * While true, STATE_READY leaves the view switch and resume to the ad side, and STATE_ENDED is
     * forwarded to the ads manager.
     */
    public boolean mAdSessionAlive;
    public boolean mContentInProgress;
    /**
     * Together with playbackFinished, gates exitMediaPlayer.
     */
    public boolean adsFinished;
    /**
     * Set by onPlayerError and cleared on STATE_READY; while set, onResume rebuilds the player
     * instead of resuming it.
     */
    public boolean mIsPlayerError;
    /**
     * Decides which binding pair is inflated; the other pair stays null for the life of the
     * activity.
     */
    public boolean isLive;
    /**
     * Second player attached to the ad player view; it is created and released together with
     * mPlayer.
     */
    public SimpleExoPlayer mAdPlayer;

    /**
     * Only the pair matching isLive is non-null, so every UI access below branches on isLive
     * first.
     */
    public ActivityMediaPlayerBinding mBinding;
    public ActivityMediaPlayerLiveBinding mLiveBinding;
    public ExoPlaybackControlBinding mControlBinding;
    public ExoPlaybackControlLiveBinding mLiveControlBinding;


    /**
     * Shared by the data source factory and the content player, so adaptive track selection sees
     * the same bandwidth estimates as the downloads.
     */
    public DefaultBandwidthMeter mBandwidthMeter;
    /**
     * Reused scratch window for timeline queries; killPlayer nulls it, after which
     * onTimelineChanged always reports a non-static timeline.
     */
    private Timeline.Window mWindow;

    public boolean mAdInPlayer;
    public boolean mDisableAdvertisement;
    /**
     * True when the timeline's last window is not dynamic; initPlayer then seeks to the saved
     * window and position and tells setMediaSource not to reset it.
     */
    public boolean mIsTimelineStatic;
    /**
     * Set by the play and pause buttons; while true, onResume only shows the controls and does not
     * restart playback.
     */
    public boolean mUserPausedPlayback;
    public boolean playbackFinished;
    public boolean mIsNewsFlash;
    private AudioFocusManager mAudioFocusManager;
    /**
     * Makes killPlayer run its teardown at most once; it is never reset here, so later calls
     * return false.
     */
    public boolean killingPlayer;
    private DataSource.Factory mMediaDataSourceFactory;
    private GeneralUtils mGeneralUtils;
    private AdsManager mAdsManager;
    private Uri mUri;
    /**
     * One JVM-wide cookie store shared by every instance of this activity.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    private Handler mHandler;
    public boolean mPaidStreams;
    private AudioManager mAudioManager;
    public boolean isVolumeOn;
    /**
     * Last known music stream volume index; the volume indicator restores it when unmuting.
     */
    private int mVolume;
    /**
     * Null whenever no update loop is scheduled, so the next start creates a fresh main-thread
     * handler.
     */
    private Handler mDurationHandler;
    /**
     * Audio focus result from requestFocus; play and resumeContentPlayback start playback only
     * when it equals AUDIOFOCUS_REQUEST_GRANTED.
     */
    private int mFocusRequest;
    /**
     * True between onPause and onResume; network, focus and error callbacks ignore events while it
     * is set.
     */
    public boolean mIsAfterOnPause;
    /**
     * Set from the same LIVE extra as isLive, and used by onClick to pick which control binding's
     * buttons to compare.
     */
    public boolean mIsLive;
    /**
     * Set by reInitPlayer; the next STATE_READY seeks to mPlayerPosition once and clears it.
     */
    public boolean seekToInitialPosition;
    /**
     * Milliseconds; loaded from SEEK_POSITION in initPlayer, refreshed on buffering and pause, and
     * set to C.TIME_UNSET on release.
     */
    private long mPlayerPosition;
    private int mPlayerWindow;

    /**
     * Counts ticks of the update task, incremented only for on-demand streams.
     */
    int mUpdateCount = 0;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the host that sent them.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }


    /**
     * The application builds the factory around this activity's bandwidth meter, so
     * mBandwidthMeter must exist first; onCreate builds it before initActivity.
     */
    private DataSource.Factory buildDataSourceFactory() {
        Sport5App sport5App = (Sport5App) getApplication();
        return sport5App.buildDataSourceFactory(mBandwidthMeter);
    }


    /**
     * mIsLive changes only when the LIVE extra is present; otherwise it keeps its default false.
     */
    private void checkIsLive() {
        if (getIntent().hasExtra("LIVE")) {
            mIsLive = getIntent().getBooleanExtra("LIVE", false);
        }
    }

    /**
     * onCreate uses this flag to choose between building the content player and starting the ad
     * manager.
     */
    private void getPlayerData() {
        mAdInPlayer = AdsUtils.getInstance().getAdInPlayer();
    }

    private void initActivity() {
        mGeneralUtils = GeneralUtils.getInstance();
        mMediaDataSourceFactory = buildDataSourceFactory();

        mHandler = new Handler(Looper.getMainLooper());
        mWindow = new Timeline.Window();
        // Compared by identity, so the static manager is installed once and later launches leave
        // it in place.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER) CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns true only on the call that actually tore things down, and false when no content
     * player exists or teardown already ran; onBackPressed relies on this to decide whether to
     * build its own result.
     */
    private boolean killPlayer() {
        if (!killingPlayer && mPlayer != null) {
            killingPlayer = true;
            if (mAdsManager != null) {
                mAdsManager.destroy();
                mAdsManager = null;
            }
            // releasePlayer sets a result of its own, which onBackPressed then replaces.
            releasePlayer();
            mWindow = null;
            mMediaDataSourceFactory = null;
            mIsTimelineStatic = false;
            return true;
        }
        return false;
    }

    /**
     * Called from every onResume, so each return to this screen logs a new player screen view.
     */
    private void logScreenEvent() {
        S5Logger.i("sending player analytics event", NEWSFLASH, FIREBASE_ANALYTIC);

        AnalyticsUtils.sendScreenViewEvent(this,
                AnalyticsScreenViewValues.SCREEN_VIEW_PLAYER_SCREEN_NAME_VALUE.toString(),
                AnalyticsScreenViewValues.SCREEN_VIEW_PLAYER_SCREEN_CLASS_VALUE.toString(),
                new AnalyticsCustomParamsValues(
                        AnalyticsScreenViewValues.SCREEN_VIEW_PLAYER_CUSTOM_PARAMS_VALUE.toString(),
                        AnalyticsScreenViewValues.SCREEN_VIEW_PLAYER_CUSTOM_PARAMS_VALUE.toString(),
                        AnalyticsScreenViewValues.SCREEN_VIEW_PLAYER_CUSTOM_PARAMS_VALUE.toString()
                )
        );
    }

    /**
     * Single callback set through setLifecycleListener and called on back press before the player
     * is torn down.
     */
    public interface BackPressListener {
        void onBackPressed();
    }

    @Override
    public void onBackPressed() {
        S5Logger.i("onBackPressed", VIDEO_PLAYER);
        UrlNavigationManager.getInstance().removeLastUrlFromHistory();
        // Set before teardown so no later resume path can restart playback.
        mBackPressed = true;

        if (mBackPressedListener != null) {
            mBackPressedListener.onBackPressed();
        }

        // Removes any queued position tick before the player is released.
        stopUpdatingPlayerTime();
        mGeneralUtils.saveCurrentTime();
        // This setResult replaces the one releasePlayer set inside killPlayer. SEEK_POSITION is
        // taken from this activity's intent, which buffering and the lines below keep updated.
        if (mPlayer != null && !mAdPlayInProgress) {
            getIntent().putExtra(SEEK_POSITION, mPlayer.getCurrentPosition());
        }
        // Only the call that tore down the player builds the result; a second back press finds
        // killingPlayer set and leaves the earlier result in place.
        if (killPlayer()) {
            setContentInProgress(false);
            Intent intent = new Intent();
            intent.putExtra(SEEK_POSITION, getIntent().getLongExtra(SEEK_POSITION, 0));
            intent.putExtra(PAID_STREAMS_EXTRA, mPaidStreams);
            setResult(RESULT_OK, intent);
        }
        // Unregistered here as well as in onDestroy, so network changes during the exit cannot
        // resume playback.
        NetworkUtils.getInstance().removeListener(this);
        super.onBackPressed();
    }

    /**
     * Records the user's pause choice before acting, so a later onResume honours it.
     */
    @Override
    public void onClick(View v) {
        if (!mIsLive) {
            if (v.getId() == mControlBinding.exoPlay.getId()) {
                mUserPausedPlayback = false;
                resumeContentPlayback();
            } else if (v.getId() == mControlBinding.exoPause.getId()) {
                mUserPausedPlayback = true;
                pauseContentPlayback();
            }
        } else {
            if (v.getId() == mLiveControlBinding.exoPlay.getId()) {
                mUserPausedPlayback = false;
                resumeContentPlayback();
            } else if (v.getId() == mLiveControlBinding.exoPause.getId()) {
                mUserPausedPlayback = true;
                pauseContentPlayback();
            }
        }
    }


    /**
     * Landscape turns on the fullscreen flag, shows the switch-to-portrait icon and sets 64 dp
     * side margins; portrait clears the flag, shows the landscape icon and uses 16 dp margins.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!isLive) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mControlBinding.btnChangeOrientation.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_switch_portrait, null));
                setMargins(64, mControlBinding.cvControllers);
                setMargins(64, mControlBinding.cvExit);
                setMargins(64, mControlBinding.cvVolume);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mControlBinding.btnChangeOrientation.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_switch_landscape, null));
                setMargins(16, mControlBinding.cvControllers);
                setMargins(16, mControlBinding.cvExit);
                setMargins(16, mControlBinding.cvVolume);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mLiveControlBinding.btnChangeOrientation.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_switch_portrait, null));
                setMargins(64, mLiveControlBinding.cvControllers);
                setMargins(64, mLiveControlBinding.cvExit);
                setMargins(64, mLiveControlBinding.cvVolume);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mLiveControlBinding.btnChangeOrientation.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_switch_landscape, null));
                setMargins(16, mLiveControlBinding.cvControllers);
                setMargins(16, mLiveControlBinding.cvExit);
                setMargins(16, mLiveControlBinding.cvVolume);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Immersive fullscreen is requested before super.onCreate, so the window starts without
        // system bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        super.onCreate(savedInstanceState);

        // Asks the radio to pause through a local broadcast so two audio streams don't play at
        // once.
        if (RadioManager.getInstance().isPlaying()) {
            BroadcastReceiverUtils.localBroadcast(this, KEY_BROADCAST_PLAYER_ACTION, "pause");
        }

        // Built before initActivity, which needs it for the data source factory.
        mBandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        Intent intent = getIntent();

        mUri = intent.getData();
        mDisableAdvertisement = mUri != null && mUri.toString().toLowerCase().contains(DISABLE_ADVERTISEMENT_PARAM.toLowerCase());
        mIsNewsFlash = intent.getBooleanExtra(NEWS_FLASH_EXTRA, false);
        mPaidStreams = intent.getBooleanExtra(PAID_STREAMS_EXTRA, false);

        if (intent.hasExtra(LIVE_EXTRA) && intent.getBooleanExtra(LIVE_EXTRA, false)) {
            S5Logger.i("LIVE VIDEO", VIDEO_PLAYER);
            isLive = true;
            mLiveBinding = ActivityMediaPlayerLiveBinding.inflate(getLayoutInflater());
            View root = mLiveBinding.getRoot();
            mLiveControlBinding = ExoPlaybackControlLiveBinding.bind(root.findViewById(R.id.controlsRootView));
            setContentView(mLiveBinding.getRoot());
        } else {
            S5Logger.i("NOT LIVE VIDEO", VIDEO_PLAYER);
            isLive = false;
            mBinding = ActivityMediaPlayerBinding.inflate(getLayoutInflater());
            View root = mBinding.getRoot();
            mControlBinding = ExoPlaybackControlBinding.bind(root.findViewById(R.id.controlsRootView));
            setContentView(mBinding.getRoot());
        }

        MainActivity.sOpeningMediaPlayer = false;

        // Focus is registered and requested before the player exists, so mFocusRequest is already
        // set when play first checks it.
        mAudioFocusManager = new AudioFocusManager(this, this);
        mAudioFocusManager.registerAudioFocus();
        requestFocus();
        checkIsLive();
        initActivity();
        getPlayerData();
        // Removed again in onBackPressed and onDestroy.
        NetworkUtils.getInstance().addListener(this);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (!isLive) {
            if (mAudioManager != null) {
                // The bar's range equals the stream's maximum index, so progress maps one to one
                // onto the volume index that onProgressChanged applies.
                mControlBinding.sbVolumeController.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            mControlBinding.sbVolumeController.setOnSeekBarChangeListener(this);
            mControlBinding.sbVolumeController.setProgress(mVolume);

            mControlBinding.exoPlay.setOnClickListener(this);
            mControlBinding.exoPause.setOnClickListener(this);

            setVolumeButtonDrawable();

            mBinding.contentPlayerView.setControllerShowTimeoutMs(CONTROLLERS_SHOW_DURATION);
        } else {
            if (mAudioManager != null) {
                mLiveControlBinding.sbVolumeController.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            mLiveControlBinding.sbVolumeController.setOnSeekBarChangeListener(this);
            mLiveControlBinding.sbVolumeController.setProgress(mVolume);

            mLiveControlBinding.exoPlay.setOnClickListener(this);
            mLiveControlBinding.exoPause.setOnClickListener(this);

            setVolumeButtonDrawable();

            mLiveBinding.contentPlayerView.setControllerShowTimeoutMs(CONTROLLERS_SHOW_DURATION);
        }

        // The ad path is taken only when in-player ads are on and the stream is not a news flash,
        // not paid and its URI does not disable ads; in that branch mPlayer stays null here.
        if (!mAdInPlayer || mIsNewsFlash || mPaidStreams || mDisableAdvertisement) {
            S5Logger.i("AdInPlayer ad not played", VIDEO_PLAYER);
            initPlayer();
        } else {
            S5Logger.i("AdInPlayer ad played -> type dfp", VIDEO_PLAYER);
            String vastPageParams = intent.getStringExtra(VAST_PAGE_PARAMS);
            mAdsManager = new DFPManager(this, vastPageParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing if onBackPressed already tore the player down.
        killPlayer();
        NetworkUtils.getInstance().removeListener(this);
        S5Logger.i("calling abandonAudioFocus", VIDEO_PLAYER, AUDIO_FOCUS);
        mAudioFocusManager.abandonAudioFocus();
    }

    /**
     * Returns true for every key, so the system applies no volume step of its own; the seek bar
     * change drives the volume instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // For example, at index 7 volume down sets progress 6, and onProgressChanged then
            // applies 6; setProgress clamps values outside 0 to max.
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1;
            if (!isLive) {
                mControlBinding.sbVolumeController.setProgress(mVolume);
            } else {
                mLiveControlBinding.sbVolumeController.setProgress(mVolume);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1;
            if (!isLive) {
                mControlBinding.sbVolumeController.setProgress(mVolume);
            } else {
                mLiveControlBinding.sbVolumeController.setProgress(mVolume);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Ignored while the activity is paused; otherwise it goes to the ads manager when one exists,
     * or else to the content player.
     */
    @Override
    public void onNetworkChanged(boolean connected) {
        if (!mIsAfterOnPause) {
            if (connected) {
                if (mAdsManager != null) {
                    S5Logger.i("resuming ad", VIDEO_PLAYER);
                    mAdsManager.onResume();
                } else {
                    S5Logger.i("ads were not initialized resuming via PlayerActivity", VIDEO_PLAYER);
                    resumeContentPlayback();
                }
            } else {
                if (mAdsManager != null) {
                    S5Logger.i("pausing ad", VIDEO_PLAYER);
                    mAdsManager.onPause();
                } else {
                    S5Logger.i("ads were not initialized pausing via PlayerActivity", VIDEO_PLAYER);
                    pauseContentPlayback();
                }
                // On loss the controls are hidden and the loader shown until playback buffers
                // again.
                hideControls();
                showLoader();
            }
        }
    }

    /**
     * Releases the current player and swaps in the new intent, so a later initPlayer reads its
     * SEEK_POSITION; mPlayer stays null until initPlayer is called again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        releasePlayer();
        mIsTimelineStatic = false;
        setIntent(intent);
    }

    /**
     * An active ad is paused through the ads manager; otherwise the content player is paused and
     * its position saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsAfterOnPause = true;

        if (mAdSessionAlive && isAdPlayInProgress() && mAdsManager != null) {
            mAdsManager.onPause();
        } else if (mPlayer != null) {
            pauseContentPlayback();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {

        switch (state) {
            case Player.STATE_BUFFERING: {
                S5Logger.i("STATE_BUFFERING", VIDEO_PLAYER);

                // Saving on every buffering event means the latest position survives a later
                // teardown or rebuild.
                mPlayerPosition = mPlayer.getCurrentPosition();
                getIntent().putExtra(SEEK_POSITION, mPlayerPosition);
                showLoader();
                break;
            }
            case Player.STATE_READY: {
                S5Logger.i("STATE_READY, hiding loader", VIDEO_PLAYER);
                mIsPlayerError = false;
                hideLoader();

                // One-shot seek after reInitPlayer, because a seek issued before preparation can
                // be lost.
                if (seekToInitialPosition) {
                    seekToInitialPosition = false;
                    mPlayer.seekTo(mPlayerPosition);
                }

                // The 500 ms delays let the content view replace the ad view and show the controls
                // after the ready state.
                if (!mAdSessionAlive) { //if no ad play
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        showControls();
                        if (!isLive) {
                            mBinding.contentPlayerView.setVisibility(View.VISIBLE);
                            mBinding.adPlayerView.setVisibility(View.GONE);
                        } else {
                            mLiveBinding.contentPlayerView.setVisibility(View.VISIBLE);
                            mLiveBinding.adPlayerView.setVisibility(View.GONE);
                        }
                    }, 500);
                    // resumeContent checks mAdSessionAlive again when it runs 500 ms later.
                    if (!mContentInProgress && !mIsAfterOnPause) {
                        Handler handler2 = new Handler(Looper.getMainLooper());
                        handler2.postDelayed(this::resumeContent, 500);
                    }
                }
                // Starts the 100 ms position loop that refreshes the time labels.
                startUpdatingPlayerTime();
                break;
            }

            case Player.STATE_IDLE: {
                S5Logger.i("STATE_IDLE", VIDEO_PLAYER);
                showLoader();
                // Live streams keep the loop running while idle; on-demand streams stop it.
                if (!isLive) {
                    stopUpdatingPlayerTime();
                }
                break;
            }

            case Player.STATE_ENDED: {
                S5Logger.i("STATE_ENDED", VIDEO_PLAYER);
                stopUpdatingPlayerTime();
                // With a live ad session the end goes to the ads manager; with no manager the ads
                // are marked finished, so exitMediaPlayer can close once playbackFinished is also
                // set.
                if (mAdSessionAlive && mAdsManager != null) {
                    mAdsManager.onPlayerbackEnded();
                } else if (mAdsManager == null) {
                    setAdsFinished();
                }
                setPlaybackFinished();
                exitMediaPlayer();
                break;
            }
        }
    }

    /**
     * The player is rebuilt at once while visible; otherwise the error flag makes onResume rebuild
     * it.
     */
    @Override
    public void onPlayerError(@NonNull PlaybackException e) {
        S5Logger.e(e, VIDEO_PLAYER);
        mIsPlayerError = true;
        if (!mIsAfterOnPause) {
            reInitPlayer();
        }
    }

    /**
     * Runs for user drags and for programmatic setProgress alike; the progress is applied directly
     * as the music stream index, with flags 0 so no system volume UI appears.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
        S5Logger.i("player volume changed by SB = " + ((float) volume / 100), VIDEO_PLAYER);
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
        setVolumeButtonDrawable();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsAfterOnPause = false;
        // Publishes this instance through a static field on MainActivity for as long as it is
        // resumed.
        MainActivity.sMediaPlayerActivity = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Order matters: a pending error rebuilds first, a user pause only shows the controls, and
        // otherwise the ad or the content resumes.
        if (mIsPlayerError) {
            reInitPlayer();
        } else if (!mUserPausedPlayback) {
            if (mAdSessionAlive && isAdPlayInProgress()) {
                if (mAdsManager != null) mAdsManager.onResume();
                else resumeContentPlayback();
            } else {
                resumeContentPlayback();
            }
        } else {
            showControls();
        }
        logScreenEvent();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Static means the last window is not dynamic: a progressive on-demand file gives true, while
     * a live playlist whose window keeps updating gives false, and an empty timeline gives false.
     */
    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        if (mWindow == null) mIsTimelineStatic = false;
        else
            mIsTimelineStatic = !timeline.isEmpty() && !timeline.getWindow(timeline.getWindowCount() - 1, mWindow).isDynamic;
    }

    /**
     * Shows a toast when the mapped renderers report unsupported video or audio tracks; playback
     * itself is not stopped.
     */
    @Override
    public void onTracksChanged(@NonNull Tracks trackGroups) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                showToast(getString(R.string.error_unsupported_video));
            }
            if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                showToast(getString(R.string.error_unsupported_audio));
            }
        }
    }

    /**
     * These setters and getters only read or write flags and trigger no UI or playback change by
     * themselves.
     */
    public void setAdPlayInProgress(boolean bool) {
        mAdPlayInProgress = bool;
    }

    /**
     * One-way: nothing in this class clears it once set.
     */
    public void setPlaybackFinished() {
        playbackFinished = true;
    }

    public void setContentInProgress(boolean inProgress) {
        mContentInProgress = inProgress;
    }

    public void setAdsFinished() {
        adsFinished = true;
    }

    public void setAdSessionAlive(boolean bool) {
        mAdSessionAlive = bool;
    }

    public boolean isAdSessionAlive() {
        return mAdSessionAlive;
    }

    public boolean isAdPlayInProgress() {
        return mAdPlayInProgress;
    }

    public boolean isContentInProgress() {
        return mContentInProgress;
    }

    public boolean isAdsFinished() {
        return adsFinished;
    }

    public boolean isPlaybackFinished() {
        return playbackFinished;
    }

    /**
     * Holds one listener; a new call replaces the old one, and null clears it.
     */
    public void setLifecycleListener(BackPressListener listener) {
        mBackPressedListener = listener;
    }

    /**
     * Flips the requested orientation from the current one; with auto-rotate on, control returns
     * to the sensor 4000 ms later, so a portrait tap locks landscape only briefly.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setOrientation(View v) {
        S5Logger.i("setOrientation", VIDEO_PLAYER);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // ACCELEROMETER_ROTATION is 1 when the user has auto-rotate on.
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR), 4000);
        }
    }

    private void requestFocus() {
        S5Logger.i("RM requestFocus", VIDEO_PLAYER);
        mFocusRequest = mAudioFocusManager.requestFocus();
    }

    /**
     * Only transient loss and gain are handled; other focus changes are only logged. On gain with
     * no player, one is built.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        S5Logger.i("focus changed : " + focusChange, VIDEO_PLAYER);

        if (!mIsAfterOnPause) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    S5Logger.i("MediaPlayerActivity.onAudioFocusChange() -> AUDIOFOCUS_LOSS_TRANSIENT", VIDEO_PLAYER);
                    if (isAdPlayInProgress() && mAdsManager != null) {
                        mAdsManager.onPause();
                    } else if (mPlayer != null) {
                        pauseContentPlayback();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    S5Logger.i("MediaPlayerActivity.onAudioFocusChange() -> AUDIOFOCUS_GAIN", VIDEO_PLAYER);
                    if (isAdPlayInProgress() && mAdsManager != null) {
                        mAdsManager.onResume();
                    } else {
                        if (mPlayer != null) {
                            resumeContentPlayback();
                        } else {
                            initPlayer();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reads the real stream volume rather than the seek bar, so the icon and isVolumeOn follow the
     * system volume; mAudioManager must be non-null.
     */
    private void setVolumeButtonDrawable() {

        if (!isLive) {
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                isVolumeOn = true;
                mControlBinding.btnVolumeIndicator.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_vol_on, null));
            } else {
                isVolumeOn = false;
                mControlBinding.btnVolumeIndicator.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_vol_off, null));
            }
        } else {
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                isVolumeOn = true;
                mLiveControlBinding.btnVolumeIndicator.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_vol_on, null));
            } else {
                isVolumeOn = false;
                mLiveControlBinding.btnVolumeIndicator.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_btn_vol_off, null));
            }
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the controls' layout space.
     */
    public void hideControls() {
        if (!isLive) {
            mControlBinding.getRoot().setVisibility(View.INVISIBLE);
        } else {
            mLiveControlBinding.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call queues another hide after CONTROLLERS_SHOW_DURATION on mHandler.
     */
    public void showControls() {
        if (!isLive) {
            mControlBinding.getRoot().setVisibility(View.VISIBLE);
            mBinding.contentPlayerView.showController();
            mHandler.postDelayed(() -> mBinding.contentPlayerView.hideController(), CONTROLLERS_SHOW_DURATION);
        } else {
            mLiveControlBinding.getRoot().setVisibility(View.VISIBLE);
            mLiveBinding.contentPlayerView.showController();
            mHandler.postDelayed(() -> mLiveBinding.contentPlayerView.hideController(), CONTROLLERS_SHOW_DURATION);
        }
    }


    public void showLoader() {
        S5Logger.i("showing loader", VIDEO_PLAYER);
        if (!isLive) {
            // Changes only a GONE loader; an INVISIBLE one stays hidden.
            if (mBinding.mediaPlayerLoader.getVisibility() == View.GONE) {
                mBinding.mediaPlayerLoader.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLiveBinding.mediaPlayerLoader.getVisibility() == View.GONE) {
                mLiveBinding.mediaPlayerLoader.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideLoader() {
        S5Logger.i("hiding loader", VIDEO_PLAYER);

        if (!isLive) {
            if (mBinding.mediaPlayerLoader.getVisibility() == View.VISIBLE) {
                mBinding.mediaPlayerLoader.setVisibility(View.GONE);
            }
        } else {
            if (mLiveBinding.mediaPlayerLoader.getVisibility() == View.VISIBLE) {
                mLiveBinding.mediaPlayerLoader.setVisibility(View.GONE);
            }
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    /**
     * The view's layout params must be ConstraintLayout params; the dp value is converted to px
     * and applied to both start and end margins.
     */
    private void setMargins(int px, View view) {
        ConstraintLayout.LayoutParams descriptionParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        descriptionParams.setMarginEnd((GeneralUtils.getInstance().DpToPx(this, px)));
        descriptionParams.setMarginStart(GeneralUtils.getInstance().DpToPx(this, px));
        view.setLayoutParams(descriptionParams);
    }

    /**
     * Does nothing if a player already exists. Otherwise it builds the track selector, the ad
     * player and the content player, with 10 s seek steps for on-demand streams, then loads and
     * prepares the source.
     */
    public void initPlayer() {

        if (mPlayer != null) {
            return;
        }

        // Start position comes from the intent, which buffering and pause keep current.
        mPlayerPosition = getIntent().getLongExtra(SEEK_POSITION, 0);

        if (mPlayer == null) {
            AdaptiveTrackSelection.Factory TrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            mTrackSelector = new DefaultTrackSelector(this, TrackSelectionFactory);

            mAdPlayer = new SimpleExoPlayer.Builder(this).build();

            if (!isLive) {
                mPlayer = new SimpleExoPlayer.Builder(this)
                        .setBandwidthMeter(mBandwidthMeter)
                        .setTrackSelector(mTrackSelector)
                        .setSeekBackIncrementMs(10000)
                        .setSeekForwardIncrementMs(10000)
                        .build();
                mBinding.contentPlayerView.setPlayer(mPlayer);
                mBinding.adPlayerView.setPlayer(mAdPlayer);
            } else {
                mPlayer = new SimpleExoPlayer.Builder(this)
                        .setBandwidthMeter(mBandwidthMeter)
                        .setTrackSelector(mTrackSelector)
                        .build();
                mLiveBinding.contentPlayerView.setPlayer(mPlayer);
                mLiveBinding.adPlayerView.setPlayer(mAdPlayer);
            }

            mPlayer.addListener(this);

            // The seek is issued before the source is set; passing !mIsTimelineStatic as
            // resetPosition then keeps it, so a static timeline resumes where it stopped.
            if (mIsTimelineStatic) {
                mPlayer.seekTo(mPlayerWindow, mPlayerPosition);
            }

            // Without a URI there is nothing to play, so the screen closes and the back-press path
            // releases the players just built.
            if (mUri == null) {
                onBackPressed();
                return;
            }
            MediaSource mediaSource = buildMediaSource();
            mPlayer.setMediaSource(mediaSource, !mIsTimelineStatic);
            mPlayer.prepare();
        }
    }

    /**
     * Starts playback only with focus granted, then shows the controls and hides the loader.
     */
    private void play() {
        if (mFocusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            S5Logger.i("trying to play", VIDEO_PLAYER);
            mPlayer.setPlayWhenReady(true);
            showControls();
            hideLoader();
        }
    }

    /**
     * releasePlayer sets mPlayerPosition to C.TIME_UNSET, so initPlayer reloads it from
     * SEEK_POSITION; the seek here is repeated once on STATE_READY through seekToInitialPosition.
     */
    private void reInitPlayer() {
        seekToInitialPosition = true;
        releasePlayer();
        initPlayer();
        mPlayer.seekTo(mPlayerPosition);
        resumeContentPlayback();
    }


    /**
     * Always sets a result; it carries SEEK_POSITION only when the current window is seekable, so
     * a non-seekable live stream returns an empty intent. During an ad it keeps the saved extra
     * instead of the player's position.
     */
    private void releasePlayer() {
        Intent intent = new Intent();
        if (mPlayer != null) {
            Timeline timeline = mPlayer.getCurrentTimeline();
            if (!timeline.isEmpty() && timeline.getWindow(mPlayerWindow, mWindow).isSeekable) {
                if (mAdPlayInProgress) {
                    intent.putExtra(SEEK_POSITION, getIntent().getLongExtra(SEEK_POSITION, 0));
                } else {
                    intent.putExtra(SEEK_POSITION, mPlayer.getCurrentPosition());
                }
            }
            mPlayer.removeListener(this);

            if (!isLive) {
                mBinding.contentPlayerView.setPlayer(null);
                mBinding.adPlayerView.setPlayer(null);
            } else {
                mLiveBinding.contentPlayerView.setPlayer(null);
                mLiveBinding.adPlayerView.setPlayer(null);
            }
            mPlayer.release();
            mAdPlayer.release();

            // The window index is kept so a later initPlayer with a static timeline can seek back
            // to it.
            mPlayerWindow = mPlayer.getCurrentWindowIndex();
            mPlayerPosition = C.TIME_UNSET;
            mPlayer = null;
            mTrackSelector = null;
            setContentInProgress(false);
        }

        setResult(RESULT_OK, intent);
    }

    /**
     * Clears the content flag even when no player exists, and saves position and window for the
     * next resume.
     */
    public void pauseContentPlayback() {
        setContentInProgress(false);
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
            mPlayerPosition = mPlayer.getCurrentPosition();
            mPlayerWindow = mPlayer.getCurrentWindowIndex();
        }
    }


    /**
     * Marks content in progress whenever a player exists and back was not pressed, even if focus
     * was denied and nothing starts.
     */
    public void resumeContentPlayback() {
        if (mPlayer != null && !mBackPressed) {
            setContentInProgress(true);
            if (mFocusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                play();
            }
        }
    }


    /**
     * Reschedules itself every 100 ms until mPlayer is null. On-demand labels show elapsed time
     * and remaining time computed as position minus duration, for example 30000 - 90000 = -60000
     * ms; live streams skip the labels.
     */
    private final Runnable mUpdateSeekBarTask = new Runnable() {
        public void run() {
            if (mPlayer != null) {
                if (!isLive) {
                    mUpdateCount++;

                    long remainingTimeMS = mPlayer.getContentPosition() - mPlayer.getDuration();
                    mControlBinding.position.setText(FormatsUtils.getPlayerPosition(mPlayer.getContentPosition(), "elapsed"));
                    mControlBinding.duration.setText(FormatsUtils.getPlayerPosition(remainingTimeMS, "remaining"));
                }

                if (mDurationHandler == null) {
                    mDurationHandler = new Handler();
                }
                mDurationHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Posts the first tick 100 ms out on a main-thread handler.
     */
    private void startUpdatingPlayerTime() {
        if (mDurationHandler == null) {
            mDurationHandler = new Handler(Looper.getMainLooper());
        }
        mDurationHandler.postDelayed(mUpdateSeekBarTask, 100);
    }

    /**
     * Removes pending ticks and drops the handler, so the next start creates a new one.
     */
    private void stopUpdatingPlayerTime() {
        if (mDurationHandler != null) {
            mDurationHandler.removeCallbacks(mUpdateSeekBarTask);
            mDurationHandler = null;
        }
    }

    /**
     * Picks the source type from the last path segment's extension: "master.m3u8" gives HLS,
     * "manifest.mpd" gives DASH, a Smooth Streaming name gives SS, and no segment or any other
     * name gives progressive. Needs mUri and the data source factory to be non-null.
     */
    public MediaSource buildMediaSource() {
        S5Logger.d("playerUrl : " + mUri.toString(), VIDEO_PLAYER);

        String lastPathSegment = mUri.getLastPathSegment();
        @C.ContentType int type = (lastPathSegment != null) ? Util.inferContentType(lastPathSegment) : C.CONTENT_TYPE_OTHER;

        MediaItem mediaItem = MediaItem.fromUri(mUri);

        switch (type) {
            case C.CONTENT_TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mMediaDataSourceFactory),
                        mMediaDataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mMediaDataSourceFactory),
                        mMediaDataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_HLS:
                return new HlsMediaSource.Factory(mMediaDataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mMediaDataSourceFactory).createMediaSource(mediaItem);
            default: {
                // Any content type outside the four handled ones stops source creation here.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Delegates only while an ad session is alive.
     */
    public void resumeContent() {
        if (mAdSessionAlive) {
            mAdsManager.resumeContent();
        }
    }

    /**
     * Closes the screen only after both playback and ads are marked finished.
     */
    public void exitMediaPlayer() {
        if (isPlaybackFinished() && isAdsFinished()) {
            onBackPressed();
        }
    }

    /**
     * The View argument is ignored; this closes exactly like a back press.
     */
    public void closePlayer(View view) {
        onBackPressed();
    }



    /**
     * Muting sets progress 0, which onProgressChanged applies as volume 0; unmuting restores
     * mVolume, for example 6 again.
     */
    public void volIndicatorClicked(View v) {
        if (!isLive) {
            if (isVolumeOn) {
                mControlBinding.sbVolumeController.setProgress(0);
            } else {
                mControlBinding.sbVolumeController.setProgress(mVolume);
            }
        } else {
            if (isVolumeOn) {
                mLiveControlBinding.sbVolumeController.setProgress(0);
            } else {
                mLiveControlBinding.sbVolumeController.setProgress(mVolume);
            }
        }
        setVolumeButtonDrawable();
    }

    //#region ============================ Getters  ============================

    public Uri getUri() {
        return mUri;
    }

    /**
     * Null after killPlayer.
     */
    public DataSource.Factory getMediaDataSourceFactory() {
        return mMediaDataSourceFactory;
    }

}
