package unnamed;

import android.app.AlertDialog;

import com.calletro.util.epg.JSInterface;

/**
 * Shows the page's alert message in a dialog over the JS interface's activity (run on the UI
 * thread).
 */
public class AlertRunnable implements Runnable {

	private final JSInterface jsInterface;
	private final String message;

	public AlertRunnable(JSInterface jsInterface, String message) {
		this.jsInterface = jsInterface;
		this.message = message;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(jsInterface.activity)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
