/*
 * Translates MediaSessionCompat transport requests into calls on a Callback: play and pause, next
 * and previous, seek, queue jumps, the two custom skip actions, and play or prepare by media id or
 * search query. Each handler calls super, logs, and then forwards. The play and prepare handlers
 * first set playWhenReady on the RadioManager player, so the content the callback then loads
 * either starts at once or waits. The play and prepare variants share the same Callback methods
 * and differ only in that flag.
 */
package lorveto.com.il.sport5.androidauto.callbackhandlers;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.radio.RadioManager;

public class MediaSessionCallBack extends MediaSessionCompat.Callback {

    //region members
    private final Callback mCallback;
    //endregion

    public MediaSessionCallBack(Callback callback) {
        // The callback is stored as given and then used without a null check by the forwarding
        // handlers, so it must not be null.
        mCallback = callback;
    }


    //region MediaSessionCompat.Callback - override

    @Override
    public void onCustomAction(String action, Bundle extras) {
        super.onCustomAction(action, extras);

        // Matches the action strings that CustomActionProvider advertises, and any other string is
        // ignored. A null action would throw a NullPointerException from the String switch.
        switch (action) {
            case CustomActionProvider.ACTION_SKIP_30:
                S5Logger.i("ACTION_SKIP_30", FlowTag.ANDROID_AUTO);
                mCallback.skip30();
                break;
            case CustomActionProvider.ACTION_PREV_15:
                S5Logger.i("ACTION_PREV_15", FlowTag.ANDROID_AUTO);
                mCallback.prev15();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        S5Logger.i("pausing", FlowTag.ANDROID_AUTO);
        // Pause and play share one callback method and are told apart by the target
        // PlaybackStateCompat state passed in.
        mCallback.onPlayPauseClicked(PlaybackStateCompat.STATE_PAUSED);
    }

    @Override
    public void onPlay() {
        super.onPlay();

        S5Logger.i("playing", FlowTag.ANDROID_AUTO);
        mCallback.onPlayPauseClicked(PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        super.onPlayFromMediaId(mediaId, extras);

        S5Logger.i("mediaId :" + mediaId, FlowTag.ANDROID_AUTO);

        // The flag is set on the shared RadioManager player before the callback runs, so playback
        // begins as soon as the requested item is ready.
        RadioManager.getInstance().getPlayer().setPlayWhenReady(true);
        mCallback.onPlayFromMediaId(mediaId);
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
        super.onPlayFromSearch(query, extras);

        S5Logger.i("query : " + query, FlowTag.ANDROID_AUTO);

        RadioManager.getInstance().getPlayer().setPlayWhenReady(true);

        mCallback.onPlayFromSearch(query);

    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        super.onPlayFromUri(uri, extras);

        S5Logger.i("uri :" + uri.getScheme(), FlowTag.ANDROID_AUTO);
        RadioManager.getInstance().getPlayer().setPlayWhenReady(true);
    }

    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        super.onPrepareFromMediaId(mediaId, extras);

        S5Logger.i("mediaId: " + mediaId, FlowTag.ANDROID_AUTO);

        // Prepare reuses the callback's onPlayFromMediaId but first clears playWhenReady, so the
        // item loads without starting.
        RadioManager.getInstance().getPlayer().setPlayWhenReady(false);
        mCallback.onPlayFromMediaId(mediaId);
    }

    @Override
    public void onPrepareFromSearch(String query, Bundle extras) {
        super.onPrepareFromSearch(query, extras);

        S5Logger.i("query : " + query, FlowTag.ANDROID_AUTO);

        // As with a media-id prepare, the search goes through the play callback with playWhenReady
        // already false.
        RadioManager.getInstance().getPlayer().setPlayWhenReady(false);
        mCallback.onPlayFromSearch(query);
    }

    @Override
    public void onSeekTo(long position) {
        super.onSeekTo(position);

        S5Logger.i("seeking to position: " + position, FlowTag.ANDROID_AUTO);
        // The position, in milliseconds as the media session API defines it, is forwarded
        // unchanged.
        mCallback.onSeekTo(position);
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();

        S5Logger.i("skipping to next", FlowTag.ANDROID_AUTO);
        mCallback.nextTrack();
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();

        S5Logger.i("skipping to previous", FlowTag.ANDROID_AUTO);
        mCallback.prevTrack();
    }

    @Override
    public void onSkipToQueueItem(long id) {
        super.onSkipToQueueItem(id);

        S5Logger.i("skipping to queue item with id: " + id, FlowTag.ANDROID_AUTO);
        // The queue item id is passed through as the callback's index parameter without any
        // conversion.
        mCallback.skipToQueueItem(id);
    }

    //endregion


    public interface Callback {
        void onPlayPauseClicked(int state);
        void nextTrack();
        void prevTrack();
        void onPlayFromMediaId(String mediaId);
        void onPlayFromSearch(String query);
        void onSeekTo(long position);
        void skipToQueueItem(long index);
        void skip30();
        void prev15();
    }
}
