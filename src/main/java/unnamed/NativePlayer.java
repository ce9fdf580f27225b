/*
 * Implements PlayerView by passing each call to a single VideoView created for the activity. It
 * also turns MediaPlayer callbacks into calls on the wrapper's listener interfaces. It keeps the
 * last URI so handleReload can reopen the source, and keeps the controller so it can be shown or
 * hidden.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calletro.player.wrappers.PlayerView;
import com.calletro.util.ui.APVideoViewWrapper;

/**
 * The PlayerView on Android's own VideoView and MediaPlayer. The wrapper's listeners receive the
 * MediaPlayer as their Object argument.
 */
public class NativePlayer implements PlayerView {

	private final VideoView videoView;
	/**
	 * This stays null until setMediaController is called, and toggleMediaControllerState does
	 * nothing until then.
	 */
	private MediaController mediaController;
	/**
	 * This holds the last source given to setVideoURI. While it is null, handleReload reports that
	 * there is nothing to reopen.
	 */
	private Uri uri;

	public NativePlayer(Activity activity) {
		videoView = new VideoView(activity);
	}

	@Override
	public void start() {
		videoView.start();
	}

	@Override
	public void pause() {
		videoView.pause();
	}

	@Override
	public void stopPlayback() {
		videoView.stopPlayback();
	}

	@Override
	public void seekTo(int time) {
		// The time is in milliseconds, as VideoView.seekTo expects.
		videoView.seekTo(time);
	}

	@Override
	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	@Override
	public int getDuration() {
		return videoView.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	@Override
	public void setVideoURI(Uri uri) {
		this.uri = uri;
		videoView.setVideoURI(uri);
	}

	@Override
	public void setOnCompletionListener(final APVideoViewWrapper.OnCompletionListener listener) {
		// Each setter replaces the VideoView's earlier listener of that kind rather than adding
		// another one.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(mp);
			}
		});
	}

	@Override
	public void setOnPreparedListener(final APVideoViewWrapper.OnPreparedListener listener) {
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared(mp);
			}
		});
	}

	@Override
	public void setOnErrorListener(final APVideoViewWrapper.OnErrorListener listener) {
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The listener's result goes back to VideoView, where true marks the error as
				// handled and skips VideoView's own error handling.
				return listener.onError(mp, what, extra);
			}
		});
	}

	/**
	 * Player hands over an android.widget.MediaController here.
	 */
	@Override
	public void setMediaController(Object mediaController) {
		// Any other kind of controller fails here with a ClassCastException.
		this.mediaController = (MediaController) mediaController;
		videoView.setMediaController(this.mediaController);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		videoView.setLayoutParams(params);
	}

	@Override
	public View getPlayer() {
		return videoView;
	}

	@Override
	public void toggleMediaControllerState() {
		if (mediaController == null) {
			return;
		}
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	/**
	 * After the activity was stopped the VideoView has released its MediaPlayer, so the current
	 * source is opened again; the new prepare reaches the prepared listener. False when nothing
	 * was playing yet.
	 */
	@Override
	public boolean handleReload() {
		if (uri == null) {
			return false;
		}
		// Setting the stored URI again makes VideoView open the source anew.
		videoView.setVideoURI(uri);
		return true;
	}
}
