package unnamed;

import com.calletro.activities.UGCActivity;

/**
 * Run on the UI thread once the form values have arrived: shows the send-mail dialog.
 */
public class FormDataRunnable implements Runnable {

	private final UGCActivity activity;

	public FormDataRunnable(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showDialog(UGCActivity.DIALOG_SEND_MAIL);
	}
}
