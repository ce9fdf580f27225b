package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calletro.billing.APRedeem;
import com.calletro.billing.APStorefront;
import com.calletro.billing.APStorefrontView;

/**
 * The redeem row of the storefront or the storefront view: opens APRedeem on the redeem page,
 * with the item to replay when it closes. The storefront itself closes, since the redeem screen
 * takes its place.
 */
public class RedeemClickListener implements View.OnClickListener {

	private APStorefront storefront;

	private APStorefrontView storefrontView;

	private final String redeemUrl;

	private final String vodItemId;

	/**
	 * @param vodItemId the item to replay after redeeming, or null for the storefront's item
	 */
	public RedeemClickListener(APStorefront storefront, String redeemUrl, String vodItemId) {
		this.storefront = storefront;
		this.redeemUrl = redeemUrl;
		this.vodItemId = vodItemId;
	}

	public RedeemClickListener(APStorefrontView storefrontView, String redeemUrl) {
		this.storefrontView = storefrontView;
		this.redeemUrl = redeemUrl;
		this.vodItemId = null;
	}

	@Override
	public void onClick(View v) {
		Activity activity;
		String itemId = vodItemId;
		boolean isChannel = false;
		if (storefront != null) {
			activity = storefront;
			if (itemId == null) {
				itemId = storefront.getIntent().getStringExtra("vodItemId");
			}
			isChannel = APStorefront.isChannel(storefront);
		} else {
			activity = storefrontView.activity;
			itemId = APStorefrontView.getItemId(storefrontView);
		}
		Intent intent = new Intent(activity, APRedeem.class);
		intent.putExtra("redeemCodeUrl", redeemUrl);
		intent.putExtra("vodItemId", itemId);
		intent.putExtra("ITEM_IS_CHANNEL", isChannel);
		activity.startActivity(intent);
		if (storefront != null) {
			storefront.finish();
		}
	}
}
