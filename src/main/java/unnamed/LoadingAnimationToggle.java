/*
 * A runnable that is posted to run on the UI thread and then starts or stops one
 * AnimationDrawable.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.calletro.loader.image.LazyImageAdapter;

/**
 * Starts or stops an image's loading animation on the UI thread.
 */
public class LoadingAnimationToggle implements Runnable {

	private final LazyImageAdapter adapter;
	private final boolean start;
	private final AnimationDrawable animation;

	public LoadingAnimationToggle(LazyImageAdapter adapter, boolean start, AnimationDrawable animation) {
		this.adapter = adapter;
		this.start = start;
		this.animation = animation;
	}

	@Override
	public void run() {
		// The choice is fixed at construction, so starting and stopping take separate instances.
		if (start) {
			animation.start();
		} else {
			animation.stop();
		}
	}
}
