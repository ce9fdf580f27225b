package unnamed;

import android.util.Log;

import com.calletro.app.APProperties;

/**
 * The storefront's logger: a {@link BillingLogger} that also logs exceptions.
 */
public class DebugLogger extends BillingLogger {

	public DebugLogger(String tag) {
		super(tag);
	}

	public void logException(String message, Exception e) {
		if (APProperties.IS_LOGGER) {
			Log.e(getTag(), message, e);
		}
	}
}
