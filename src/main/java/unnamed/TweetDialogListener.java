package unnamed;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.util.TwitterUtil;
import com.calletro.util.exception.APException;
import com.calletro.util.twitter.TweetDialog;

/**
 * Posts the text the user confirmed in the TweetDialog and reports the outcome to the tweet
 * listener, which may be null. The post runs on the calling thread, as TwitterUtil.tweet does.
 */
public class TweetDialogListener implements TweetDialog.TweetDialogListener {

	private final TwitterUtil.TweetListener listener;

	public TweetDialogListener(TwitterUtil.TweetListener listener) {
		this.listener = listener;
	}

	@Override
	public void onTweet(String inTweetTxt) {
		boolean posted = TwitterUtil.getDataService().tweet(inTweetTxt);
		if (posted) {
			AnalyticsAgentUtil.logEvent(AnalyticsAgentUtil.SHARE_ON_TWITTER);
		}
		if (null != listener) {
			if (posted) {
				listener.onSuccess();
			} else {
				listener.onError(new APException.APTwitterException(new Exception("Failed to post the tweet")));
			}
		}
	}

	@Override
	public void onCancel() {
		if (null != listener) {
			listener.onCancel();
		}
	}
}
