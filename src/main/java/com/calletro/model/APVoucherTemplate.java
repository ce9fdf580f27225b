package com.calletro.model;

/**
 * A voucher product of the account. Gson fills it from the account's voucher_templates; the
 * voucher params are set on the client for the item, show, season or subscription being sold.
 */
public class APVoucherTemplate extends APModel {

	protected String market_product_identifier;

	/** Client-side state, not part of the JSON. */
	private transient String voucherParams;

	public String getMarket_product_identifier() {
		return market_product_identifier;
	}

	public String getVoucherParams() {
		return voucherParams;
	}

	public void setVoucherParams(String voucherParams) {
		this.voucherParams = voucherParams;
	}
}
