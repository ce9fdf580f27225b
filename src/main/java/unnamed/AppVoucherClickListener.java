package unnamed;

import com.calletro.billing.APStorefront;

/**
 * The storefront's button for an app (subscription) voucher: buys it as ItemVoucherClickListener does.
 */
public class AppVoucherClickListener extends ItemVoucherClickListener {

	public AppVoucherClickListener(APStorefront storefront, String productId, String voucherParams) {
		super(storefront, productId, voucherParams);
	}
}
