package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calletro.activities.OrientedWebView;

/**
 * Keeps the links of the page inside the OrientedWebView, so Back and Forward walk its history.
 */
public class OrientedWebViewClient extends WebViewClient {

	private final OrientedWebView activity;

	public OrientedWebViewClient(OrientedWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
