/*
 * Loads the account for a main screen, then optionally its first channel, and decides which
 * upcoming program to promote. load fetches the account, and AccountLoaderListener records it and
 * then either starts a channel fetch or reports completion at once. ChannelLoaderListener stores
 * the channel and promoted program before reporting. The activity passed in must also implement
 * AsyncTaskListener, because completion and errors are delivered by casting to it. Completion
 * always carries null, so callers read results through the getters.
 */
package com.calletro.sport5.loaders;

import android.app.Activity;

import com.calletro.loader.json.APAccountLoader;
import com.calletro.loader.json.APChannelLoader;
import com.calletro.model.APAccount;
import com.calletro.model.APChannel;
import com.calletro.model.APModel;
import com.calletro.model.APProgram;
import com.calletro.util.AppData;
import com.calletro.util.DateUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.APAccountLoaderListener;
import com.calletro.util.asynctask.APModelLoaderTaskListener;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainViewLoader
{
	Activity listener;
	APAccountLoader accountLoader;
	public APAccount account;
	public APChannel liveChannel;
	APProgram promotedProgram = null;
	boolean hideLiveChannel = false;
	String accountId;

	public MainViewLoader(Activity listener)
	{
		this.listener = listener;
		// Replaced by the loaded account's own id once the account arrives.
		accountId = AppData.getProperty("accountId");
	}

	public void load()
	{
		accountLoader = new APAccountLoader(new AccountLoaderListener(), accountId);
		accountLoader.loadBean();
	}

	public APProgram getPromotedProgram()
	{
		return promotedProgram;
	}

	public boolean hasPromotedProgram()
	{
		return promotedProgram != null;
	}

	public String getPromotedProgramTitle()
	{
		String result = null;
		if (promotedProgram != null)
		{
			result = promotedProgram.getName();
		}
		return result;
	}

	public boolean isProgramCurrentlyRunning()
	{
		boolean result = false;
		if (promotedProgram != null)
		{
			result = DateUtil.isProgramCurrentlyRunning(promotedProgram); 
		}
		return result;
	}

	public String getPromotedProgramStartTime()
	{
		// Returns an empty string, not null, when nothing is promoted, unlike
		// getPromotedProgramTitle.
		String result = "";
		if (promotedProgram != null)
		{
			result = StringUtil.parseOrderDateTime(promotedProgram.getStarts_at(),false);
		}
		return result;
	}
	
	public String getChannelId()
	{
		return liveChannel != null ? liveChannel.getId() : null;
	}

	public boolean isShowingLiveChannel()
	{
		return !hideLiveChannel;
	}

	private class AccountLoaderListener extends APAccountLoaderListener
	{
		public AccountLoaderListener()
		{
			super(listener);
		}

		@Override
		public void handleException(Exception e)
		{
			((AsyncTaskListener) listener).handleException(e);
		}

		@Override
		protected void handleApplicationDataLoaded(APAccount _account)
		{
			account = _account;
			accountId = account.getId();
			List<APChannel> channels = account.getChannels();
			
			// Only the exact value "1" hides the live channel; a missing or other value leaves it
			// shown, and then only the first listed channel is fetched.
			hideLiveChannel = "1".equals(account.getExtension("hide_live_channel"));
			if(!hideLiveChannel && channels != null && channels.size() > 0)
			{
				APChannel _liveChannel = channels.get(0);
				APChannelLoader cLoader = new APChannelLoader(new ChannelLoaderListener(),_liveChannel.getId(),accountId);
				cLoader.loadBean();
			}
			else
			{
				((AsyncTaskListener) listener).onTaskComplete(null);
			}
		}
	}
	
	private class ChannelLoaderListener extends APModelLoaderTaskListener
	{
		public ChannelLoaderListener()
		{
			super(listener);
		}
		
		@Override
		public void handleException(Exception e)
		{
			((AsyncTaskListener) listener).handleException(e);
		}
		
		@Override
		public void onTaskComplete(APModel model)
		{
			// Assigned before the completion callback so getChannelId already works inside it.
			liveChannel = (APChannel)model;
			System.out.println(liveChannel.getNext_live_program());
			APProgram tempProgram = liveChannel.getNext_live_program();
			if (tempProgram != null)
			{
				// promote the next live program only if it starts within the next hour
				Calendar cal = Calendar.getInstance();
				// Example: at 20:00 the cutoff is 21:00, so a program starting at 20:30 is
				// promoted and one at 21:30 is not; a start earlier than now also passes the test.
				cal.add(Calendar.HOUR, 1);
				Date startDate = DateUtil.getOrderDate(tempProgram.getStarts_at());
				if (startDate.before(cal.getTime()))
				{
					promotedProgram = tempProgram;
				}
			}
			((AsyncTaskListener) listener).onTaskComplete(null);
		}
	}
}
