package com.calletro.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import unnamed.RateClickListener;
import unnamed.RateLaterClickListener;
import unnamed.CancelClickListener;

/**
 * A class to manage all appirater functionality.
 */
public class APRater {

	private static final int NO_VALUE = -1;
	private static final int INITIAL_COUNT = 1;
	private static final boolean DEFAULT_FLAG = false;

	/**
	 * Keys to preferences stored by appirater
	 */
	private static final String FIRST_USE_DATE_KEY = "APPIRATER_FIRST_USE_DATE";

	private static final String REMINDER_REQUEST_DATE_KEY = "APPIRATER_REMINDER_REQUEST_DATE";

	private static final String USE_COUNT_KEY = "APPIRATER_USE_COUNT";

	private static final String SIG_EVENT_COUNT_KEY = "APPIRATER_SIG_EVENT_COUNT";

	private static final String CURRENT_VERSION_KEY = "APPIRATER_CURRENT_VERSION";

	private static final String RATED_CURRENT_VERSION_KEY = "APPIRATER_RATED_CURRENT_VERSION";

	private static final String DECLINED_TO_RATE_KEY = "APPIRATER_DECLINED_TO_RATE";

	private int ratingDays = 0;		//the number of days a user must use the app before we can ask him to rate

	private int ratingUses = 0;		//the number of app uses before we can ask the user to rate the application

	private Context context;

	private Date firstUseDate;

	private int useCount;

	private int sigEventCount;

	private int currentVersion;

	private boolean ratedCurrentVersion;

	private boolean declinedToRate;

	private Date reminderRequestDate;

	/**
	 * Constructor for the <code>APRater</code>, loads the stored rater state.
	 * @param context a <code>Context</code> for the application
	 */
	public APRater(Context context) {
		this.context = context;
		// Thresholds come from the account held in AppData, so that account must be set before a
		// rater is created.
		ratingDays = AppData.getInstace().getAccount().getRater_days();
		ratingUses = AppData.getInstace().getAccount().getRater_uses();
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(this.context);
		// NO_VALUE (-1) marks a date never stored; savePreferences writes -1 for a null date so
		// the two match.
		long firstUseDateLong = preferenceUtil.getLongPref(FIRST_USE_DATE_KEY, NO_VALUE);
		if (NO_VALUE != firstUseDateLong) {
			firstUseDate = new Date(firstUseDateLong);
		}
			
		long reminderRequestDateLong = preferenceUtil.getLongPref(REMINDER_REQUEST_DATE_KEY, NO_VALUE);
		if (NO_VALUE != reminderRequestDateLong) {
			reminderRequestDate = new Date(reminderRequestDateLong);
		}
			
		useCount = preferenceUtil.getIntPref(USE_COUNT_KEY, 0);
		sigEventCount = preferenceUtil.getIntPref(SIG_EVENT_COUNT_KEY, 0);
		currentVersion = preferenceUtil.getIntPref(CURRENT_VERSION_KEY, 0);
		ratedCurrentVersion = preferenceUtil.getBooleanPref(RATED_CURRENT_VERSION_KEY, DEFAULT_FLAG);
		declinedToRate = preferenceUtil.getBooleanPref(DECLINED_TO_RATE_KEY, DEFAULT_FLAG);
	}

	/**
	 * Returns the context of the given rater.
	 */
	public static Context getContext(APRater rater) {
		return rater.context;
	}

	/**
	 * This function saves the date that a user will rate the application at a later stage
	 * @param rater the rater to update
	 * @param reminderRequestDate the <code>Date</code> at which the reminder was requested
	 */
	public static void saveReminderRequestDate(APRater rater, Date reminderRequestDate) {
		rater.reminderRequestDate = reminderRequestDate;
	}

	/**
	 * Marks the current version as rated; the flag argument is not used.
	 */
	public static void setRatedCurrentVersion(APRater rater, boolean rated) {
		rater.ratedCurrentVersion = true;
	}

