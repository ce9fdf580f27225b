package unnamed;

import com.calletro.billing.APStorefront;

/**
 * The storefront's button for the show's voucher: buys it as ItemVoucherClickListener does.
 */
public class ShowVoucherClickListener extends ItemVoucherClickListener {

	public ShowVoucherClickListener(APStorefront storefront, String productId, String voucherParams) {
		super(storefront, productId, voucherParams);
	}
}
