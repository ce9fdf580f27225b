package unnamed;

import android.view.View;

import com.calletro.billing.APStorefrontView;
import com.calletro.msgbroker.APMessageBroker;

/**
 * A voucher row of the storefront view: asks the Market, through the view's billing service, to
 * sell the voucher's product, with the voucher params as the developer payload. If the Market
 * cannot be reached, it fires the market-not-initialized event (268435465), which the view
 * answers with its dialog.
 */
public class PurchaseClickListener implements View.OnClickListener {

	private final APStorefrontView storefrontView;

	private final String productId;

	private final String voucherParams;

	public PurchaseClickListener(APStorefrontView storefrontView, String productId, String voucherParams) {
		this.storefrontView = storefrontView;
		this.productId = productId;
		this.voucherParams = voucherParams;
	}

	@Override
	public void onClick(View v) {
		if (!APStorefrontView.getBillingService(storefrontView).requestPurchase(productId, voucherParams)) {
			APMessageBroker.getInstance().fireNotificationsByType(268435465, null);
		}
	}
}
