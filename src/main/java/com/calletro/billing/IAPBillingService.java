package com.calletro.billing;

import android.content.Context;

/**
 * What the billing requests need from the service that runs them.
 */
public interface IAPBillingService {

	boolean bindToMarketBillingService();

	Context getContext();

	Context getAPContext();

	String getAPPackageName();
}
