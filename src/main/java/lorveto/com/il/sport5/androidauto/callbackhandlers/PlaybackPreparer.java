/*
 * Handles the prepare and play requests that ExoPlayer's MediaSessionConnector routes to it. For
 * each one it sets playWhenReady on the shared RadioManager player, then asks a
 * PlaybackPreparerCallback to load content by media id or by search query.
 * getSupportedPrepareActions tells the connector which of these requests to accept. A plain
 * prepare carries no id, so it uses the id held in the auto_live_item_gid string resource.
 */
package lorveto.com.il.sport5.androidauto.callbackhandlers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.radio.RadioManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaybackPreparer implements MediaSessionConnector.PlaybackPreparer {

    //region Members
    public final Context mContext;
    private final PlaybackPreparerCallback mCallback;
    //endregion

    //region CTor - init
    public PlaybackPreparer(Context context, PlaybackPreparerCallback listener) {
        mCallback = listener;
        mContext = context;
    }
    //endregion

    //region MediaSessionConnector.PlaybackPreparer - override
    @Override
    public long getSupportedPrepareActions() {
        // The four flags are ORed into one bitmask. Both the play and the prepare variants are
        // listed because the connector delivers all of them to the onPrepare methods, with
        // playWhenReady set to match the request.
        return PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID |
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH |
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
    }

    @Override
    public boolean onCommand(@NotNull Player player, @NotNull String command, @Nullable Bundle extras, @Nullable ResultReceiver cb) {
        S5Logger.i("command : " + command, FlowTag.ANDROID_AUTO);
        // Returning false reports the command as unhandled, leaving it to any other command
        // receivers registered with the connector.
        return false;
    }

    @Override
    public void onPrepare(boolean playWhenReady) {
        // The flag is set before the callback, so whatever item the callback loads inherits the
        // choice to start or wait.
        RadioManager.getInstance().getPlayer().setPlayWhenReady(playWhenReady);
        // A plain prepare comes with no media id, so the id from the auto_live_item_gid string
        // resource is prepared instead.
        mCallback.onPrepareFromMediaId(mContext.getString(R.string.auto_live_item_gid));
    }

    @Override
    public void onPrepareFromMediaId(@NotNull String mediaId, boolean playWhenReady, @Nullable Bundle extras) {
        S5Logger.i("mediaId : " + mediaId, FlowTag.ANDROID_AUTO);

        RadioManager.getInstance().getPlayer().setPlayWhenReady(playWhenReady);
        // The requested id goes to the callback unchanged; the flag set just above decides whether
        // it starts playing.
        mCallback.onPrepareFromMediaId(mediaId);
    }

    @Override
    public void onPrepareFromSearch(@NotNull String searchQuery, boolean playWhenReady, @Nullable Bundle extras) {
        S5Logger.i("searchQuery : " + searchQuery, FlowTag.ANDROID_AUTO);

        RadioManager.getInstance().getPlayer().setPlayWhenReady(playWhenReady);
        mCallback.onPrepareFromSearch(searchQuery);
    }

    @Override
    public void onPrepareFromUri(@NotNull Uri uri, boolean playWhenReady, @Nullable Bundle extras) {
        S5Logger.i("uri : " + uri , FlowTag.ANDROID_AUTO);
    }
    //endregion

    public interface PlaybackPreparerCallback {
        void onPrepareFromMediaId(String mediaId);
        void onPrepareFromSearch(String query);
    }
}
