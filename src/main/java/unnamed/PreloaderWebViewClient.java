package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.util.ui.ApplicationPreloader;

/**
 * Watches the preloader's web page: once it has loaded, the preloader counts as shown and its
 * exposure timer starts (as for the image preload); a page that fails to load dismisses it.
 */
public class PreloaderWebViewClient extends WebViewClient {

	private final ApplicationPreloader preloader;
	private boolean shown = false;

	public PreloaderWebViewClient(ApplicationPreloader preloader) {
		this.preloader = preloader;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// A redirect finishes more than one page; the timer starts once.
		if (shown) {
			return;
		}
		shown = true;
		preloader.timer.schedule(preloader.new ExposureTimerTask(), preloader.exposureTime * 1000);
		AnalyticsAgentUtil.logEvent("Application Preload Viewed", preloader.analyticsParams);
		preloader.listener.onPreloaderStart();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		preloader.dismiss();
	}
}
