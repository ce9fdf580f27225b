/*
 * Sends a request to an account's redeem code templates endpoint and reads back an end user
 * profile, stamped with the account id. getRedeemURl exposes the finished request URL.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APEndUserProfile;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;

import unnamed.AsyncLoader;

/**
 * A file loader which loads and parses end user profile data.
 */
public class APRedeemLoader extends AsyncLoader 
{	
	public APEndUserProfile end_user_profile;
	public String accountId;
	/**
	 * Account 42 gives host base + "v12/accounts/42/redeem_code_templates", with no .json suffix.
	 */
	public static final String REDEEM_URI = "v{{api_version}}/accounts/{{account_id}}/redeem_code_templates";
	
    public APRedeemLoader(AsyncTaskListener listener, String accountId)
    {
        super(listener);
        this.accountId = accountId;
        queryUrl = CustomApplication.getHostBaseUrl() + REDEEM_URI;
        queryUrl = queryUrl.replace("{{api_version}}", "12");
        queryUrl = queryUrl.replace("{{account_id}}", this.accountId);
        
        Log.d(TAG, "Url "+queryUrl);
        queryUrl = super.addQueryParams(queryUrl, null);
    }
	
	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		end_user_profile = (APEndUserProfile) loader.getBean();
		end_user_profile.setAccountId(accountId);
	}
	
	@Override
	public APModel getBean() 
	{
		return end_user_profile;
	}

    /**
     * @return the queryUrl
     */
    public String getRedeemURl() 
    {
        // Returns the URL after addQueryParams, not the bare template fill.
        return queryUrl;
    }

}
