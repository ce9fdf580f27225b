/*
 * Wraps a voucher template that may arrive in any of four fields, and getBean() returns the first
 * one set; onLoaded separately keeps the bean of a finished loader in voucherTemplate.
 */
package com.calletro.loader.json;

import com.calletro.model.APModel;
import com.calletro.model.APVoucherTemplate;

import unnamed.AsyncLoader;

public class APVoucherTemplateLoader extends AsyncLoader {
	protected APVoucherTemplate		permanent_voucher_template, sk_subscription_voucher_template, daily_trial_voucher_template, time_balance_voucher_template;

	public APVoucherTemplate		voucherTemplate;

	@Override
	protected final void onLoaded(AsyncLoader item) {
		voucherTemplate = (APVoucherTemplate) item.getBean();
	}

	@Override
	public APModel getBean() {
		// Checks the fields in a fixed order, permanent first and time balance last; returns null
		// only when all four are null.
		APVoucherTemplate temp = permanent_voucher_template;
		temp = temp != null ? temp : sk_subscription_voucher_template;
		temp = temp != null ? temp : daily_trial_voucher_template;
		return temp != null ? temp : time_balance_voucher_template;
	}

	@Override
	public String toString() {
		return "APVoucherTemplateLoader [voucherTemplate=" + getBean() + "]";
	}
}
