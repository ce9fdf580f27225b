package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.util.facebook.DialogListeners;
import com.facebook.android.DialogError;
import com.facebook.android.FacebookError;

/**
 * Listener of a feed dialog opened without one of the caller's own: logs the share, and only logs
 * a cancel or error.
 */
public class DefaultFeedDialogListener implements DialogListeners.APFacebookDialogListener {

	private static final String TAG = "FacebookUtil";

	@Override
	public void onComplete(Bundle values) {
		Log.d(TAG, "Feed dialog completed: " + values);
		AnalyticsAgentUtil.logEvent(AnalyticsAgentUtil.SHARE_ON_FACEBOOK);
	}

	@Override
	public void onFacebookError(FacebookError e) {
		Log.d(TAG, "Feed dialog failed: " + e.getMessage());
	}

	@Override
	public void onError(DialogError e) {
		Log.d(TAG, "Feed dialog failed: " + e.getMessage());
	}

	@Override
	public void onCancel() {
		Log.d(TAG, "Feed dialog cancelled");
	}
}
