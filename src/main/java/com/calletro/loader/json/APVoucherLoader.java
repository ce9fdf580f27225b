/*
 * Holds a single voucher bean: onBeanLoaded casts the loaded bean to APVoucher and getBean returns
 * it, null until a load finishes.
 */
package com.calletro.loader.json;

import com.calletro.model.APModel;
import com.calletro.model.APVoucher;

import unnamed.AsyncLoader;

/**
 * Loads a voucher from the server.
 */
public class APVoucherLoader extends AsyncLoader 
{	
	public APVoucher voucher;

	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		voucher = (APVoucher) loader.getBean();
	}

	@Override
	public APModel getBean() 
	{
		return voucher;
	}
}
