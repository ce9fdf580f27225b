/*
 * Full-screen video player that fetches a VOD item, channel or last episode by id, then shows an
 * optional splash image, an optional preroll clip and finally the main stream, with an optional
 * EPG web page overlaid. onCreate reads the intent extras, takes wake locks, wires the video view
 * listeners and starts one of three loaders through PlayerLoaderController. onVodItemLoaded
 * chooses splash, preroll or stream, and playUrl tags the video view with whether the clip is a
 * preroll. onVideoPrepared reads that tag to choose analytics, completion listener, seek position
 * and whether to load the EPG. Lifecycle callbacks release and retake the wake locks, pause and
 * resume through resumeAfterPause, and reload after onStop through needsReload. playerConfig is
 * static and shared by every Player instance.
 */
package com.calletro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.app.CustomApplication;
import com.calletro.loader.image.ImageLoader;
import com.calletro.loader.image.ImageLoader.ImageHolder;
import com.calletro.loader.json.APCategoryLoader;
import com.calletro.loader.json.APChannelLoader;
import com.calletro.loader.json.APVodItemLoader;
import com.calletro.model.APChannel;
import com.calletro.model.APEndUserProfile;
import com.calletro.model.APProgram;
import com.calletro.model.APVodItem;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.player.controller.APMediaControllerI;
import com.calletro.util.AppData;
import com.calletro.util.HashUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.epg.JSInterface;
import com.calletro.util.ui.APVideoViewWrapper;
import com.calletro.util.ui.MenuHandler;
import com.calletro.util.ui.PlayerMenuHandler;
import com.calletro.util.ui.VideoPreloader;

import java.util.HashMap;
import java.util.Map;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicGettersSetters;

import unnamed.CompletionListener;
import unnamed.EpgParamsProvider;
import unnamed.ErrorListener;
import unnamed.OkClickListener;
import unnamed.PlaybackCompletionListener;
import unnamed.PlaybackTracker;
import unnamed.PlayerLoaderController;
import unnamed.PreparedListener;
import unnamed.ResumeClickListener;
import unnamed.RestartClickListener;
import unnamed.VideoViewFactory;

public class Player extends Activity implements AsyncTaskListener<ImageHolder[]> {

    /**
     * Settings read by every Player through the static playerConfig; change them before starting
     * the activity, because onCreate, playUrl and onVideoPrepared read them as they run.
     */
    @Keep
    @KeepPublicClassMemberNames
    @KeepPublicGettersSetters
    public static class Configuration {

        public boolean disableEPG = false;
        public boolean disableInAnimation = false;
        public boolean showMediaController = true;
        public boolean showNativeMediaController = false;

        private MediaController mediaController = null;
        private PlayerMenuHandler menuHandler = null;


        public MediaController getMediaController(Context context) {
            // Without a configured controller this returns a new MediaController on every call; a
            // configured one is the same object each time.
            return mediaController == null ? new MediaController(context) : mediaController;
        }

        /**
         * Binds the configured handler to the given player before returning it; returns null when
         * none was set.
         */
        public PlayerMenuHandler getMenuHandler(Player activity) {
            if (menuHandler != null) {
                menuHandler.setPlayer(activity);
            }
            return menuHandler;
        }

        public void setMediaController(MediaController mediaController) {
            this.mediaController = mediaController;
        }

        public void setMenuHandler(PlayerMenuHandler menuHandler) {
            this.menuHandler = menuHandler;
        }
    }

    /**
     * onCreate sets RESULT_CODE_USER_CLOSED as the result, so it is what a caller of
     * startPlayerActivityForResult gets unless the result is set again later.
     */
    public static int RESULT_CODE_USER_CLOSED = 1;
    public static int RESULT_CODE_VIDEO_ENDED = 2;
    public static int RESULT_CODE_VIDEO_ERROR = 3;
    public static int RESULT_CODE_LOAD_ERROR = 4;

    public static final String VOD_ID_KEY = "vodItemId";
    public static final String LOAD_LAST_EPISODE_KEY = "lastEpisode";
    public static final String IS_CHANNEL_KEY = "isChannel";

    public static Configuration playerConfig = new Configuration();

