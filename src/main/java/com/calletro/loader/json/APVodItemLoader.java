/*
 * Loads a vod item for an account and broadcaster and attaches the EPG URL that APEpgUrlLoader
 * builds for the same three ids.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.util.asynctask.AsyncTaskListener;

import unnamed.AsyncLoader;

/**
 * Loads vod item detail from the server.
 */
public class APVodItemLoader extends AsyncLoader 
{	
	protected APVodItem vod_item;
	protected String epgUrl;
	
	public static final String VOD_ITEM_URI = "v{{api_version}}/accounts/{{account_id}}/broadcasters/{{broadcaster_id}}/vod_items/{{item_id}}.json";

	public APVodItemLoader()
	{
		
	}
	
	public APVodItemLoader(AsyncTaskListener listener, String itemId, String accountId, String broadcasterId)
	{
		super(listener);
		queryUrl = CustomApplication.getHostBaseUrl() + VOD_ITEM_URI;
		queryUrl = queryUrl.replace("{{api_version}}", "12");
		queryUrl = queryUrl.replace("{{account_id}}", accountId);
		queryUrl = queryUrl.replace("{{broadcaster_id}}", broadcasterId);
		queryUrl = queryUrl.replace("{{item_id}}", itemId);
		
		Log.d(TAG, "Url "+queryUrl);
		queryUrl = super.addQueryParams(queryUrl, null);
		
		// Item 7, account 3 and broadcaster 5 give an EPG URL of host base +
		// "v12/accounts/3/broadcasters/5/vod_items/7/epg" before query parameters.
		epgUrl = APEpgUrlLoader.getUrl(itemId, accountId, broadcasterId);

	}

	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		vod_item = (APVodItem) loader.getBean();
		// Replaces any EPG URL on the loaded item with the one computed at construction.
		vod_item.setEpg_url(epgUrl);
	}

	@Override
	public APModel getBean() 
	{
		return vod_item;
	}
}
