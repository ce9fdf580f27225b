/*
 * When the preload video plays to its end, the MediaPlayer calls onCompletion, and the listener
 * dismisses the preloader it was built with.
 */
package unnamed;

import android.media.MediaPlayer;

import com.calletro.util.ui.ApplicationPreloader;

/**
 * The preload video has ended: the preloader goes.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	private final ApplicationPreloader preloader;

	public VideoCompletionListener(ApplicationPreloader preloader) {
		this.preloader = preloader;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		preloader.dismiss();
	}
}
