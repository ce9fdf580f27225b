package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calletro.util.TwitterUtil;
import com.calletro.util.exception.APException;
import com.calletro.util.twitter.TweetDialog;
import com.calletro.util.twitter.TwitterAuthDialog;
import com.calletro.util.twitter.TwitterDataService;

/**
 * Outcome of the Twitter authorization page: with the verifier from the callback URL it gets and
 * saves the access token, then shows the TweetDialog with the text to tweet. Failures, cancel and
 * errors go to the tweet listener, which may be null.
 */
public class TwitterAuthDialogListener implements TwitterAuthDialog.DialogListener {

	private final TwitterUtil.TweetListener listener;
	private final Activity activity;
	private final String tweetText;

	public TwitterAuthDialogListener(TwitterUtil.TweetListener listener, Activity activity, String tweetText) {
		this.listener = listener;
		this.activity = activity;
		this.tweetText = tweetText;
	}

	@Override
	public void onComplete(Bundle values) {
		try {
			TwitterUtil.getDataService().retrieveAccessToken(values.getString(TwitterDataService.OAUTH_VERIFIER));
		} catch (APException.APTwitterException e) {
			onError(e);
			return;
		}
		new TweetDialog(activity, tweetText, new TweetDialogListener(listener)).show();
	}

	@Override
	public void onCancel() {
		if (null != listener) {
			listener.onCancel();
		}
	}

	@Override
	public void onError(APException.APTwitterException error) {
		if (null != listener) {
			listener.onError(error);
		}
	}
}
