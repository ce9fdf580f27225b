/*
 * Loads a channel's program list and serves it wrapped in an APProgramsGuide, built lazily on the
 * first getBean call.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APModel;
import com.calletro.model.APProgram;
import com.calletro.model.APProgramsGuide;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.List;

import unnamed.AsyncLoader;

/**
 * Loads a channel's programs guide from the server.
 */
public class APProgramsGuideLoader extends AsyncLoader 
{	
	protected APProgramsGuide programsGuide = null;
	protected List<APProgram> programs;
	public static final String PROGRAMS_GUIDE_URI = "v{{api_version}}/accounts/{{account_id}}/channels/{{item_id}}/programs.json";
	
	public APProgramsGuideLoader()
	{
		
	}
	
	public APProgramsGuideLoader(AsyncTaskListener listener, String channelId, String accountId)
	{
		super(listener);
		queryUrl = CustomApplication.getHostBaseUrl() + PROGRAMS_GUIDE_URI;
		queryUrl = queryUrl.replace("{{api_version}}", "12");
		queryUrl = queryUrl.replace("{{account_id}}", accountId);
		queryUrl = queryUrl.replace("{{item_id}}", channelId);
		
		// The URL is kept as built; no query parameters are appended here.
		Log.d(TAG, "Url "+queryUrl);
	}

	/**
	 * Nothing to do on load, because getBean builds the guide from programs when first asked.
	 */
	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
	}

	@Override
	public APModel getBean() 
	{
		// Cached after the first call, so later changes to programs are not reflected; if called
		// before programs is set, the guide wraps null.
		if(programsGuide==null)
		{
			programsGuide = new APProgramsGuide(programs);
		}
		
		return programsGuide;
	}
}
