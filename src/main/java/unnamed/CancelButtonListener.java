package unnamed;

import android.view.View;

import com.calletro.util.twitter.TweetDialog;

/**
 * The TweetDialog's cancel button: closes the dialog and tells its listener.
 */
public class CancelButtonListener implements View.OnClickListener {

	private final TweetDialog dialog;

	public CancelButtonListener(TweetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.listener.onCancel();
	}
}
