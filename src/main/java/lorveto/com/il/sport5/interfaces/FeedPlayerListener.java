/*
 * Receives player events: playback state changes, setup with the SimpleExoPlayer instance,
 * release, and mute toggles.
 */
package lorveto.com.il.sport5.interfaces;

import com.google.android.exoplayer2.SimpleExoPlayer;

public interface FeedPlayerListener {
    void onPlaybackStateChanged(int state);
    void notifyPlayerSetup(SimpleExoPlayer mPlayer);
    void notifyPlayerReleased();
    void notifyMuted();
    void notifyUnMuted();
}
