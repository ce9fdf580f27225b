/*
 * Main videos screen. onCreate hides the content, shows a spinner and starts a VideosViewLoader
 * given this activity. onLoadTaskCompleted marks loading as done, swaps the spinner for the
 * content, shows or hides the live and guide buttons, fills the recent and category strips with
 * click handlers, and shows the promoted program. Last of all it checks the launch intent for an
 * item to play, and onNewIntent does the same for later intents. The live and guide buttons do
 * nothing until loadingCompleted is set.
 */
package com.calletro.sport5.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calletro.activities.Player;
import com.calletro.model.APProgram;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.sport5.R;
import com.calletro.sport5.loaders.VideosViewLoader;
import com.calletro.sport5.util.TextUtil;
import com.calletro.sport5.util.UIUtil;
import com.calletro.util.AppData;
import com.calletro.util.BillingUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.UrlSchemeUtil;

public class VideosActivity extends Activity {

	protected LinearLayout recentContainer;
	protected LinearLayout allCategoriesContainer;

	protected View loadingIndicator;
	protected View contentContainer;

	protected VideosViewLoader loader;

	/**
	 * Stays false until onLoadTaskCompleted; launchLive and launchEPG check it before they read
	 * loader.liveChannel.
	 */
	protected boolean loadingCompleted = false;

	// Runs only Activity.onCreate, skipping this class's own setup
	public void onCreateSuper(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videos);

		contentContainer = findViewById(R.id.content);
		loadingIndicator = findViewById(R.id.progress);

		recentContainer = (LinearLayout) findViewById(R.id.recent_container);
		allCategoriesContainer = (LinearLayout) findViewById(R.id.all_category_container);

		TextUtil.setHeaderTitleStyle((TextView) findViewById(R.id.header_title));
		TextUtil.setSubHeaderTitleStyle((TextView) findViewById(R.id.recent_header_title));
		TextUtil.setSubHeaderTitleStyle((TextView) findViewById(R.id.categories_header_title));
		TextUtil.setSupportButtonStyle((TextView) findViewById(R.id.supportmail_btn));

		// The content stays hidden behind the spinner until onLoadTaskCompleted reverses both
		// views.
		contentContainer.setVisibility(View.GONE);
		loadingIndicator.setVisibility(View.VISIBLE);

		loader = new VideosViewLoader(this);
		loader.load();
	}

	@Override
	public void onStart() {
		BillingUtil.registerPurchaseListeners();
		super.onStart();
	}

	@Override
	public void onDestroy() {

		APMessageBroker.getInstance().clear();

		super.onDestroy();
	}

	public void onLoadTaskCompleted() {

		loadingCompleted = true;

		contentContainer.setVisibility(View.VISIBLE);
		loadingIndicator.setVisibility(View.GONE);

		// Both buttons use the same condition, so they are always shown or hidden together.
		findViewById(R.id.launchLive).setVisibility(loader.isShowingLiveChannel() ? View.VISIBLE : View.GONE);
		findViewById(R.id.launchEPG).setVisibility(loader.isShowingLiveChannel() ? View.VISIBLE : View.GONE);

		UIUtil.populateScrolView(this, recentContainer,
				loader.getRecentHolders(), R.layout.video_recent_item,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each populated view has to carry a String tag holding the item id; a tag
						// of any other type would fail this cast.
						String itemId = (String) v.getTag();
						Player.startPlayerActivity(VideosActivity.this, itemId);
					}
				}, true);

		UIUtil.populateScrolView(this, allCategoriesContainer,
				loader.getAllCategoriesHolders(),
				R.layout.video_category_item, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String categoryId = (String) v.getTag();
				// When the loader has no live channel, the category screen receives a null channel
				// id.
				VideosCategoryActivity.launchCategoryActivity(
						VideosActivity.this, categoryId, loader.liveChannel == null? null: loader.liveChannel.getId());
			}
		}, false);

		APProgram promoted = loader.getPromotedProgram();

		if (promoted != null) {
			findViewById(R.id.promoted_content).setVisibility(View.VISIBLE);
			TextView promotedTitle = (TextView) findViewById(R.id.promoted_title);
			promotedTitle.setText(promoted.getName());

			TextUtil.setVSCurrentPromotedProgramTitle(promotedTitle);
			TextView onAir = (TextView) findViewById(R.id.on_air);
			TextUtil.setOnAirStyle(onAir);
		}

		// Runs after the screens are populated and reads the original launch intent; onNewIntent
		// does not replace what getIntent returns, so later intents are handled only there.
		UrlSchemeUtil.playItem(this, this.getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		UrlSchemeUtil.playItem(this, intent);
	}

	public void launchLive(View view) {

		if (loadingCompleted) {
			Player.startPlayerActivityForResult(this, loader.liveChannel.getId(), 0, true);
		}
	}

	public void launchEPG(View view) {

		if (loadingCompleted) {
			ProgramGuideActivity.launchEPG(this, loader.liveChannel.getId());
		}
	}

	public void openSupportMail(View v) {
		// Subject is the two subject strings and the app version, joined by single spaces.
		String subject = this.getString(R.string.suppurt_subject_1) + " "
				+ this.getString(R.string.suppurt_subject_2) + " "
				+ OSUtil.getAppVersion(this);

		// The recipient comes from the account's "support_mail" extension, cast to String.
		String to = (String) AppData.getInstace()
				.getAccount().getExtension("support_mail");

		// The body is four blank lines followed by a dashed separator line.
		OSUtil.launchSupportMail(this, to, subject, "\n\n\n\n" + "------------");
	}
}
