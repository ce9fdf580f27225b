/*
 * Runs IMA video ads for the media player activity and acts as the IMA VideoAdPlayer, playing each
 * ad on the activity's ad player. It builds an ad tag URL from the configured base URL, a
 * seconds-based correlator and URL-encoded page parameters, then requests ads through an
 * AdsLoader. When the ads manager loads, ad events swap between the ad and content views and pause
 * or resume content. Ad player state changes are passed to the registered IMA callbacks, and
 * progress is polled every 250 ms while an ad plays. It shares state with the activity through its
 * ad-session and ad-play-in-progress flags. A back press sets a flag so a late-loading manager is
 * ignored, then tears down the ads manager.
 */
package lorveto.com.il.sport5.utils.PlayerAdsManagers;

import android.view.View;

import lorveto.com.il.sport5.activities.MediaPlayerActivity;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.AdsUtils;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for IMA DFP Adds.
 * Should be instantiated in Activities.
 * */

public class DFPManager implements AdsManager, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, MediaPlayerActivity.BackPressListener, Player.Listener, VideoAdPlayer {

    private static final String DFP_LOG_TAG = "MediaPlayer-ImaAds";
    /**
     * Put before the encoded page parameters, and only when there are any.
     */
    private final String custParams = "&cust_params=";
    private final String correlatorParam = "&correlator=";
    /**
     * Filled by IMA through addCallback. Each entry gets play, end, error and progress notices for
     * the current ad.
     */
    private final List<VideoAdPlayerCallback> mAdCallbacks = new ArrayList<>(1); // IMA player callbacks
    private String mAdUrl; // ad tag URL
    private ImaSdkFactory mSdkFactory; // the SDK factory.
    private AdsLoader mAdsLoader; // loads ads.
    private com.google.ads.interactivemedia.v3.api.AdsManager mAdsManager; // manages the ads.
    /**
     * Used both as the VAST load timeout on the request and as the video load timeout in the
     * rendering settings.
     */
    private int mVastTimeout; // timeout for VAST and ad video loading
    /**
     * Read by the ads-loaded listener, so a manager that arrives after a back press is never
     * initialized or started.
     */
    private boolean mDidBackPressed = false; // did Back Pressed Flag
    private final MediaPlayerActivity mActivity; //Activity Externally instantiated

    /**
     * Set in loadAd and passed to every callback notice. It is null until IMA loads the first ad.
     */
    private AdMediaInfo mAdMediaInfo;
    /**
     * Not null only while progress tracking runs. startTracking uses this to avoid starting a
     * second timer.
     */
    private Timer mTimer;
    /**
     * Expected to be a JSON object of key/value pairs. getEncodedVastPageParams turns it into
     * cust_params.
     */
    private final String mVastPageParams;

    /**
     * Instantiates our AdsManager and Initializes it.
     * */
    public DFPManager(MediaPlayerActivity activity, final String vastPageParams) {
        mActivity = activity;
        mVastPageParams = vastPageParams;

        mActivity.setLifecycleListener(this);

        if (!activity.isLive) {
            activity.mBinding.contentPlayerView.setVisibility(View.GONE);
            activity.mBinding.adPlayerView.setVisibility(View.GONE);
        } else {
            activity.mLiveBinding.contentPlayerView.setVisibility(View.GONE);
            activity.mLiveBinding.adPlayerView.setVisibility(View.GONE);
        }

        init();
    }

