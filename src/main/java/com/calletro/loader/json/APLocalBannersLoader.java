/*
 * Loads the app's banners for an account and wraps the banner list into an APBannersContainer
 * after loading.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APBanner;
import com.calletro.model.APBannersContainer;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.HashMap;
import java.util.List;

import unnamed.AsyncLoader;

/**
 * Loads local banners from the server.
 *
 */
public class APLocalBannersLoader extends AsyncLoader 
{	
	public static final String LOCAL_BANNERS_URI = "v{{api_version}}/app/banners.json";
		
	private List<APBanner> banners;
	
	private APBannersContainer bannersContainer;

    public APLocalBannersLoader()
    {
        
    }

	public APLocalBannersLoader(AsyncTaskListener listener, String accountId) 
	{
		super(listener);
		queryUrl = CustomApplication.getHostBaseUrl() + LOCAL_BANNERS_URI;
		queryUrl = queryUrl.replace("{{api_version}}", "12");
	
		Log.d(TAG, "Url "+queryUrl);
		// The path has no account placeholder, so the account travels as an account_id query
		// parameter.
		HashMap<String,String> queryParams = new HashMap<String,String>(1);
		queryParams.put("account_id", accountId);
		queryUrl = super.addQueryParams(queryUrl,queryParams);
	}
	
	

	/**
	 * Builds the container on the loader passed in, from that loader's banners list. getBean
	 * returns this instance's container, so it reflects the load only when the loader given is
	 * this object.
	 */
	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		((APLocalBannersLoader)loader).bannersContainer = new APBannersContainer(((APLocalBannersLoader)loader).banners);
	}
	
	@Override
	public APModel getBean() 
	{
		return bannersContainer;	
	}

	
	
}