    public APVideoViewWrapper videoView;

    private APMediaControllerI mediaController;

    public WebView epgOverlay;

    /**
     * Position to resume from: written by pauseVideo and onPause, then used for the seek in
     * onVideoPrepared and reset to 0 there for non-channel items.
     */
    public int lastPosition = 0;
    /**
     * Set by onPause only when the video was playing, so onResume restarts only playback that the
     * pause interrupted.
     */
    private boolean resumeAfterPause = false;
    /**
     * Set by onStop; onResume then reloads the video or the EPG page once and clears it.
     */
    private boolean needsReload = false;
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager.WakeLock nexWakeLock = null;
    private MenuHandler menuHandler = null;
    private boolean playbackStarted = false;
    private boolean suppressAutoStart = false;
    private boolean epgLoaded = false;

    public PlaybackTracker tracker = null;
    /**
     * Makes onWindowFocusChanged call startPlayback only on the first gain of focus.
     */
    private boolean focusHandled = false;

    public String streamUrl;

    private String vodItemId;
    private boolean lastEpisode;
    public boolean isChannel;
    private VideoPreloader preloader;
    private View playerContainer;
    private ImageView splashView;
    private AnimationDrawable progressIndicator;
    public JSInterface jsInterface;
    private Handler handler;
    public APVodItem vodItem;
    private PlayerLoaderController loaderController;
    private int retryCount;
    private int loadAttempts;

    private String splashUrl;
    private String prerollUrl;

    private boolean hasSplash;
    private boolean hasPreroll;


    /**
     * Static form of showResumeDialog for code that holds a Player reference; it builds the same
     * non-cancelable resume or restart dialog.
     */
    public static void showResumeDialogFor(Player activity) {
        activity.preloader.pause();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View body = activity.getLayoutInflater().inflate(
                OSUtil.getLayoutResourceIdentifier("player_resume_dialog"), null);
        builder.setView(body);
        AlertDialog alert = builder.create();
        alert.setCancelable(false);

        View resumeBtn = body.findViewById(OSUtil.getResourceId("resume_btn"));
        resumeBtn.setOnClickListener(new ResumeClickListener(activity, alert));

        View restartBtn = body.findViewById(OSUtil.getResourceId("restart_btn"));
        restartBtn.setOnClickListener(new RestartClickListener(activity, alert));

        alert.show();
    }

    public static void setSuppressAutoStart(Player player, boolean bool) {
        player.suppressAutoStart = bool;
    }

    private void loadImage(String url) {
        ImageHolder image = new ImageHolder(url);
        ImageLoader loader = new ImageLoader(Player.this, image);
        loader.loadImages();
    }


    /**
     * loadImage queues exactly one ImageHolder, so result[0] is the splash; the splash stays
     * visible while the preroll, or the stream when there is no preroll, prepares.
     */
    private void onImagesLoaded(ImageHolder[] result) {
        preloader.stop();

        splashView.setVisibility(View.VISIBLE);
        splashView.setImageDrawable(result[0].getDrawable());

        if (hasPreroll) {
            playUrl(prerollUrl, true);
        } else {
            playUrl(streamUrl, false);
        }
    }


    /**
     * Stops the loading animation and hides both the preloader and the splash image; called when a
     * clip is prepared and before the error dialog.
     */
    private void hideLoading() {
        progressIndicator.stop();
        preloader.setVisibility(View.GONE);
        splashView.setVisibility(View.GONE);
    }


    private String getErrorTitle() {
        return getString(android.R.string.VideoView_error_title);
    }


    private String getUnknownErrorText() {
        return getString(android.R.string.VideoView_error_text_unknown);
    }


    private String getOkButtonText() {
        return getString(OSUtil.getStringResourceIdentifier("ok_btn"));
    }


