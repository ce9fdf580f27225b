/*
 * Serves only as a URL builder: the static getters create a throwaway instance whose private
 * constructor fills and parameterises a template, then return its queryUrl. The instances never
 * load anything: there is no listener, onBeanLoaded does nothing and getBean returns null.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APModel;

import unnamed.AsyncLoader;

/**
 * Builds the EPG URLs of channels and vod items.
 */
public class APEpgUrlLoader extends AsyncLoader 
{	
	/**
	 * Read at construction time; since these fields are static and not final, changing them alters
	 * every URL built afterwards.
	 */
	public static String EPG_URI = "v{{api_version}}/accounts/{{account_id}}/broadcasters/{{broadcaster_id}}/vod_items/{{item_id}}/epg";
	public static String EPG_CHANNEL_URI = "v{{api_version}}/accounts/{{account_id}}/channels/{{channel_id}}/programs/epg";
	
	private APEpgUrlLoader(String channelId, String accountId)
	{
		super(null);
		queryUrl = CustomApplication.getHostBaseUrl() + EPG_CHANNEL_URI;
		queryUrl = queryUrl.replace("{{api_version}}", "12");
		queryUrl = queryUrl.replace("{{account_id}}", accountId);
		queryUrl = queryUrl.replace("{{channel_id}}", channelId);
		
		Log.d(TAG, "Url "+queryUrl);
		queryUrl = super.addQueryParams(queryUrl, null);
	}
	
	private APEpgUrlLoader(String id, String accountId, String broadcasterId)
	{
		super(null);
		queryUrl = CustomApplication.getHostBaseUrl() + EPG_URI;
		queryUrl = queryUrl.replace("{{api_version}}", "12");
		queryUrl = queryUrl.replace("{{account_id}}", accountId);
		queryUrl = queryUrl.replace("{{broadcaster_id}}", broadcasterId);
		queryUrl = queryUrl.replace("{{item_id}}", id);
		
		Log.d(TAG, "Url "+queryUrl);
		queryUrl = super.addQueryParams(queryUrl, null);
	}
	
	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		
	}
	
	@Override
	public APModel getBean() 
	{
		return null;
	}
	
	public static String getChannelUrl(String channelId, String accountId)
	{
		 // The instance exists only for the URL its constructor builds; channel 9 and account 3
		 // yield host base + "v12/accounts/3/channels/9/programs/epg" plus the added query
		 // parameters.
		 return new APEpgUrlLoader(channelId, accountId).queryUrl;
		
	}
	
	/**
	 * The first argument fills {{item_id}} of the vod-item template, so it takes a vod item id;
	 * APVodItemLoader passes its item id here.
	 */
	public static String getUrl(String channelId, String accountId, String broadcasterId)
	{
		 return new APEpgUrlLoader(channelId, accountId, broadcasterId).queryUrl;
		
	}

}
