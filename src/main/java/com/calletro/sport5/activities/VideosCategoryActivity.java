/*
 * Lists the video items of one category in a list view. The category id and an optional channel id
 * arrive as intent extras, written by launchCategoryActivity. onCreate shows the spinner, builds
 * one click listener that opens the tapped item in the player, and starts a CategoryViewLoader.
 * onLoadTaskCompleted sets the category title, installs an adapter built from the loader's items
 * and that listener, and reveals the list.
 */
package com.calletro.sport5.activities;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calletro.activities.Player;
import com.calletro.sport5.R;
import com.calletro.sport5.loaders.CategoryViewLoader;
import com.calletro.sport5.util.TextUtil;
import com.calletro.sport5.util.UIUtil;
import com.calletro.util.BillingUtil;

public class VideosCategoryActivity extends ListActivity {

	/**
	 * Extra keys that launchCategoryActivity writes and onCreate reads back.
	 */
	public static final String CATEGORY_ID_KEY = "categoryIdKey";
	public static final String CHANNEL_ID = "channelId";
	
	public String categoryId;

	TextView categoryTitle;

	View loadingIndicator;
	View contentContainer;

	CategoryViewLoader loader;
	
	/**
	 * Built once in onCreate and shared by every row through the adapter; the tapped row's tag has
	 * to be the item id String.
	 */
	View.OnClickListener itemClickListener;
	
	String channelId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_category);

		TextUtil.setHeaderTitleStyle((TextView)findViewById(R.id.header_title));
		
		categoryTitle = (TextView) findViewById(R.id.header_subtitle);
		TextUtil.setCategoryTitleStyle(categoryTitle);
		
		
		// Both ids are stored before the loader is created, so they are set by the time it runs.
		categoryId = getIntent().getStringExtra(CATEGORY_ID_KEY);
		channelId = getIntent().getStringExtra(CHANNEL_ID);

		loadingIndicator = findViewById(R.id.progress);
		loadingIndicator.setVisibility(View.VISIBLE);
		
		itemClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String itemId = (String) view.getTag();

				Player.startPlayerActivity(VideosCategoryActivity.this, itemId);			
			}
		};
		
		loader = new CategoryViewLoader(this);
		loader.load();
	}

	@Override
	public void onStart() {
		BillingUtil.registerPurchaseListeners();
		super.onStart();
	}
	
	
	public void onLoadTaskCompleted() {

		loadingIndicator.setVisibility(View.GONE);

		// loader.category has to be non-null by the time loading completes, or this line fails.
		categoryTitle.setText(loader.category.getName());
		
		setListAdapter(UIUtil.getCategoryListAdapter(this, loader.getCategoryVodItems(), itemClickListener));

		// The list is made visible only after its adapter is in place.
		getListView().setVisibility(View.VISIBLE);
	}

	public static void launchCategoryActivity(Context caller, String categoryId, String channelId) {
		Intent i = new Intent(caller, VideosCategoryActivity.class);
		i.putExtra(VideosCategoryActivity.CATEGORY_ID_KEY, categoryId);
		i.putExtra(VideosCategoryActivity.CHANNEL_ID, channelId);
		caller.startActivity(i);
	}
	
	public void launchLive(View view) {
		// channelId is null when the caller had no live channel, and it is passed on to the player
		// as is.
		Player.startPlayerActivityForResult(this, channelId,0,true);
	}
}
