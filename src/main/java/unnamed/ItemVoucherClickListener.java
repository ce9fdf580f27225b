package unnamed;

import android.view.View;

import com.calletro.billing.APStorefront;

/**
 * The storefront's button for the item's voucher (the show, season and app voucher buttons extend
 * it): asks the Market, through the storefront's billing service,
 * to sell the voucher's product, with the voucher params as the developer payload (the Market
 * returns them with the purchase). If the Market cannot be reached, the storefront shows its
 * cannot-connect dialog (1).
 */
public class ItemVoucherClickListener implements View.OnClickListener {

	private final APStorefront storefront;

	private final String productId;

	private final String voucherParams;

	public ItemVoucherClickListener(APStorefront storefront, String productId, String voucherParams) {
		this.storefront = storefront;
		this.productId = productId;
		this.voucherParams = voucherParams;
	}

	@Override
	public void onClick(View v) {
		if (!APStorefront.getBillingService(storefront).requestPurchase(productId, voucherParams)) {
			storefront.showDialog(1);
		}
	}
}
