/*
 * Fetches the program guide for one channel for a ProgramGuideActivity. It passes the programs
 * grouped by date to the activity's onLoadTaskCompleted and keeps the guide's promoted program for
 * getPromotedProgram.
 */
package com.calletro.sport5.loaders;

import com.calletro.loader.json.APProgramsGuideLoader;
import com.calletro.model.APChannel;
import com.calletro.model.APModel;
import com.calletro.model.APProgram;
import com.calletro.model.APProgramsGuide;
import com.calletro.sport5.activities.ProgramGuideActivity;
import com.calletro.util.AppData;
import com.calletro.util.asynctask.APModelLoaderTaskListener;

import java.util.HashMap;
import java.util.List;

public class ProgramGuideLoader
{
	ProgramGuideActivity mActivity;
	APChannel channel;
	String channelId;
	APProgramsGuide epg;
	APProgram promotedProgram = null;
	public boolean hideLiveChannel = false;

	public ProgramGuideLoader(ProgramGuideActivity epgActivity, String channelId)
	{
		mActivity = epgActivity;
		this.channelId = channelId;
		// Reads the flag from the account already held by AppData, so that account must be loaded
		// before this loader is built; only "1" hides the live channel.
		hideLiveChannel = "1".equals(AppData.getInstace().getAccount().getExtension("hide_live_channel"));
	}

	public void load()
	{
		APProgramsGuideLoader loader = new APProgramsGuideLoader(new ChannelLoaderListener(), channelId, AppData.getProperty("accountId"));
		loader.loadBean();
	}

	public APProgram getPromotedProgram()
	{
		return promotedProgram;
	}

	private class ChannelLoaderListener extends APModelLoaderTaskListener
	{
		public ChannelLoaderListener()
		{
			super(mActivity);
		}

		@Override
		public void onTaskComplete(APModel result)
		{
			epg = (APProgramsGuide) result;
			HashMap<String, List<APProgram>> programsByDate = epg.getProgramsByDate();
			// Set before notifying the activity so getPromotedProgram already returns it inside
			// the callback.
			promotedProgram = epg.getCurrentlyPromotedProgram();
			mActivity.onLoadTaskCompleted(programsByDate);
		}
	}
}
