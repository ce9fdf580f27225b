package unnamed;

import android.view.View;

import com.calletro.util.twitter.TweetDialog;

/**
 * The TweetDialog's send button: closes the dialog and hands the edited text to its listener.
 */
public class TweetButtonListener implements View.OnClickListener {

	private final TweetDialog dialog;

	public TweetButtonListener(TweetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.listener.onTweet(dialog.bodyView.getText().toString());
	}
}