	/**
	 * Stores the current state of the given rater in the preferences.
	 */
	public static void storePreferences(APRater rater) {
		rater.savePreferences();
	}

	/**
	 * Marks that the user declined to rate the application; the flag argument is not used.
	 */
	public static void setDeclinedToRate(APRater rater, boolean yes) {
		rater.declinedToRate = true;
	}

	/**
	 * This function records an application launch and, when requested, displays the rating dialog
	 */
	private void handleLaunch(boolean isForeground) {
		int app_version = NO_VALUE;
		try {
			app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			//@ TODO try to resolve the issue here
		}
		if (currentVersion == NO_VALUE) {
			currentVersion = app_version;
		}
		// On the same version this launch is counted. A different version starts over with first
		// use set to now and a use count of 1, and clears the rated, declined and reminder state.
		if (currentVersion == app_version) {
			if (firstUseDate == null) {
				firstUseDate = new Date();
			}
			useCount++;
		} else {
			// new version, reset the application	
			currentVersion = app_version;
			firstUseDate = new Date();
			useCount = INITIAL_COUNT;
			sigEventCount = 0;
			ratedCurrentVersion = DEFAULT_FLAG;
			declinedToRate = DEFAULT_FLAG;
			reminderRequestDate = null;
		}
		// Saved before the prompt check, so the launch is counted even when no dialog is shown.
		savePreferences(); // store the configuration for the rater
		
		// check if we need to present the rate your application dialog
		if(isForeground && shouldShowPrompt()){ // don't show a dialog if we be changing orientation
			// The dialog also needs a network connection; the counters are already stored either
			// way.
			if(isNetworkAvailable())
				showRatingDialog();
		}
	}

	/**
	 * This method checks whether the device has access to the network
	 * @return <code>true</code> if a network connection is available
	 */
	private boolean isNetworkAvailable() {
		return OSUtil.hasNetworkConnection(context);
	}
	
