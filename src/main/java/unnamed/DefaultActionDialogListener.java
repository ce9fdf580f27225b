package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.util.facebook.DialogListeners;
import com.facebook.android.DialogError;
import com.facebook.android.FacebookError;

/**
 * Listener of an Open Graph action posted without one of the caller's own: logs the posted action,
 * and only logs a cancel or error.
 */
public class DefaultActionDialogListener implements DialogListeners.APFacebookDialogListener {

	private static final String TAG = "FacebookUtil";

	@Override
	public void onComplete(Bundle values) {
		Log.d(TAG, "Open graph action posted: " + values);
		AnalyticsAgentUtil.logEvent(AnalyticsAgentUtil.FB_OPENGRAPH_ACTION);
	}

	@Override
	public void onFacebookError(FacebookError e) {
		Log.d(TAG, "Open graph action failed: " + e.getMessage());
	}

	@Override
	public void onError(DialogError e) {
		Log.d(TAG, "Open graph action failed: " + e.getMessage());
	}

	@Override
	public void onCancel() {
		Log.d(TAG, "Open graph action cancelled");
	}
}
