package unnamed;

import com.calletro.util.ui.APLocalBanner;

/**
 * Posted to the UI thread by the banner's refresh timer: shows the next banner.
 */
public class BannerRefreshRunnable implements Runnable {

	private final APLocalBanner.RefreshTask task;

	public BannerRefreshRunnable(APLocalBanner.RefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		APLocalBanner.RefreshTask.getBanner(task).showNextBanner();
	}
}