	/**
	 * This function will display the rating dialog
	 */
	private void showRatingDialog() {
		Dialog rateDialog = new Dialog(context);
		CharSequence title = "";
		try {
			title = context.getPackageManager().getApplicationLabel(
					context.getPackageManager().getApplicationInfo(context.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			//@ TODO try to resolve the issue here
		}
		// The application label is the format argument for the title, message and rate button
		// texts.
		rateDialog.setTitle(String.format(context.getString(OSUtil.getStringResourceIdentifier("rater_title")), 
				title));
		// Layout, string and view ids are looked up by name, so the rater_dialog layout must
		// contain the message area and all three button ids.
		rateDialog.setContentView(OSUtil.getLayoutResourceIdentifier("rater_dialog"));
		// update messsage with the application name
		TextView ratingMessage = (TextView)rateDialog.findViewById(OSUtil.getResourceId("appirater_message_area"));
		ratingMessage.setText(String.format(context.getString(OSUtil.getStringResourceIdentifier("rater_message")), 
				title));
		
		// set the button click listeners
		Button rateButton = (Button)rateDialog.findViewById(OSUtil.getResourceId("appirater_rate_button"));
		rateButton.setText(String.format(context.getString(OSUtil.getStringResourceIdentifier("rate_btn")),title));
		Button rateLaterButton = (Button)rateDialog.findViewById(OSUtil.getResourceId("appirater_rate_later_button"));
		Button cancelButton = (Button)rateDialog.findViewById(OSUtil.getResourceId("appirater_cancel_button"));
		
		rateButton.setOnClickListener(new RateClickListener(this, rateDialog));
		rateLaterButton.setOnClickListener(new RateLaterClickListener(this, rateDialog));
		cancelButton.setOnClickListener(new CancelClickListener(this, rateDialog));
		
		// show the dialog
		rateDialog.show();
		
		return;
	}

	/**
	 * Records a significant event and, when requested, displays the rating dialog
	 */
	private void handleSignificantEvent(boolean isClick) {
		int app_version = NO_VALUE;
		try {
			app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			//@ TODO try to resolve the condition
		}
		if (currentVersion == NO_VALUE) {
			currentVersion = app_version;
		}
			
		// Unlike a launch, a version change here leaves the first use date unset, sets the use
		// count to 0 and starts the event count at 1.
		if (currentVersion == app_version) {
			if (firstUseDate == null)	// if the first use of the application is not set then set it now
				firstUseDate = new Date();
			sigEventCount++;
		} else {
			currentVersion = app_version;
			// new version, all counting values are reset
			firstUseDate = null;
			useCount = 0;
			sigEventCount = INITIAL_COUNT;
			ratedCurrentVersion = DEFAULT_FLAG;
			declinedToRate = DEFAULT_FLAG;
			reminderRequestDate = null;
		}
		savePreferences();
		if(isClick && shouldShowPrompt()){
			if(isNetworkAvailable())
				showRatingDialog();
		}
	}

	/**
	 * Reloads the rater state from the preferences
	 */
	private void loadPreferences() {
		// Reads the same keys and defaults as the constructor. Counts not stored become 0 and
		// flags false, while a missing date leaves the field as it was rather than clearing it.
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(context);
		long firstUseDateLong = preferenceUtil.getLongPref(FIRST_USE_DATE_KEY, NO_VALUE);
		if (NO_VALUE != firstUseDateLong) {
			firstUseDate = new Date(firstUseDateLong);
		}
			
		long reminderRequestDateLong = preferenceUtil.getLongPref(REMINDER_REQUEST_DATE_KEY, NO_VALUE);
		if (NO_VALUE != reminderRequestDateLong) {
			reminderRequestDate = new Date(reminderRequestDateLong);
		}
			
		useCount = preferenceUtil.getIntPref(USE_COUNT_KEY, 0);
		sigEventCount = preferenceUtil.getIntPref(SIG_EVENT_COUNT_KEY, 0);
		currentVersion = preferenceUtil.getIntPref(CURRENT_VERSION_KEY, 0);
		ratedCurrentVersion = preferenceUtil.getBooleanPref(RATED_CURRENT_VERSION_KEY, DEFAULT_FLAG);
		declinedToRate = preferenceUtil.getBooleanPref(DECLINED_TO_RATE_KEY, DEFAULT_FLAG);
	}
	
	/**
	 * This function updates the content values stored in the preferences
	 */
	private void savePreferences() {
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(context);
		// Keys written here must match those read in the constructor and in loadPreferences.
		preferenceUtil.setLongPref(FIRST_USE_DATE_KEY, firstUseDate != null ? firstUseDate.getTime() : -1);
		preferenceUtil.setLongPref(REMINDER_REQUEST_DATE_KEY, reminderRequestDate != null ? reminderRequestDate.getTime() : -1);
		preferenceUtil.setIntPref(USE_COUNT_KEY, useCount);
		preferenceUtil.setIntPref(SIG_EVENT_COUNT_KEY, sigEventCount);
		preferenceUtil.setIntPref(CURRENT_VERSION_KEY, currentVersion);
		preferenceUtil.setBooleanPref(RATED_CURRENT_VERSION_KEY, ratedCurrentVersion);
		preferenceUtil.setBooleanPref(DECLINED_TO_RATE_KEY, declinedToRate);
	}

	/**
	 * Records a launch when the application enters the foreground and may display
	 * the rate your application dialog
	 */
	public void appEnteredForeground(boolean isClick) {
		handleLaunch(isClick);
	}

	/**
	 * Records an application launch and checks whether it should display the
	 * rate your application dialog to the user
	 */
	public void appLaunched(boolean isClick) {
		handleLaunch(isClick);
	}

	/**
	 * If the user completed a significant event we should increased our internal counter.
	 * Depending on the current state of the rate your application values we may or may 
	 * not display a prompt to tell the user that he should rate the application.  
	 * @param isClick indicate whether the method invocation was created due to the user clicking on
	 * the screen
	 */
	public void userDidSignificantEvent(boolean isClick) {
		// The event is stored before the prompt check, so it counts whether or not the dialog
		// appears.
		recordSignificantEvent();
		if(isClick && shouldShowPrompt()){ // don't show a dialog if we be changing orientation
			if(isNetworkAvailable())
				showRatingDialog();
		}
	}

	/**
	 * This method processes the request to record a significant event and update the SharedPreferences
	 * based on the result of that event.  
	 */
	private void recordSignificantEvent() {
		int app_version = NO_VALUE;
		try {
			app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			//@ TODO try to resolve the condition
		}
		if (currentVersion == NO_VALUE) {
			currentVersion = app_version;
		}
			
		if (currentVersion == app_version) {
			if (firstUseDate == null)	// if the first use of the application is not set then set it now
				firstUseDate = new Date();
			sigEventCount++;		// increase the event count
		} else {
			currentVersion = app_version;
			// new version, all counting values are reset
			firstUseDate = null;
			useCount = 0;
			sigEventCount = INITIAL_COUNT;
			ratedCurrentVersion = DEFAULT_FLAG;
			declinedToRate = DEFAULT_FLAG;
			reminderRequestDate = null;
		}
		savePreferences();
	}

	/**
	 * This method checks to see if we have enough information to display the rate your application prompt
	 * to the user
	 * @return <code>true</code> if we should display the prompt, otherwise <code>false</code>
	 */
	private boolean shouldShowPrompt() {
		// Declining or rating suppresses the prompt until a new app version resets both flags.
		if(declinedToRate || ratedCurrentVersion) // this user wants to be ignored 
			return false;
		Date now = new Date();
		// While a reminder date is set, only the one-day wait decides. The prompt needs strictly
		// more than 86,400,000 ms since the request, and the day and use thresholds are not
		// consulted.
		if(reminderRequestDate != null) {
			long reminderLong = now.getTime() - reminderRequestDate.getTime();		//the length of time since the user requested a reminder
			long reminderDays = 1 * 24 * 60 * 60 * 1000;		//one days worth of milliseconds
			if(reminderLong > reminderDays)
				return true;
		}
		else {
			long timeSinceFirstLaunch = firstUseDate != null ? now.getTime() - firstUseDate.getTime() : 0;		// the time since the application was first launched
			// 24L makes the product long. With int arithmetic, 25 days would be 2,160,000,000 ms,
			// past Integer.MAX_VALUE (2,147,483,647), and would wrap negative. For example,
			// ratingDays 3 gives 259,200,000 ms.
			long timeUntilRate = ratingDays * 24L * 60 * 60 * 1000;		// the time until the rate your application prompt should be displayed
			// A threshold of 0 turns that criterion off; reaching either the day threshold or the
			// use threshold is enough.
			if(timeUntilRate != 0 && timeSinceFirstLaunch >= timeUntilRate)
				return true;
			// check if the application has been launched enough times
			else if(ratingUses != 0 && useCount >= ratingUses)
				return true;	// the application should be displayed to the user
		}
		return false;
	}


	/**
	 * Same bookkeeping as handleLaunch, but never shows the dialog.
	 */
	private void recordLaunch() {
		int app_version = NO_VALUE;
		try {
			app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			//@ TODO try to resolve the condition
		}
		if (currentVersion == NO_VALUE) {
			currentVersion = app_version;
		}
			
		if (currentVersion == app_version) {
			if (firstUseDate == null)	// if the first use of the application is not set then set it now
				firstUseDate = new Date();
			useCount++;
		} else {
			currentVersion = app_version;
			// new version, all counting values are reset
			firstUseDate = new Date();
			useCount = INITIAL_COUNT;
			sigEventCount = 0;
			ratedCurrentVersion = DEFAULT_FLAG;
			declinedToRate = DEFAULT_FLAG;
			reminderRequestDate = null;
		}
		savePreferences(); // store the configuration for the rater
	}

}
