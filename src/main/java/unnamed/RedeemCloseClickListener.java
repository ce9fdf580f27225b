package unnamed;

import android.view.View;

import com.calletro.billing.APRedeem;

/**
 * The close button of the redeem screen: closes it (its onDestroy then reports the redeem window
 * closed, which replays the item).
 */
public class RedeemCloseClickListener implements View.OnClickListener {

	private final APRedeem redeem;

	public RedeemCloseClickListener(APRedeem redeem) {
		this.redeem = redeem;
	}

	@Override
	public void onClick(View v) {
		redeem.finish();
	}
}
