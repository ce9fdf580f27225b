package unnamed;

import android.util.Log;

import com.calletro.app.APProperties;

/**
 * Debug log of the billing classes under one tag. Each line is the prefix ("Enter > ", "Exit > ",
 * "Debug > ") followed by the message; nothing is written when APProperties.IS_LOGGER is off.
 */
public class BillingLogger {

	private final String tag;

	public BillingLogger(String tag) {
		this.tag = tag;
	}

	public void log(String prefix, String message) {
		if (APProperties.IS_LOGGER) {
			Log.d(tag, prefix + message);
		}
	}

	protected String getTag() {
		return tag;
	}
}
