package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.util.ui.ApplicationPreloader;

/**
 * The preload video is ready: the loading indicator goes and the preloader counts as shown.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	private final ApplicationPreloader preloader;

	public VideoPreparedListener(ApplicationPreloader preloader) {
		this.preloader = preloader;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		preloader.loadingIndicator.setVisibility(View.GONE);
		preloader.loadingAnimation.stop();
		AnalyticsAgentUtil.logEvent("Application Preload Viewed", preloader.analyticsParams);
		preloader.listener.onPreloaderStart();
	}
}
