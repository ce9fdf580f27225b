package unnamed;

import com.calletro.billing.APStorefront;

/**
 * The storefront's button for the season's voucher: buys it as ItemVoucherClickListener does.
 */
public class SeasonVoucherClickListener extends ItemVoucherClickListener {

	public SeasonVoucherClickListener(APStorefront storefront, String productId, String voucherParams) {
		super(storefront, productId, voucherParams);
	}
}
