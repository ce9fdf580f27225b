/*
 * Loads a channel by id and account, and attaches to it an EPG URL that APEpgUrlLoader builds up
 * front for the same channel and account.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APChannel;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;

import unnamed.AsyncLoader;

public class APChannelLoader extends AsyncLoader 
{
	public APChannel channel;
	protected String epgUrl;
	
	public static final String CHANNEL_URI = "v{{api_version}}/accounts/{{account_id}}/channels/{{item_id}}.json";

	public APChannelLoader()
	{
		
	}
	
	public APChannelLoader(AsyncTaskListener listener, String channelId, String accountId) 
	{
		this(listener, channelId,accountId, null);
		
	}
	
	public APChannelLoader(AsyncTaskListener listener, String channelId, String accountId, String broadcasterId) 
	{
		super(listener);
		queryUrl = CustomApplication.getHostBaseUrl() + CHANNEL_URI;
		queryUrl = queryUrl.replace("{{api_version}}", "12");
		queryUrl = queryUrl.replace("{{account_id}}", accountId);
		queryUrl = queryUrl.replace("{{item_id}}", channelId);
		
		Log.d(TAG, "Url "+queryUrl);
		queryUrl = super.addQueryParams(queryUrl, null);
		
		// Computed once at construction; for channel 9 and account 3 this is host base +
		// "v12/accounts/3/channels/9/programs/epg", followed by whatever addQueryParams appends.
		epgUrl = APEpgUrlLoader.getChannelUrl(channelId, accountId);

	}

	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		channel = (APChannel) loader.getBean();
		// Overwrites whatever EPG URL the loaded channel carried with the one built in the
		// constructor.
		channel.setEpg_url(epgUrl);
	}
	
	@Override
	public APModel getBean() 
	{
		return channel;
	}
}
