package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.calletro.activities.Player;
import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.util.AppData;
import com.calletro.util.FacebookUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.TwitterUtil;
import com.calletro.util.epg.JSInterface;

/**
 * Carries out the commands the EPG page sends through JSInterface. JSInterface calls handleMessage
 * directly on the WebView's JavaScript thread, so every command is posted to the main thread here.
 */
public class EpgParamsProvider extends Handler {

	private final Player player;

	public EpgParamsProvider(Player player) {
		super(Looper.getMainLooper());
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message is not queued, so its fields are copied before posting.
		final int what = msg.what;
		final JSInterface.JSIntefaceMessage data = (JSInterface.JSIntefaceMessage) msg.obj;

		if (Looper.myLooper() == getLooper()) {
			handleCommand(what, data);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					handleCommand(what, data);
				}
			});
		}
	}

	private void handleCommand(int what, JSInterface.JSIntefaceMessage data) {
		switch (what) {
		case JSInterface.TELL_A_FRIEND:
			OSUtil.launchMail(player, data.subject, data.body, false);
			AnalyticsAgentUtil.logEvent("Tell a Friend");
			break;

		case JSInterface.SET_EPG_FRAME:
			setEpgFrame(data);
			break;

		case JSInterface.OPEN_FACEBOOK:
			FacebookUtil.postFeed(getFacebookAppId(), player, new FacebookUtil.FBFeed(data.name,
					data.description, data.caption, data.picture, data.link));
			break;

		case JSInterface.TOGGLE_FAVORITES:
			player.setFavorite(data.isAdded);
			break;

		case JSInterface.CLICK_THROUGH:
			// The page is loaded only once an item plays, so vodItem is set here.
			String link = player.vodItem.getExternal_link();
			if (!StringUtil.isEmpty(link)) {
				OSUtil.launchBrowswer(player, link);
			}
			break;

		case JSInterface.GET_FB_TOKEN:
			player.jsInterface.handleFBTokenRequest(getFacebookAppId(), data.callback, data.forced,
					FacebookUtil.getApplicationFBPermissions());
			break;

		case JSInterface.TWEET:
			TwitterUtil.tweet(player, data.originalTweet);
			break;
		}
	}

	/**
	 * Moves the overlay's top left corner to (left, top), in screen pixels, at once or over
	 * duration milliseconds, and then tells the page through its callback.
	 */
	private void setEpgFrame(final JSInterface.JSIntefaceMessage data) {
		final WebView overlay = player.epgOverlay;
		final Runnable done = new Runnable() {
			@Override
			public void run() {
				player.jsInterface.callJavaScriptCallback(data.callback);
			}
		};

		if (data.animate) {
			overlay.animate().x(data.left).y(data.top).setDuration(data.duration).withEndAction(done).start();
		} else {
			overlay.setX(data.left);
			overlay.setY(data.top);
			done.run();
		}
	}

	/** The same property Player hands to JSInterface.getInstance. */
	private static String getFacebookAppId() {
		return AppData.getProperty("facebookAppId");
	}
}
