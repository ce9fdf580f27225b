/*
 * Activity that plays one radio show described by a JSON string in the "radioUrl" intent extra,
 * using the shared ExoPlayer owned by RadioManager. onCreate inflates the binding, then initData
 * parses the JSON, loads the show and registers this activity both with RadioManager and as a
 * Player.Listener. Player state changes switch the play and pause buttons, size the seek bar and
 * start a repeating task that refreshes the position texts. Play and pause clicks go out as local
 * broadcasts, while the skip buttons seek the player directly. onBackPressed broadcasts a close
 * action, releases the player, detaches listeners and returns RESULT_OK.
 */
package lorveto.com.il.sport5.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.databinding.ActivityNewRadioMediaPlayerBinding;
import lorveto.com.il.sport5.logging.Flow;
import lorveto.com.il.sport5.logging.Sport5AppLogger;
import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;
import lorveto.com.il.sport5.utils.FormatsUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.utils.radio.RadioManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is use to open radio player embed
 */
public class New_Radio_MediaPlayer extends AppCompatActivity implements View.OnClickListener,
        Player.Listener, SeekBar.OnSeekBarChangeListener, RadioManager.RadioManagerClickCallback {

    /**
     * Read from the JSON in initData; when true the refresh task skips the time texts and
     * checkIsLive hides the seek controls.
     */
    private boolean isLive;
    /**
     * Set true only after initData parses successfully, and reset on back press, so the close
     * broadcast and release happen at most once.
     */
    private boolean mediaIsExist;
    /**
     * Taken from RadioManager; stays null if the JSON parse fails, and is set back to null after
     * release.
     */
    private ExoPlayer mPlayer;
    private ActivityNewRadioMediaPlayerBinding nBinding;
    /**
     * Created lazily on the calling thread's Looper; stopUpdatingPlayerTime drops it, so the next
     * start creates a fresh one.
     */
    private Handler mDurationHandler;
    private boolean mIsTimelineStatic;

    /**
     * Reposts itself every 1000 ms for as long as mPlayer is non-null; it stops when the player is
     * cleared or its callbacks are removed.
     */
    private Runnable mUpdateSeekBarTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                if (!isLive) {
                    // Position minus duration gives zero or a negative value: at 20,000 ms of a
                    // 120,000 ms show this is -100,000, shown as the remaining time.
                    long remainingMs = mPlayer.getContentPosition() - mPlayer.getDuration();
                    nBinding.position.setText(FormatsUtils.getPlayerPosition(mPlayer.getContentPosition(), "elapsed"));
                    nBinding.duration.setText(FormatsUtils.getPlayerPosition(remainingMs, "remaining"));
                    // Seek bar units are milliseconds because its max is set to the player
                    // duration when the player reaches STATE_READY.
                    nBinding.exoProgress.setProgress((int) mPlayer.getCurrentPosition());
                }

                // If the handler was dropped, a new one is created so the task can still post its
                // next tick.
                if (mDurationHandler == null)
                    mDurationHandler = new Handler();

                mDurationHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Log App Screen view event
     */
    private void logScreenEvent() {
        Sport5AppLogger.i(new Flow(Flow.FlowTag.NEWSFLASH, Flow.FlowTag.FIREBASE_ANALYTIC), "sending radio embed analytics event");
        // Sends the radio embed screen name and class, with the same radio custom value in all
        // three custom parameter slots.
        AnalyticsUtils.sendScreenViewEvent(this,
                AnalyticsScreenViewValues.SCREEN_VIEW_RADIO_EMBED_PLAYER_SCREEN_NAME_VALUE.toString(),
                AnalyticsScreenViewValues.SCREEN_VIEW_RADIO_EMBED_PLAYER_SCREEN_CLASS_VALUE.toString(),
                new AnalyticsCustomParamsValues(
                        AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_RADIO_CUSTOM_PARAMS_VALUE.toString(),
                        AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_RADIO_CUSTOM_PARAMS_VALUE.toString(),
                        AnalyticsScreenViewValues.SCREEN_VIEW_NATIVE_MENU_RADIO_CUSTOM_PARAMS_VALUE.toString()));
    }

    /**
     * The first tick comes after 100 ms; the task then reposts itself every second.
     */
    private void startUpdatingPlayerTime() {
        if (mDurationHandler == null)
            mDurationHandler = new Handler();
        mDurationHandler.postDelayed(mUpdateSeekBarTask, 100);
    }

    private void stopUpdatingPlayerTime() {
        if (mDurationHandler != null) {
            mDurationHandler.removeCallbacks(mUpdateSeekBarTask);
            mDurationHandler = null;
        }
    }

    /**
     * Show player is live view
     */
    public void checkIsLive() {
        // Live shows have no seekable timeline, so the progress bar, time texts and skip buttons
        // are hidden; otherwise only textView is hidden.
        if (isLive) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "show is live", "setting up live view");
            nBinding.exoProgress.setVisibility(View.GONE);
            nBinding.position.setVisibility(View.GONE);
            nBinding.duration.setVisibility(View.GONE);
            nBinding.backButton.setVisibility(View.GONE);
            nBinding.fwrButton.setVisibility(View.GONE);
        } else {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "show is not live", "setting up default view");
            nBinding.textView.setVisibility(View.GONE);
        }
    }

    /**
     * On close player button clicked
     * @param view
     */
    public void closePlayer(View view) {
        // Goes through onBackPressed so closing by button gets the same cleanup as the system back
        // action.
        onBackPressed();
    }

    /**
     * Hide controls
     */
    public void hideControls() {
        // Hides the whole layout root, not only the control views.
        nBinding.getRoot().setVisibility(View.INVISIBLE);
    }

    /**
     * Init player data
     */
    public void initData() {
        // The extra must be a JSON object with "url", "title" and "isLive"; null becomes an empty
        // string, which fails to parse and lands in the catch.
        String radioUrl = getIntent().getStringExtra("radioUrl");
        if (radioUrl == null) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "url is null setting it to empty string");
            radioUrl = "";
        }

        // A missing key or malformed JSON throws before mediaIsExist and mPlayer are set, so the
        // back-press cleanup skips the release.
        try {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "setting up player");
            JSONObject jsonObject = new JSONObject(radioUrl);
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            isLive = jsonObject.getBoolean("isLive");

            // The player is initialised and the show loaded before listeners are registered; only
            // after that is the player fetched and this activity attached to it.
            RadioManager.getInstance().initRadioPlayer(this, null);
            RadioManager.getInstance().loadShow(this, url, title);
            // Needs nBinding, which is why onCreate inflates the layout before calling initData.
            nBinding.title.setText(title);

            this.mediaIsExist = true;
            RadioManager.getInstance().addListener(this);
            RadioManager.getInstance().setIsEmbed(true);

            mPlayer = RadioManager.getInstance().getPlayer();
            mPlayer.addListener(this);

        } catch (JSONException e) {
            Sport5AppLogger.e(new Flow(Flow.FlowTag.SPORT5_RADIO,
                    Flow.FlowTag.RADIO_EMBED_NATIVE_PLAYER), e);
        }
    }

    /**
     * Before closing the player:
     * - Remove url from UrlManager
     * - Clear listeners
     * - Close and clear media
     * - Set Activity result
     */
    @Override
    public void onBackPressed() {
        Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "user pressed back");
        // Removes the last entry from the URL navigation history.
        UrlNavigationManager.getInstance().removeLastUrlFromHistory();
        if (mediaIsExist) {
            // Other components are told to close before the player is released here.
            BroadcastReceiverUtils.localBroadcast(this, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, "action_close");
            mediaIsExist = false;
            if (mPlayer != null) {
                Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "releasing player");
                mPlayer.release();
                mPlayer = null;
            }
        }
        RadioManager.getInstance().removeListener(this);

        stopUpdatingPlayerTime();
        mIsTimelineStatic = false;
        // Returns the launching intent unchanged to the caller.
        setResult(Activity.RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Play and pause do not touch the player directly; they set RadioManager's resume flag and
        // send a local broadcast. Button visibility then follows from onRadioClick or from state
        // changes.
        if (v.getId() == R.id.exo_pause) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "handling pause");
            RadioManager.getInstance().setShouldResumePlayback(false);
            BroadcastReceiverUtils.localBroadcast(this, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, "pause");

        } else if (v.getId() == R.id.exo_play) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "handling play");
            RadioManager.getInstance().setShouldResumePlayback(true);
            BroadcastReceiverUtils.localBroadcast(this, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, "play");
        } else if (v.getId() == R.id.back_button) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "handling 15 back");
            // Seeks 15,000 ms back from the current position, and the forward button 30,000 ms
            // ahead, whenever a player is present.
            if (mPlayer != null)
                mPlayer.seekTo(mPlayer.getCurrentPosition() - 15000);
        } else if (v.getId() == R.id.fwr_button) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "handling 30 forward");
            if (mPlayer != null)
                mPlayer.seekTo(mPlayer.getCurrentPosition() + 30000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nBinding = ActivityNewRadioMediaPlayerBinding.inflate(getLayoutInflater());
        setContentView(nBinding.getRoot());

        initData();

        showControls();
        nBinding.exoPlay.setOnClickListener(this);
        nBinding.exoPause.setOnClickListener(this);
        nBinding.backButton.setOnClickListener(this);
        nBinding.fwrButton.setOnClickListener(this);
    }

    /**
     * Every state change ends by restarting the refresh task, whatever the state, including
     * STATE_ENDED.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // If show is not live, stop updating player time.
        if (!isLive) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "show is not live");
            stopUpdatingPlayerTime();
        }

        if (playbackState == Player.STATE_ENDED) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO, Flow.FlowTag.RADIO_EMBED_NATIVE_PLAYER),
                    "Ended");

            stopUpdatingPlayerTime();
        } else if (playbackState == Player.STATE_READY) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "STATE_READY");
            if (mPlayer != null) {
                Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "playing");
                // Makes playback start as soon as the player is ready.
                mPlayer.setPlayWhenReady(true);
            }
            // Max is set only while it is still 0, so only the first ready state sizes the bar: a
            // 180,000 ms duration gives a max of 180,000.
            if (nBinding.exoProgress.getMax() == 0) {
                Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "setting duration", "max is 0");
                nBinding.exoProgress.setMax((int) mPlayer.getDuration());
            }
            // The seek listener is attached only once the player is ready and the bar has a size.
            nBinding.exoProgress.setOnSeekBarChangeListener(this);
            nBinding.exoPause.setVisibility(View.VISIBLE);
            nBinding.exoPlay.setVisibility(View.GONE);
            stopUpdatingPlayerTime();
            checkIsLive();
        } else if (playbackState == ExoPlayer.STATE_IDLE) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "STATE_IDLE");
            // In the idle state the play button is offered again.
            nBinding.exoPlay.setVisibility(View.VISIBLE);
            nBinding.exoPause.setVisibility(View.GONE);
        }

        startUpdatingPlayerTime();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; setProgress calls from the refresh task arrive with fromUser
        // false, so they do not loop back into seeks.
        if (fromUser) {
            Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO), "seeking to position from user");
            mPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * On pause media button clicked
     * @param view
     */
    public void pauseMedia(View view) {
        // Only shows the play button; the click handling in onClick sends the actual pause.
        nBinding.exoPlay.setVisibility(View.VISIBLE);
    }

    /**
     * On play media button clicked
     * @param view
     */
    public void playMedia(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this activity logs the screen view again.
        logScreenEvent();
    }

    @Override
    protected void onDestroy() {
        // Only detaches listeners and stops the refresh task here; the player is released only in
        // onBackPressed.
        RadioManager.getInstance().removeListener(this);
        if (mPlayer != null)
            mPlayer.removeListener(this);
        stopUpdatingPlayerTime();
        super.onDestroy();
    }

    /**
     * Display controls
     */
    public void showControls() {
        // Makes the whole layout root visible again after hideControls.
        nBinding.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * When user pressed on play button
     * @param player player instance
     * @param action player action
     */
    @Override
    public void onRadioClick(ExoPlayer player, String action) {
        // "state_playing" keeps playback on through playWhenReady and "state_pausing" keeps it
        // off. Any other action changes nothing.
        if (action.equals("state_playing")) {
            nBinding.exoPause.setVisibility(View.VISIBLE);
            nBinding.exoPlay.setVisibility(View.GONE);
            player.setPlayWhenReady(true);
        } else if (action.equals("state_pausing")) {
            nBinding.exoPause.setVisibility(View.GONE);
            nBinding.exoPlay.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }
}
