/*
 * Posts a Google in-app purchase (data, signature and voucher parameters) for an account and reads
 * back the end user profile. The constructors build the full request URL with its parameters up
 * front. onBeanLoaded stamps the account id on the profile and logs a "Voucher created" analytics
 * event. retry reruns the load on server errors until retryCount runs out.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.app.CustomApplication;
import com.calletro.model.APEndUserProfile;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;

import java.util.HashMap;

import unnamed.AsyncLoader;
import unnamed.VoucherRequest;

public class APBillingLoader extends AsyncLoader 
{	
	/**
	 * Retries left for status 500 and above; starting at 2, a request can be sent at most three
	 * times.
	 */
	protected int retryCount = 2;
	protected VoucherRequest.VoucherPurchase verPurchase;
	public APEndUserProfile end_user_profile;
	public String accountId;
	public static final String GOOGLE_CHECKOUT_PURCHASE_URI = "v{{api_version}}/accounts/{{account_id}}/google_checkout_purchases";
	
	public APBillingLoader(AsyncTaskListener listener, String accountId, VoucherRequest.VoucherPurchase verPurchase, String voucherParams) 
	{
		// verPurchase must be non-null here, as its fields are read while delegating; it is then
		// kept only for the analytics properties.
		this(listener, accountId, verPurchase.inappData, verPurchase.inappSignature,voucherParams);
		this.verPurchase = verPurchase;
	}
	
	public APBillingLoader(AsyncTaskListener listener, String accountId, String inappData, String inappSignature, String voucherParams) 
	{
		super(listener,true);
		this.accountId = accountId;
		queryUrl = CustomApplication.getHostBaseUrl() + GOOGLE_CHECKOUT_PURCHASE_URI;
		queryUrl = queryUrl.replace("{{api_version}}", "12");
		queryUrl = queryUrl.replace("{{account_id}}", this.accountId);
		
		HashMap<String,String> params = new HashMap<String,String> ();
		params.put("google_checkout_purchase[inapp_data]", inappData);
		params.put("google_checkout_purchase[inapp_signature]", inappSignature);
		params.put("google_checkout_purchase[voucher_params]", voucherParams);
		
		queryUrl = AsyncLoader.prepareQueryURL("", queryUrl, params, false);
		
		// Logged after the parameters are added, so the log shows the full request URL.
		Log.d(TAG, "Url "+queryUrl);
	}
	
	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		end_user_profile = (APEndUserProfile) loader.getBean();
		end_user_profile.setAccountId(accountId);
		HashMap<String,String> properties = new HashMap<String,String>(3);
		// Only set through the VoucherPurchase constructor; with the string constructor the event
		// is logged with no properties.
		if(verPurchase!=null)
		{
			properties.put("Order id", verPurchase.orderId); 
			properties.put("Product id", verPurchase.productId);
			properties.put("Voucher template id", verPurchase.voucherTemplateId);
		}
    	
    	AnalyticsAgentUtil.logEvent("Voucher created",properties);
	}
	
	@Override
	public com.calletro.model.APModel getBean() 
	{
		return end_user_profile;
	}
	
	/**
	 * Trace with retryCount 2: a 503 drops it to 1 and reloads, a second 503 drops it to 0 and
	 * reloads, and a third failure returns false and logs "Voucher creation failed". While retries
	 * remain, errors below 500 or of another type return false without logging.
	 */
	@Override
	public boolean retry(Exception e)
	{
		boolean result = false;
		if(retryCount > 0)
		{
			if(e instanceof APException.APConnectionException)
			{
				APException.APConnectionException ace = (APException.APConnectionException)e;
		    	int statusCode = ace.getStatusCode();
		    	if(statusCode>=500)
		    	{
		    		--retryCount;
		    		result = true;
		    		APBillingLoader.super.loadBean();
		    	}
			}
		}
		else
		{
			AnalyticsAgentUtil.logError("Voucher creation failed", e.getMessage(), e.getClass().getSimpleName());
		}
		
		return result;
	
	}
	
}
