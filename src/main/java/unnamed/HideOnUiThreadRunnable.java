package unnamed;

import com.calletro.util.ui.ApplicationPreloader;

/**
 * Posted to the UI thread when the preloader's exposure time is over: the preloader goes.
 */
public class HideOnUiThreadRunnable implements Runnable {

	private final ApplicationPreloader.ExposureTimerTask task;

	public HideOnUiThreadRunnable(ApplicationPreloader.ExposureTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.preloader.dismiss();
	}
}