    /**
     * Skips null or empty values and adds "&" only between pairs. For example ("a","1","") gives
     * "a=1", then ("b","2","a=1") gives "a=1&b=2".
     */
    private String appendParam(final String key, final String value, String encodedParams) {
        S5Logger.d("DFPManager.appendParam() encodedParams before %s" + encodedParams , FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        if (value != null && !value.isEmpty()){
            encodedParams = encodedParams + (encodedParams.isEmpty()? key + "=" + value : "&"+key + "=" + value);
        }
        S5Logger.d("DFPManager.appendParam() encodedParams after %s" + encodedParams , FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        return encodedParams;
    }

    private void init() {
        S5Logger.i(" DFPManager.init()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);

        mVastTimeout = AdsUtils.getInstance().getVideoPlayerTimeout();
        mAdUrl = AdsUtils.getInstance().getAdInPlayerDfpUrl();


        // Correlator is epoch seconds, so requests made in different seconds get different values.
        // A clock of 12,345,678 ms gives "&correlator=12345".
        String correlator = Long.toString(System.currentTimeMillis() / 1000L);
        mAdUrl =  AdsUtils.getInstance().getAdInPlayerDfpUrl() + correlatorParam + correlator;

        String encodedParams = getEncodedVastPageParams();
        // Skipping empty params avoids leaving a bare "&cust_params=" on the tag URL.
        if (!encodedParams.isEmpty()) {
            mAdUrl += custParams + encodedParams;
        }

        S5Logger.d(mAdUrl, FlowTag.VAST_ADS);

        // Create the SDK factory.
        mSdkFactory = ImaSdkFactory.getInstance();

        // Create the AdsLoader.
        ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();

        settings.setLanguage("he");

        // The container is bound to the ad view that matches isLive, with this class as its
        // player, so IMA drives ad playback through loadAd, playAd, pauseAd and stopAd.
        AdDisplayContainer adDisplayContainer =
                ImaSdkFactory.createAdDisplayContainer(!mActivity.isLive ? mActivity.mBinding.adPlayerView : mActivity.mLiveBinding.adPlayerView, this);
        mAdsLoader = mSdkFactory.createAdsLoader(mActivity, settings, adDisplayContainer);
        mAdsLoader.addAdErrorListener(this);
        // On load, the manager is stored, given the error and event listeners, and initialized
        // with the timeout. Its LOADED event then starts it in onAdEvent. The ad player listener
        // added last is what feeds onPlaybackStateChanged and onPlayerError, so ad state reaches
        // the callbacks only from then on.
        mAdsLoader.addAdsLoadedListener(adsManagerLoadedEvent -> {
            if (mDidBackPressed) return;

            mAdsManager = adsManagerLoadedEvent.getAdsManager();
            mAdsManager.addAdErrorListener(DFPManager.this);
            mAdsManager.addAdEventListener(DFPManager.this);
            AdsRenderingSettings adsRenderingSettings = mSdkFactory.createAdsRenderingSettings();
            adsRenderingSettings.setLoadVideoTimeout(mVastTimeout);
            mAdsManager.init(adsRenderingSettings);
            S5Logger.i(" DFPManager , add is alive" + FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
            mActivity.setAdSessionAlive(true);
            mActivity.initPlayer();
            mActivity.mAdPlayer.addListener(DFPManager.this);
        });

        requestAds(mAdUrl);
    }

    private void requestAds(String adTagUrl) {
        S5Logger.i(" DFPManager.requestAds()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        request.setVastLoadTimeout(mVastTimeout);
        // Reports the content position only while no ad is playing and the content player has a
        // positive duration. Otherwise it reports not-ready, so IMA does not schedule ad breaks
        // from a stale or unknown content timeline.
        request.setContentProgressProvider(() -> {
            if (!mActivity.isAdPlayInProgress() && mActivity.mPlayer != null && mActivity.mPlayer.getDuration()> 0) {
                return new VideoProgressUpdate(mActivity.mPlayer.getCurrentPosition(),
                        mActivity.mPlayer.getDuration());
            }
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        });
        mAdsLoader.requestAds(request);
    }

    /**
     * Returns early if a timer exists, so repeated playAd calls do not stack timers. The first
     * tick comes 250 ms after the call and then every 250 ms.
     */
    private void startTracking() {
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread. They are posted to the UI thread so the
                // ad player is read and callbacks fire there.
                mActivity.runOnUiThread(() -> {
                    for (VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onAdProgress(mAdMediaInfo, getAdProgress());
                    }
                });
            }
        }, 250, 250);
    }

    /**
     * Nulling the timer is required because a cancelled java.util.Timer cannot schedule again.
     * startTracking must build a fresh one.
     */
    private void stopTracking() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        S5Logger.i(" VideoAdPlayer.addCallback()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mAdCallbacks.add(videoAdPlayerCallback);
    }

    /**
     * Listeners are removed before the manager is destroyed so it sends no further events here.
     * Nulling mAdsLoader also makes onPlayerbackEnded stop sending content-complete notices.
     */
    @Override
    public void destroy() {
        S5Logger.i(" DFPManager.destroy()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);

        if (mAdsManager != null) {
            mAdsManager.removeAdErrorListener(this);
            mAdsManager.removeAdEventListener(this);
            mAdsManager.destroy();
            mAdsManager = null;
        }

        mSdkFactory = null;
        mAdsLoader = null;
    }

    /**
     * Gives the ad player's position and duration only while an ad is playing and the duration is
     * positive. Otherwise it returns not-ready.
     */
    @Override
    public VideoProgressUpdate getAdProgress() {
        if (mActivity.mAdPlayInProgress && mActivity.mAdPlayer != null && mActivity.mAdPlayer.getDuration() > 0) {
            return new VideoProgressUpdate(mActivity.mAdPlayer.getCurrentPosition(), mActivity.mAdPlayer.getDuration());
        }
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    /**
     * Each JSON key/value pair is joined by appendParam. A parse failure or null-pointer failure
     * is logged and keeps whatever pairs were built. A trailing "&" is added, and the whole string
     * is URL-encoded as UTF-8 so it fits as one cust_params value. For example {"a":"1","b":"x y"}
     * gives "a=1&b=x y&", then "a%3D1%26b%3Dx+y%26".
     */
    public String getEncodedVastPageParams() {
        S5Logger.i("DFPManager.appendEncodedVastPageParams()" + FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        String decodedParams = "";

        try {
            JSONObject jsonObject = new JSONObject(mVastPageParams);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                decodedParams = appendParam(key, value, decodedParams);
            }
        } catch (JSONException | NullPointerException e) {
            S5Logger.e(e, FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        }
        // No usable pairs gives "", which init reads as "do not add cust_params".
        if (decodedParams.isEmpty()) {
            S5Logger.i("did not append any params" + FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
            return "";
        }

        S5Logger.d("decodedParams : %s" + decodedParams, FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        try {
            final String prefix = "encodedParams: ";
            String encodedParams = URLEncoder.encode(decodedParams + "&", "UTF-8");
            S5Logger.d(prefix + encodedParams, FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
            return encodedParams;

        } catch (Exception e) {
            S5Logger.e(e, FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
            return "";
        }
    }

    /**
     * The ad player's float volume is cast to int, which truncates: 0.5 becomes 0 and only 1.0
     * gives 1.
     */
    @Override
    public int getVolume() {
        S5Logger.i(" VideoAdPlayer.getVolume()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        return (int) mActivity.mAdPlayer.getVolume();
    }

    /**
     * Only prepares the ad media without starting it. playAd later sets play-when-ready, and the
     * READY state after prepare leads to onPlay notices.
     */
    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        S5Logger.i(" VideoAdPlayer.loadAd()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mAdMediaInfo = adMediaInfo;
        mActivity.mAdPlayer.setMediaItem(MediaItem.fromUri(adMediaInfo.getUrl()));
        mActivity.mAdPlayer.prepare();
    }

    /**
     * Clears both ad flags and marks ads and playback finished, so the content path takes over.
     * With a content player it resumes that player and shows the content view. Without one it asks
     * the activity to initialize the player.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        S5Logger.i(" DFPManager.onAdError() , Message , %s " + adErrorEvent.getError().getMessage(), FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);

        if (adErrorEvent.getError() != null) {
            S5Logger.e(adErrorEvent.getError(), FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        }

        mActivity.setAdSessionAlive(false);
        mActivity.setAdPlayInProgress(false);
        mActivity.setAdsFinished();
        mActivity.setPlaybackFinished();

        if(mActivity.mPlayer != null){
            S5Logger.i(" DFPManager.onAdError() , Player is not null"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
            mActivity.resumeContentPlayback();
            mActivity.hideLoader();
            if (!mActivity.isLive) {
                mActivity.mBinding.contentPlayerView.setVisibility(View.VISIBLE);
                mActivity.mBinding.adPlayerView.setVisibility(View.GONE);
            } else {
                mActivity.mLiveBinding.contentPlayerView.setVisibility(View.VISIBLE);
                mActivity.mLiveBinding.adPlayerView.setVisibility(View.GONE);
            }
        }else {
            S5Logger.i(" DFPManager.onAdError() , Player is null"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
            mActivity.initPlayer();
        }
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        switch (adEvent.getType()) {
            // The manager is started here rather than right after init, once IMA reports the ads
            // loaded.
            case LOADED:
                S5Logger.i(" DFPManager.onAdEvent() , LOADED"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
                if (mAdsManager != null) {
                    mAdsManager.start();
                }
                break;
            case COMPLETED:
                S5Logger.i(" DFPManager.onAdEvent() , COMPLETED"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
                // The loader stays up between ads until the next STARTED hides it.
                mActivity.showLoader();
                break;
            case STARTED:
                S5Logger.i(" DFPManager.onAdEvent() , STARTED"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
                if (!mActivity.isLive) {
                    mActivity.mBinding.adPlayerView.setVisibility(View.VISIBLE);
                    mActivity.mBinding.contentPlayerView.setVisibility(View.GONE);
                } else {
                    mActivity.mLiveBinding.adPlayerView.setVisibility(View.VISIBLE);
                    mActivity.mLiveBinding.contentPlayerView.setVisibility(View.GONE);
                }
                mActivity.hideLoader();
                break;
            case ALL_ADS_COMPLETED:
                S5Logger.i(" DFPManager.onAdEvent() , ALL_ADS_COMPLETED"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
                // After the last ad, ads are marked finished and the activity is told to exit the
                // media player.
                mActivity.setAdsFinished();
                mActivity.exitMediaPlayer();
                break;
            case CLICKED:
                S5Logger.i(" DFPManager.onAdEvent() , CLICKED"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
                mAdsManager.clicked();
                break;
            case CONTENT_PAUSE_REQUESTED:
                S5Logger.i(" DFPManager.onAdEvent() , CONTENT_PAUSE_REQUESTED"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
                // The flag is set before pausing because onPause, onResume and the content
                // progress provider read it to tell ad time from content time.
                mActivity.setAdPlayInProgress(true);
                if (mActivity.isContentInProgress()) {
                    pauseContent();
                }
                break;
            // Shows the content view again and clears the ad flag before resuming, so later
            // lifecycle calls go to content.
            case CONTENT_RESUME_REQUESTED:
                S5Logger.i(" DFPManager.onAdEvent() , CONTENT_RESUME_REQUESTED"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
                if (!mActivity.isLive) {
                    mActivity.mBinding.contentPlayerView.setVisibility(View.VISIBLE);
                    mActivity.mBinding.adPlayerView.setVisibility(View.GONE);
                } else {
                    mActivity.mLiveBinding.contentPlayerView.setVisibility(View.VISIBLE);
                    mActivity.mLiveBinding.adPlayerView.setVisibility(View.GONE);
                }
                mActivity.setAdPlayInProgress(false);
                resumeContent();
                break;
            case LOG:
                S5Logger.i(" DFPManager.onAdEvent() , LOG"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
                break;
            default:
                break;
        }
    }

    /**
     * The flag blocks any later ads-loaded event. destroy() then removes the current manager.
     */
    @Override
    public void onBackPressed() {
        S5Logger.i(" DFPManager.onBackPressed()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mDidBackPressed = true;
        destroy();
    }

    /**
     * While an ad plays and a manager exists, the ad is paused through IMA and the loader shown.
     * In every other case content is paused.
     */
    @Override
    public void onPause() {
        S5Logger.i(" DFPManager.onPause()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        if (mAdsManager != null && mActivity.isAdPlayInProgress()) {
            mAdsManager.pause();
            mActivity.showLoader();
        } else {
            pauseContent();
        }
    }

    /**
     * Converts ad player states into IMA callback notices. READY sends onPlay each time the player
     * becomes ready, and ENDED sends onEnded for the current ad. IDLE and BUFFERING send nothing.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                for (VideoAdPlayerCallback callback : mAdCallbacks) {
                    callback.onPlay(mAdMediaInfo);
                }
                break;
            case Player.STATE_ENDED:
                for (VideoAdPlayerCallback callback : mAdCallbacks) {
                    callback.onEnded(mAdMediaInfo);
                }
                break;

        }
    }

    /**
     * A playback failure on the ad player is reported to IMA as an error for the current ad media.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        S5Logger.e(error, FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        for (VideoAdPlayerCallback callback : mAdCallbacks) {
            callback.onError(mAdMediaInfo);
        }
    }

    /**
     * Tells IMA the content has finished so it can handle any ads due at the end. This is skipped
     * once destroy() has nulled the loader.
     */
    @Override
    public void onPlayerbackEnded() {
        S5Logger.i(" DFPManager.onPlayerbackEnded()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        if (mAdsLoader != null) {
            for (VideoAdPlayerCallback callback : mAdCallbacks) {
                callback.onContentComplete();
            }
        }
    }

    /**
     * The mirror of onPause: it resumes the ad through IMA and hides the loader, or else resumes
     * content.
     */
    @Override
    public void onResume() {
        S5Logger.i(" DFPManager.onResume()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        if (mAdsManager != null && mActivity.isAdPlayInProgress()) {
            mAdsManager.resume();
            mActivity.hideLoader();
        } else {
            resumeContent();
        }
    }

    /**
     * Stops playback but keeps the prepared media, and stops progress ticks until playAd starts
     * them again.
     */
    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        S5Logger.i(" VideoAdPlayer.pauseAd()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mActivity.mAdPlayer.setPlayWhenReady(false);
        stopTracking();
    }

    @Override
    public void pauseContent() {
        S5Logger.i(" DFPManager.pauseContent()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mActivity.pauseContentPlayback();
    }

    /**
     * Playback starts once the media prepared in loadAd is ready. Progress ticks start now.
     */
    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        S5Logger.i(" VideoAdPlayer.playAd()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mActivity.mAdPlayer.setPlayWhenReady(true);
        startTracking();
    }

    /**
     * Only logs. The ad player itself stays owned by the activity.
     */
    @Override
    public void release() {
        S5Logger.i(" VideoAdPlayer.release()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        S5Logger.i(" VideoAdPlayer.removeCallback()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mAdCallbacks.remove(videoAdPlayerCallback);
    }

    @Override
    public void resumeContent() {
        S5Logger.i(" DFPManager.resumeContent()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mActivity.resumeContentPlayback();
    }

    /**
     * Same as pauseAd: play-when-ready is cleared and progress tracking stops.
     */
    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        S5Logger.i(" VideoAdPlayer.stopAd()"+ FlowTag.VAST_ADS, FlowTag.VIDEO_PLAYER);
        mActivity.mAdPlayer.setPlayWhenReady(false);
        stopTracking();
    }
}
