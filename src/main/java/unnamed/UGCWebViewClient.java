package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calletro.activities.UGCActivity;

/**
 * Once the UGC form page has loaded, hooks its submit button so that it hands the form values to
 * the activity (UGCActivity.processFormData through the HTMLOUT interface).
 */
public class UGCWebViewClient extends WebViewClient {

	private final UGCActivity activity;

	public UGCWebViewClient(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.loadUrl("javascript:" + UGCActivity.PAGE_SUBMIT_SCRIPT);
	}
}