    private void acquireWakeLocks() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock =
                pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, "Player");
        nexWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NexPlayer");
        wakeLock.acquire();
        nexWakeLock.acquire();
    }


    private void stopAndFinish() {
        videoView.stopPlayback();
        finish();
    }


    /**
     * Pauses, seeks to 0 and starts again, so the clip plays from the beginning.
     */
    private void restartPlayback() {
        videoView.pause();
        videoView.seekTo(0);
        videoView.start();
    }


    /**
     * The dialog cannot be cancelled, so the user must pick resume or restart; the preloader is
     * paused while it is open.
     */
    private void showResumeDialog() {
        preloader.pause();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View body = getLayoutInflater().inflate(
                OSUtil.getLayoutResourceIdentifier("player_resume_dialog"), null);
        builder.setView(body);
        AlertDialog alert = builder.create();
        alert.setCancelable(false);

        View resumeBtn = body.findViewById(OSUtil.getResourceId("resume_btn"));
        resumeBtn.setOnClickListener(new ResumeClickListener(this, alert));

        View restartBtn = body.findViewById(OSUtil.getResourceId("restart_btn"));
        restartBtn.setOnClickListener(new RestartClickListener(this, alert));

        alert.show();
    }


    public static void startPlayerActivity(Context course, String itemId) {
        startPlayerActivity(course, itemId, false, false);
    }


    public static void startPlayerActivity(Context course, String itemId, boolean loadLast) {
        startPlayerActivity(course, itemId, loadLast, false);
    }


    /**
     * Intent.FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android
     * requires it to start an activity from a non-activity context.
     */
    public static void startPlayerActivity(Context course, String itemId, boolean loadLast,
            boolean isChannel) {
        Intent intent = new Intent(course, Player.class);
        intent.putExtra(VOD_ID_KEY, itemId);
        intent.putExtra(LOAD_LAST_EPISODE_KEY, loadLast);
        intent.putExtra(IS_CHANNEL_KEY, isChannel);

        if (playerConfig.disableInAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        if (!(course instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        course.startActivity(intent);
    }


    public static void startPlayerActivityForResult(Activity activity, String itemId, int requestCode) {
        startPlayerActivityForResult(activity, itemId, requestCode, false);
    }


    /**
     * Always sends false for the last-episode extra, so this entry point loads a single item or
     * channel and never the last episode.
     */
    public static void startPlayerActivityForResult(Activity activity, String itemId, int requestCode,
            boolean isChannel) {
        Intent intent = new Intent(activity, Player.class);
        intent.putExtra(VOD_ID_KEY, itemId);
        intent.putExtra(LOAD_LAST_EPISODE_KEY, false);
        intent.putExtra(IS_CHANNEL_KEY, isChannel);

        if (playerConfig.disableInAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Callback from ImageLoader once the splash image is ready.
     */
    @Override
    public void onTaskComplete(final ImageHolder[] result) {
        onImagesLoaded(result);
    }

    @Override
    public void onTaskStart() {
    }

    /**
     * Returns the name of the next program on the channel whose id equals vodItemId, or null when
     * no channel matches or the matching one has no next program; the scan stops at the first
     * match.
     */
    private String getNextProgramName() {
        for (APChannel ch : AppData.getInstace().getAccount().getChannels()) {
            if (ch.getId().equals(vodItemId)) {
                APProgram nextProgram = ch.getNext_program();
                if (nextProgram != null) {
                    return nextProgram.getName();
                } else {
                    break;
                }
            }
        }
        return null;
    }


    /**
     * Shows the preloader, with the next program's name for channels and null otherwise, hides the
     * splash and runs the progress animation; called on the first window focus and after a reload
     * in onResume.
     */
    public final void startPlayback() {
        String nextName;
        if (isChannel) {
            nextName = getNextProgramName();
        } else {
            nextName = null;
        }

        final String nextProgram = nextName;
        preloader.start(nextProgram);
        splashView.setVisibility(View.GONE);
        progressIndicator.start();
    }


    /**
     * The dialog always uses the platform's generic unknown-error text; its OK button goes to
     * OkClickListener, and the dialog cannot be cancelled.
     */
    public final void showPlaybackError(int what) {
        String title = getString(android.R.string.VideoView_error_title);
        String message = getString(android.R.string.VideoView_error_text_unknown);
        String buttonText = getString(OSUtil.getStringResourceIdentifier("ok_btn"));

        hideLoading();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(buttonText, new OkClickListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }


    public final void onVodItemLoaded(APVodItem vodItem) {
        this.vodItem = vodItem;

        splashUrl = vodItem.getSplash_url();
        prerollUrl = vodItem.getPreroll_url();

        this.streamUrl = vodItem.getStream_url();

        // With no stream URL a notification carrying the item is fired and the activity closes, so
        // no splash or preroll is shown for it.
        if (this.streamUrl == null || this.streamUrl.equals("")) {
            // notify listeners that the item has no stream URL
            APMessageBroker.getInstance().fireNotificationsByType(268435457, vodItem);

            finish();

        } else {

            // Chooses the first step: with a splash the image loads first and onImagesLoaded then
            // plays the preroll or the stream; otherwise the preroll plays if present, else the
            // stream. Example: empty splash and preroll "p" → playUrl("p", true).
            hasSplash = !StringUtil.isEmpty(splashUrl);
            hasPreroll = !StringUtil.isEmpty(prerollUrl);

            if (hasSplash) {
                String logsplash = splashUrl;
                loadImage(logsplash);
                AnalyticsAgentUtil.logEvent("Splash Image Displayed");

            } else if (!hasSplash && hasPreroll) {
                this.playUrl(prerollUrl, true);
            } else {
                this.playUrl(this.streamUrl, false);
            }
        }
    }


    public final void playUrl(String url, boolean isPreroll) {

        // Makes the player container visible before the video source is set.
        this.playerContainer.setVisibility(View.VISIBLE);

        final Uri uri = Uri.parse(url);

        // Controls are attached only for main content, never for a preroll; the native or the
        // custom controller is chosen by playerConfig.
        if (!isPreroll && playerConfig.showMediaController) {
            if (playerConfig.showNativeMediaController) {
                MediaController mediaController = playerConfig.getMediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
            } else {
                mediaController = (APMediaControllerI) findViewById(OSUtil
                        .getResourceId("customMediaController"));
                mediaController.setPlayer(videoView);

                mediaController.setIsLive(isChannel);
            }
        }

        // The tag is the only record of whether the current clip is a preroll; isPreroll,
        // onVideoPrepared and onDestroy read it.
        videoView.setTag(isPreroll ? Boolean.TRUE : Boolean.FALSE);
        videoView.setVideoURI(uri);

        // Focus goes to the EPG overlay unless EPG is disabled.
        if (playerConfig.disableEPG) {
            videoView.requestFocus();
        } else {
            epgOverlay.requestFocus();
        }
    }


    public final void setFavorite(boolean bool) {
        final APEndUserProfile userProfile = CustomApplication.getUserProfile();
        final String vodItemName = vodItem.getName();


        Map<String, String> params = new HashMap<String, String>();
        params.put("VOD Item Name", vodItemName);

        if (bool) {
            userProfile.addFavorite(vodItem);
            AnalyticsAgentUtil.logEvent("Favorite Item Added", params);
        } else {
            userProfile.removeFavorite(vodItem);
            AnalyticsAgentUtil.logEvent("Favorite Item Removed", params);
        }
    }


    public final void onVideoPrepared() {
        hideLoading();
        videoView.setVisibility(View.VISIBLE);

        // The flag is read before the tag is cleared on the next line, and the rest of this method
        // uses the local copy.
        final boolean isPreroll = isPreroll();
        videoView.setTag(false);

        if (isPreroll) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("Video PreRoll URL", prerollUrl);
            AnalyticsAgentUtil.logEvent("Video Preroll Played", params);

            videoView.setOnCompletionListener(new CompletionListener(this));
        } else {
            final APVodItem playingItem = vodItem;

            if (!isChannel) {

                // Resumes VOD from the saved position; it is 0 on the first play, so that seek
                // goes to the start.
                videoView.seekTo(lastPosition);

                if (playerConfig.showMediaController && !playerConfig.showNativeMediaController) {
                    // The share URL uses the item id parsed as an int and converted by HashUtil
                    // with base 32, so an id that is not numeric throws NumberFormatException
                    // here.
                    String fbObjectUrl =
                            "http://video-share.example/v/"
                                    + HashUtil.fromDecimalToOtherBase(32, Integer
                                            .parseInt(playingItem.getId()));
                    mediaController.setFBObjectUrl(fbObjectUrl);
                    mediaController.show();
                }
            }

            videoView.setOnCompletionListener(new PlaybackCompletionListener(this));

            playbackStarted = true;

            Map<String, String> params = new HashMap<String, String>();
            params.put("Show Name", playingItem.getShow_name());
            params.put(
                    "Title",
                    playingItem.getShow_name() + " - " + playingItem.getSeason_name() + " - "
                            + playingItem.getTitle());
            params.put("Free/Paid", playingItem.getFree());

            playingItem.getShow_name();

            // A position of 0 marks a fresh start rather than a resume, so the timed analytics
            // event starts only once; clearing the position afterwards makes the next prepare
            // count as fresh.
            if (lastPosition == 0) {
                AnalyticsAgentUtil.logTimedEvent(isChannel ? "Play Channel" : "Play VOD Item",
                        params);
            }
            lastPosition = 0;
        }
        // suppressAutoStart, set through setSuppressAutoStart, leaves the prepared video paused.
        if (!suppressAutoStart) {
            videoView.start();
        }

        if (!playerConfig.disableEPG && !isPreroll) {
            epgOverlay.setVisibility(View.VISIBLE);
            // The EPG page loads once per activity; later refreshes come from epgOverlay.reload in
            // onResume.
            if (!epgLoaded) {
                String screenParams = jsInterface.getScreenParams();
                epgOverlay.loadUrl(vodItem.getEpg_url() + screenParams);
                epgLoaded = true;
            }
        }
    }

    /**
     * Unboxes the tag, so it needs playUrl or onVideoPrepared to have set it; a null tag throws
     * NullPointerException.
     */
    public final boolean isPreroll() {
        return (Boolean) videoView.getTag();
    }

    public final String getVodItemId() {
        return vodItemId;
    }

    public final boolean isLastEpisode() {
        return lastEpisode;
    }

    public final boolean isChannel() {
        return isChannel;
    }


    public final void resumeVideo() {
        videoView.start();
    }


    /**
     * Saves the position before pausing so a later prepare can seek back to it.
     */
    public final void pauseVideo() {
        lastPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * Called when the splash image fails to load; playback goes on without the splash, to the
     * preroll if there is one, else the stream.
     */
    @Override
    public void handleException(Exception e) {
        if (hasPreroll) {
            this.playUrl(prerollUrl, true);
        } else {
            this.playUrl(this.streamUrl, false);
        }
    }


    /**
     * Prefers the custom controller once playUrl has bound it, and falls back to the video view's
     * own controls when the native controller is configured.
     */
    public final void toggleControls() {
        if (mediaController != null) {
            mediaController.toggleMediaControllerState();
        } else if (playerConfig.showNativeMediaController) {
            videoView.toggleMediaControllerState();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsAgentUtil.startActivityTrackingSessions(this);

        setContentView(OSUtil.getLayoutResourceIdentifier("player"));

        vodItemId = getIntent().getStringExtra(VOD_ID_KEY);
        lastEpisode = getIntent().getBooleanExtra(LOAD_LAST_EPISODE_KEY, false);
        isChannel = getIntent().getBooleanExtra(IS_CHANNEL_KEY, false);

        int screenWidth = OSUtil.getScreenWidth(this);
        int screenHeight = OSUtil.getScreenHeight(this);

        // Wake locks keep the screen on during playback. onPause releases them and onResume
        // takes them again.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock =
                pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, "Player");
        nexWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NexPlayer");
        wakeLock.acquire();
        nexWakeLock.acquire();

        videoView = (APVideoViewWrapper) findViewById(OSUtil.getResourceId("video_view"));
        // The video view implementation is chosen by whether a channel is playing.
        videoView.initVideoView(VideoViewFactory.getVideoViewImplementation(isChannel));
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));

        epgOverlay = (WebView) findViewById(OSUtil.getResourceId("web_overlay"));
        epgOverlay.setBackgroundColor(0);

        // jsInterface and handler are created only when EPG is enabled; onVideoPrepared uses
        // jsInterface only under the same condition.
        if (!playerConfig.disableEPG) {
            final WebSettings webSettings = epgOverlay.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLightTouchEnabled(true);

            handler = new EpgParamsProvider(this);
            jsInterface = JSInterface.getInstance(this, epgOverlay, handler,
                    CustomApplication.properties.getProperty("facebookAppId"));
        }

        preloader = (VideoPreloader) findViewById(OSUtil.getResourceId("video_preloader"));
        progressIndicator =
                (AnimationDrawable) ((ImageView) findViewById(OSUtil.getResourceId("progress_indicator"))).getDrawable();

        splashView = (ImageView) findViewById(OSUtil.getResourceId("splash"));
        playerContainer = findViewById(OSUtil.getResourceId("player_container"));

        menuHandler = playerConfig.getMenuHandler(this);

        // Default result, which stands for the user closing the player.
        setResult(RESULT_CODE_USER_CLOSED);
        tracker = new PlaybackTracker(this);

        loaderController = new PlayerLoaderController(this);
        // The controller copies the player's extras; the loaders it starts call it back with the
        // loaded data.
        PlayerLoaderController controller = loaderController;
        String itemId = controller.player.vodItemId;
        controller.loadLastEpisode = controller.player.lastEpisode;
        controller.isChannel = controller.player.isChannel;
        controller.pendingLastEpisode = controller.loadLastEpisode;
        // pick the loader matching the requested content type
        if (controller.loadLastEpisode) {
            controller.categoryLoader = new APCategoryLoader(controller, itemId, controller.accountId,
                    controller.broadcasterId);
            controller.categoryLoader.loadBean();
        } else if (controller.isChannel) {
            controller.channelLoader = new APChannelLoader(controller, itemId, controller.accountId,
                    controller.broadcasterId);
            controller.channelLoader.loadBean();
        } else {
            controller.vodItemLoader = new APVodItemLoader(controller, itemId, controller.accountId,
                    controller.broadcasterId);
            controller.vodItemLoader.loadBean();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is shown until the main content has prepared and a menu handler is configured.
        return playbackStarted && menuHandler != null ? menuHandler.onCreateOptionsMenu(menu)
                : false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isHeld checks are needed because onPause may already have released the locks.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (nexWakeLock.isHeld()) {
            nexWakeLock.release();
        }
        videoView.stopPlayback();


        // The timed event is ended only when the tag says the clip is main content.
        if (videoView != null && videoView.getTag() != null && !(Boolean) videoView.getTag()) {
            AnalyticsAgentUtil.endTimedEvent(isChannel ? "Play Channel" : "Play VOD Item");
        }
        AnalyticsAgentUtil.stopActivityTrackingSessions(this);
        // The tracker is told about the destroy only for VOD items.
        if (!isChannel && tracker != null) {
            tracker.onPlayerDestroyed();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHandler.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (nexWakeLock.isHeld()) {
            nexWakeLock.release();
        }

        // Saved so that onVideoPrepared can seek back to it when the video prepares again.
        lastPosition = videoView.getCurrentPosition();

        // resumeAfterPause is set only if the video was playing, so a video the user had paused
        // stays paused on return.
        if (videoView.isPlaying()) {
            videoView.pause();
            this.resumeAfterPause = true;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return menuHandler.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (!nexWakeLock.isHeld()) {
            nexWakeLock.acquire();
        }

        if (this.resumeAfterPause) {
            videoView.start();
            this.resumeAfterPause = false;
        }

        // After onStop, handleReload decides the path: true restarts the loading UI through
        // startPlayback, false reloads only the EPG page.
        if (this.needsReload) {
            boolean reloaded = videoView.handleReload();
            if (reloaded) {
                startPlayback();
            } else {
                epgOverlay.reload();
            }
            needsReload = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!playerConfig.disableEPG) {
            epgOverlay.setVisibility(View.GONE);
        }
        // Clearing resumeAfterPause after a stop means onResume resumes only through the
        // needsReload path, not by calling videoView.start directly.
        resumeAfterPause = false;
        needsReload = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus after creation starts the loading UI; later focus changes are ignored.
        if (hasFocus && !focusHandled) {
            startPlayback();
            focusHandled = true;
        }
    }
}
