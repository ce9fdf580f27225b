package lorveto.com.il.sport5.utils;

import android.content.Context;

import lorveto.com.il.sport5.interfaces.FeedPlayerListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Singleton owning the one inline video player of the main feed (the PlayerItem row). The feed
 * item registers as the FeedPlayerListener and hears the playback states, the player being set up
 * or released and every mute change. The player starts muted; the radio (RadioManager,
 * RadioService) and MainFeedFragment.onPause mute it, so the two never sound together.
 * All calls must come from the main thread, as ExoPlayer requires.
 */
public class MainFeedPlayerManager implements Player.Listener {

    private static MainFeedPlayerManager sInstance;

    private final Context mContext;
    private SimpleExoPlayer mPlayer;
    private String mUrl;
    private FeedPlayerListener mFeedPlayerListener;
    private boolean mIsMute = true;
    /**
     * Position at the last release, so a caller that releases the player and then asks for the
     * position (the full-screen button) gets where playback stopped.
     */
    private long mReleasedPosition;

    private MainFeedPlayerManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MainFeedPlayerManager getInstance(Context context) {
        synchronized (MainFeedPlayerManager.class) {
            if (sInstance == null) {
                sInstance = new MainFeedPlayerManager(context);
            }
            return sInstance;
        }
    }

    public void setFeedPlayerListener(FeedPlayerListener listener) {
        mFeedPlayerListener = listener;
    }

    /**
     * Prepares the player for url and hands it to the listener. A rebind of the same url keeps the
     * running player (and its position); another url replaces it. Playback itself is started by
     * the listener through play() once the player is ready. The player is built on the
     * application context kept by getInstance.
     */
    public void setUpPlayer(Context context, String url) {
        if (mPlayer != null && url != null && url.equals(mUrl)) {
            S5Logger.i("player already set up for this url, attaching it again", FlowTag.FEED_PLAYER);
            if (mFeedPlayerListener != null) {
                mFeedPlayerListener.notifyPlayerSetup(mPlayer);
            }
            return;
        }
        releasePlayer();
        S5Logger.i("setting up feed player", FlowTag.FEED_PLAYER);
        mUrl = url;
        mPlayer = new SimpleExoPlayer.Builder(mContext).build();
        mPlayer.addListener(this);
        mPlayer.setVolume(mIsMute ? 0f : 1f);
        mPlayer.setMediaItem(MediaItem.fromUri(url));
        mPlayer.prepare();
        if (mFeedPlayerListener != null) {
            mFeedPlayerListener.notifyPlayerSetup(mPlayer);
        }
    }

    public void play() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(true);
        }
    }

    public void mute() {
        mIsMute = true;
        if (mPlayer != null) {
            mPlayer.setVolume(0f);
        }
        if (mFeedPlayerListener != null) {
            mFeedPlayerListener.notifyMuted();
        }
    }

    public void unMute() {
        mIsMute = false;
        if (mPlayer != null) {
            mPlayer.setVolume(1f);
        }
        if (mFeedPlayerListener != null) {
            mFeedPlayerListener.notifyUnMuted();
        }
    }

    public boolean isMute() {
        return mIsMute;
    }

    public void seekTo(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * Current position in ms, or the position at the last release when there is no player.
     */
    public long getPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return mReleasedPosition;
    }

    /**
     * Releases the player. With notifyListener the listener hears notifyPlayerReleased (the feed
     * item then removes itself from the feed).
     */
    public void release(boolean notifyListener) {
        S5Logger.i("releasing feed player", FlowTag.FEED_PLAYER);
        releasePlayer();
        if (notifyListener && mFeedPlayerListener != null) {
            mFeedPlayerListener.notifyPlayerReleased();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (mFeedPlayerListener != null) {
            mFeedPlayerListener.onPlaybackStateChanged(playbackState);
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mReleasedPosition = mPlayer.getCurrentPosition();
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
            mUrl = null;
        }
    }
}
