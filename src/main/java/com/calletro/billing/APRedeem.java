/*
 * Shows a redeem page from the redeemCodeUrl extra in a JavaScript-enabled WebView with a close
 * button. When the activity is destroyed, it publishes a broker notification carrying the item
 * named by the extras.
 */
package com.calletro.billing;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.calletro.model.APChannel;
import com.calletro.model.APVodItem;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;

import unnamed.RedeemCloseClickListener;

public class APRedeem extends Activity {

	private void fireRedeemNotification() {
		APMessageBroker.getInstance().fireNotificationsByType(Integer.valueOf(268435460), buildVodItem());
	}

	private APVodItem buildVodItem() {
		String vodId = getIntent().getExtras().getString("vodItemId");
		APVodItem vod = null;
		// An empty or missing vodItemId leaves vod null, so the notification then carries null.
		if (!StringUtil.isEmpty(vodId)) {
			// The flag chooses an APChannel instead of a plain APVodItem; either one gets only its
			// id set.
			if (getIntent().getBooleanExtra("ITEM_IS_CHANNEL", false)) {
				vod = new APChannel();
			} else {
				vod = new APVodItem();
			}
			vod.setId(vodId);
		}
		return vod;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(OSUtil.getLayoutResourceIdentifier("ap_redeem_layout"));

		Button closeBtn = (Button) findViewById(OSUtil.getResourceId("redeemCloseBtn"));
		closeBtn.setOnClickListener(new RedeemCloseClickListener(this));

		String url = getIntent().getStringExtra("redeemCodeUrl");

		WebView view = (WebView) findViewById(OSUtil.getResourceId("redeemWindow"));
		view.getSettings().setJavaScriptEnabled(true);
		// Only http and https addresses are loaded; a null URL or any other scheme leaves the page
		// blank.
		if (isWebUrl(url)) {
			view.loadUrl(url);
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	protected void onDestroy() {
		fireRedeemNotification();
		super.onDestroy();
	}

}
