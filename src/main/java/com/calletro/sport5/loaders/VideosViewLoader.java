/*
 * Assembles the data for a videos screen through a chain of asynchronous loads. It loads the
 * account (reused from AppData when present), then the first channel unless hidden, then the
 * broadcaster's content category, then its recent item list, and only then calls the activity's
 * onLoadTaskCompleted. Each listener starts the next step, so the steps run in that order, and a
 * failure to load the channel still moves on to the content category. accountId and broadcasterId
 * are static, so building another loader or finishing an account load overwrites them for every
 * instance.
 */
package com.calletro.sport5.loaders;

import com.calletro.app.CustomApplication;
import com.calletro.loader.image.ImageLoader.ImageHolder;
import com.calletro.loader.json.APAccountLoader;
import com.calletro.loader.json.APCategoryLoader;
import com.calletro.loader.json.APChannelLoader;
import com.calletro.loader.json.APItemListLoader;
import com.calletro.model.APAccount;
import com.calletro.model.APBroadcaster;
import com.calletro.model.APCategory;
import com.calletro.model.APChannel;
import com.calletro.model.APModel;
import com.calletro.model.APProgram;
import com.calletro.model.APVodItem;
import com.calletro.sport5.activities.VideosActivity;
import com.calletro.util.AppData;
import com.calletro.util.DateUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.asynctask.APAccountLoaderListener;
import com.calletro.util.asynctask.APModelLoaderTaskListener;

import java.util.ArrayList;
import java.util.List;

public class VideosViewLoader
{
	APAccountLoader accountLoader;
	VideosActivity mActivity;
	APAccount account;
	APBroadcaster broadcaster;
	APCategoryLoader categoryLoader;
	APItemListLoader itemLoader;
	public APChannel liveChannel;
	public APProgram promotedProgram;

	APCategory contentCategory;
	APCategory recentCategory = null;
	boolean hideLiveChannel = false;
	static public String broadcasterId;
	static public String accountId;

	public VideosViewLoader(VideosActivity videosActivity)
	{
		mActivity = videosActivity;
		accountId = AppData.getProperty("accountId");
		broadcasterId = AppData.getProperty("broadcasterId");
		// Constructing the loader also sets the application locale to "he".
		OSUtil.setApplicationLocal("he");
	}

	public void load()
	{
		AccountLoaderListener accountListener = new AccountLoaderListener();
		account = AppData.getInstace().getAccount();
		if (account == null)
		{
			accountLoader = new APAccountLoader(accountListener, accountId);
			accountLoader.loadBean();
		}
		else
		{
			// With a cached account the listener is called directly here, skipping the network
			// fetch but following the same chain.
			accountListener.handleApplicationDataLoaded(account);
		}
	}

	public boolean isShowingLiveChannel()
	{
		return !hideLiveChannel;
	}

	public ArrayList<ImageHolder> getRecentHolders()
	{
		ArrayList<ImageHolder> result = new ArrayList<ImageHolder>();
		// Requires the full chain to have finished; holders keep the order of the item list and
		// use each item's "scroll_view" image.
		for (APVodItem item : recentCategory.getVod_items())
		{
			ImageHolder holder = new ImageHolder(item.getTitle(), item.getId(), item.getImage_json("scroll_view"));
			result.add(holder);
		}
		return result;
	}

	public ArrayList<ImageHolder> getAllCategoriesHolders()
	{
		ArrayList<ImageHolder> result = new ArrayList<ImageHolder>();
		// One holder per child of the content category, in order, using each child's "small_thumb"
		// image.
		for (APCategory child : contentCategory.getChildren())
		{
			ImageHolder holder = new ImageHolder(child.getName(), child.getId(), child.getImage_json("small_thumb"));
			result.add(holder);
		}

		return result;
	}

	public APProgram getPromotedProgram()
	{
		return promotedProgram;
	}

	private void loadContentCategory()
	{
		// Depends on broadcaster having been set by the account step.
		APCategoryLoader contentLoader = new APCategoryLoader(new ContentCategoryLoaderListener(), broadcaster.getContent_category_id(), accountId, broadcasterId);
		contentLoader.loadBean();
	}

	private class AccountLoaderListener extends APAccountLoaderListener
	{
		public AccountLoaderListener()
		{
			super(mActivity);
		}

		@Override
		protected void handleApplicationDataLoaded(APAccount _account)
		{
			account = _account;
			accountId = account.getId();
			for (APBroadcaster brcstr : account.getBroadcasters())
			{
				// If several broadcasters share the configured id the last one wins; if none
				// matches, broadcaster stays unset.
				if (brcstr.getId().equals(CustomApplication.properties.get("broadcasterId")))
				{
					broadcaster = brcstr;
					broadcasterId = broadcaster.getId();
				}
			}
			List<APChannel> channels = account.getChannels();

			// The flag is read from the account stored in AppData rather than from _account.
			hideLiveChannel = "1".equals(AppData.getInstace().getAccount().getExtension("hide_live_channel"));
			if (!hideLiveChannel && channels != null && channels.size() > 0)
			{
				APChannel _liveChannel = channels.get(0);
				APChannelLoader cLoader = new APChannelLoader(new ChannelLoaderListener(), _liveChannel.getId(), accountId);
				cLoader.loadBean();
			}
			else
			{
				loadContentCategory();
			}
		}
	}

	private class ContentCategoryLoaderListener extends APModelLoaderTaskListener
	{
		public ContentCategoryLoaderListener()
		{
			super(mActivity);
		}

		@Override
		public void onTaskComplete(APModel result)
		{
			contentCategory = (APCategory) result;
			APItemListLoader loader = new APItemListLoader(new RecentCetegoryLoaderListener(), broadcaster.getRecent_item_list_id(), accountId, broadcasterId);
			loader.loadBean();
		}
	}

	private class RecentCetegoryLoaderListener extends APModelLoaderTaskListener
	{
		public RecentCetegoryLoaderListener()
		{
			super(mActivity);
		}

		@Override
		public void onTaskComplete(APModel result)
		{
			recentCategory = (APCategory) result;
			mActivity.onLoadTaskCompleted();
		}
	}

	private class ChannelLoaderListener extends APModelLoaderTaskListener
	{
		public ChannelLoaderListener()
		{
			super(mActivity);
		}

		@Override
		public void handleException(Exception e)
		{
			// A channel failure is not reported to the activity; the chain simply continues
			// without a live channel or promoted program.
			loadContentCategory();
		}

		@Override
		public void onTaskComplete(APModel model)
		{
			liveChannel = (APChannel) model;
			APProgram tempProgram = liveChannel.getNext_live_program();
			if (tempProgram != null)
			{
				// Unlike the one-hour window in MainViewLoader, a program is promoted here only
				// while DateUtil judges it to be running.
				if (DateUtil.isProgramCurrentlyRunning(tempProgram))
				{
					promotedProgram = tempProgram;
				}
			}
			loadContentCategory();
		}
	}
}
