/*
 * Shows the program guide for one channel, grouped into day sections. onCreate reads the channel
 * id from the launching intent, hands it to a ProgramGuideLoader together with this activity, and
 * starts the load. onLoadTaskCompleted receives the programs keyed by day, fills the promoted
 * block, adds a subheader row and then one row per program, and finally hides the spinner.
 * launchEPG is the entry point other screens use to open this activity, and launchLive starts the
 * player on the stored channel.
 */
package com.calletro.sport5.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calletro.activities.Player;
import com.calletro.model.APProgram;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.sport5.R;
import com.calletro.sport5.loaders.ProgramGuideLoader;
import com.calletro.sport5.util.TextUtil;
import com.calletro.util.BillingUtil;
import com.calletro.util.DateUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ProgramGuideActivity extends Activity { 
	
	/**
	 * Intent extra key that launchEPG writes and onCreate reads.
	 */
	public static final String CHANNEL_ID = "channelId";
	
	ProgramGuideLoader loader;
	
	ViewGroup pgContainer;
	TextView watchLive;
	
	String channelId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_program_guide);
		
		TextUtil.setHeaderTitleStyle((TextView)findViewById(R.id.header_title));
		
		pgContainer = (ViewGroup) findViewById(R.id.pg_content);
		
		watchLive = (TextView) findViewById(R.id.live_watch);
		TextUtil.setWatchLiveStyle(watchLive);
		
		// The id stays null if the activity was started without the extra; it is passed on
		// unchanged to the loader and to the player.
		channelId = getIntent().getStringExtra(CHANNEL_ID);
		loader = new ProgramGuideLoader(this,channelId );
		loader.load();
	}
	
	@Override
	public void onStart() {
		BillingUtil.registerPurchaseListeners();
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		
		// Clears the shared broker instance obtained through getInstance, not a copy owned by this
		// activity.
		APMessageBroker.getInstance().clear();
			
		super.onDestroy();
	}
	
	/**
	 * HashMap iteration order is unspecified, so day sections can appear in any order, whatever
	 * order the loader used when filling the map.
	 */
	public void onLoadTaskCompleted(HashMap<String, List<APProgram> > program) {
		
		APProgram promoted = loader.getPromotedProgram();
		
		// The promoted block is made visible only when the live channel is not hidden and a
		// promoted program exists; otherwise it keeps the visibility set in the layout.
		if (!loader.hideLiveChannel && promoted != null) {
			findViewById(R.id.promoted_content).setVisibility(View.VISIBLE);
			TextView cTitle = (TextView)findViewById(R.id.current_title);
			cTitle.setText(promoted.getName());
			TextUtil.setCurrentPromotedProgramTitle(cTitle);
		} 
		
		// Fixed row heights, converted from dp to pixels: 20 dp for day subheaders and 45 dp for
		// program rows.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,OSUtil.convertDPToPixels(20));
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,OSUtil.convertDPToPixels(45));
		
		LayoutInflater inflater = OSUtil.getLayoutInflater(this);
		
		View v;
		TextView title;
		for (String sub : program.keySet()) {
			v = inflater.inflate(R.layout.video_pg_subheader, null);
			v.setLayoutParams(layoutParams);
			
			title = (TextView)v.findViewById(R.id.sub_header_title);
			// Splits on a literal dot, so each key needs at least two dot-separated parts; for a
			// key "a.b.c" the header reads the day string followed by " (a.b) ".
			String[] dateArr = sub.split("\\.");
			title.setText(DateUtil.getDayString(sub) + " (" + dateArr[0] +
					"." + dateArr[1] + ") ");
			TextUtil.setSubHeaderTitleStyle(title);
			
			pgContainer.addView(v);
			
			List<APProgram> subPrograms = program.get(sub);
			int count = 0;
			int numOfPrograms = subPrograms.size();
			
			for (APProgram p : subPrograms) {
				
				String startTime = p.getStarts_at();
				
				v = inflater.inflate(R.layout.video_pg_item, null);
				v.setLayoutParams(layoutParams2);
				
				TextView tv = (TextView) v.findViewById(R.id.program_time);
				tv.setText(StringUtil.parseOrderDateTime(startTime, false));
				TextUtil.setProgramTimeStyle(tv);
					
				tv = (TextView)v.findViewById(R.id.program_description);
				tv.setText(p.getName());
				TextUtil.setProgramDescriptionStyle(tv);
					
				pgContainer.addView(v);
					
				// Pre-increment makes count equal the rows added so far, so only the last row of a
				// day hides its divider; with 3 programs that happens on the third pass, and an
				// empty list adds no rows at all.
				if (++count == numOfPrograms) {
					v.findViewById(R.id.cell_divider).setVisibility(View.GONE);
				}
			}
		}
		
		
		findViewById(R.id.watch_live_container).setVisibility(loader.hideLiveChannel ? View.GONE : View.VISIBLE);
		
		// The spinner is hidden only after every row has been added.
		findViewById(R.id.progress).setVisibility(View.GONE);
		
	}
	
	public static void launchEPG(Context caller, String channelId) {
		Intent i = new Intent(caller, ProgramGuideActivity.class);
		i.putExtra(ProgramGuideActivity.CHANNEL_ID, channelId);
		caller.startActivity(i);
	}
	
	/**
	 * The View parameter fits the layout onClick handler signature; the view itself is not used.
	 */
	public void launchLive(View view) {
		Player.startPlayerActivityForResult(this, channelId,0,true);
	}
}
