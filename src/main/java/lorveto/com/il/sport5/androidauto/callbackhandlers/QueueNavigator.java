/*
 * Reports to ExoPlayer's MediaSessionConnector which queue navigation actions the session supports
 * and which queue item is active. Both values are fixed at construction. The skip and timeline
 * callbacks have empty bodies, so navigation requests that reach this class leave the player
 * unchanged.
 */
package lorveto.com.il.sport5.androidauto.callbackhandlers;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QueueNavigator implements MediaSessionConnector.QueueNavigator {

    /**
     * Returned on every getActiveQueueItemId call whatever the player state. Because the field is
     * final, reporting a different item takes a new instance.
     */
    private final long mActiveQueueItemId;
    private final boolean mIsLive;

    /**
     * @param isLive - in VOD case or Podcast case we support the next & prev buttons
     * @param itemId - the media id that will be used (to send the id of the item that currently playing)
     */
    public QueueNavigator(boolean isLive, long itemId) {
        mIsLive = isLive;
        mActiveQueueItemId = itemId;
    }
    //region MediaSessionConnector.QueueNavigator - override
    @Override public void onTimelineChanged(@NotNull Player player) { }
    @Override public void onSkipToQueueItem(@NotNull Player player, long id) { }
    @Override public void onSkipToNext(@NotNull Player player){ }
    @Override public void onSkipToPrevious(@NotNull Player player) { }
    /**
     * Returning false marks the command as not handled by this navigator.
     */
    @Override public boolean onCommand(@NotNull Player player, @NotNull String command, @Nullable Bundle extras, @Nullable ResultReceiver cb) { return false; }
    @Override
    public long getSupportedQueueNavigatorActions(@NotNull Player player) {
        // A live instance reports only the queue-item jump and play/pause. Otherwise next and
        // previous are added as well, so isLive false yields all four flags ORed together.
        return mIsLive
                ? PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM | PlaybackStateCompat.ACTION_PLAY_PAUSE
                : PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
    }
    @Override
    public long getActiveQueueItemId(@Nullable Player player) {
        S5Logger.i("mActiveQueueItemId : "+ mActiveQueueItemId, FlowTag.ANDROID_AUTO);
        return mActiveQueueItemId;
    }
    //endregion
}
