/*
 * Sends app analytics to every agent in the shared agent list: initAgentList builds the list from
 * app properties and the account, and each other method reads it from
 * AppData.getAnalyticsAgentList and forwards the same call to each agent in turn. Every method
 * catches Throwable, so an analytics failure never reaches the caller. The string constants are
 * event names and parameter keys, passed as event ids or map keys.
 */
package com.calletro.analytics;

import android.content.Context;
import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APAccount;
import com.calletro.util.AppData;
import com.calletro.util.StringUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import unnamed.AccountAlertInfo;

public class AnalyticsAgentUtil {

	/**
	 * Event names are passed unchanged to agents; the Google agent appends them to its page path.
	 */
	public static final String APPLICATION_STARTED = "Application Started";
	public static final String APPLICATION_PRELOAD_VIEW = "Application Preload Viewed";
	public static final String SPLASH_IMAGE_DISPLAYED = "Splash Image Displayed";
	
	public static final String FACEBOOK_DIALOG_DISPLAYED = "Facebook Dialog Displayed";
    public static final String PLAY_CHANNEL = "Play Channel";

    public static final String NEW_ITEMS_PAGE_OPENED = "New Items Viewed";
    public static final String MOST_VIEWED_PAGE_OPENED = "Most Viewed Items Page Opened";
    
    public static final String CATEGORY_ID = "Category Id";
    public static final String CATEGORY_NAME = "Category Name";
    public static final String CATEGORY_VIEW = "Category Viewed";
    public static final String PLAY_VOD_ITEM = "Play VOD Item";
    
    public static final String VOUCHER_CREATED = "Voucher created";
    public static final String VOUCHER_CREATION_FAILURE = "Voucher creation failed";
    public static final String VOUCHER_CREATION_FALLBACK = "Voucher creation fallback";
    
    public static final String VIDEO_PREROLL_PLAYED = "Video Preroll Played";
    public static final String NATIVE_WEBVIEW_DISPLAYED = "Native Webview Displayed";
    public static final String WEBVIEW_OPENED = "WebView Opened";
    public static final String EXTERNAL_URL_OPENED = "External URL Opened";
    public static final String ABOUT_PAGE_OPENED = "About Page Opened";
    public static final String SUPPORT_EMAIL_OPENED = "Support Email View Opened";
    
    public static final String SHARE_ON_FACEBOOK = "Share on Facebook";
    public static final String SHARE_ON_TWITTER = "Share on Twitter";
    public static final String FB_OPENGRAPH_ACTION = "Open graph action posted";
    public static final String SMS_MESSAGE_SENT = "SMS Message Sent";
    public static final String TELL_A_FRIEND = "Tell a Friend";
    
    public static final String OVERLAY_FAVORITE_ITEM_ADDED = "Favorite Item Added";
    public static final String OVERLAY_FAVORITE_ITEM_REMOVED = "Favorite Item Removed";
    
    public static final String EXCEPTION = "Exception";
    
    // dimensions
    public static final String PREROLL_URL = "Video PreRoll URL"; 
    public static final String URL_PATH = "URL Path";
    public static final String VOD_ITEM_ID = "VOD Item Id";
    public static final String VOD_ITEM_SHOW_NAME = "Show Name";
    public static final String IS_FREE = "Free/Paid";
    public static final String ID = "Id";
    public static final String TITLE = "Title";

    /**
     * Purchase event name and its parameter keys.
     */
    public static final String ITEM_PURCHASED = "Purchase";
    public static final String PRODUCT_ID = "Product id";
    public static final String ORDER_ID = "Order id";
    
    public static final String FB_ACTION_NAME = "Action name";
	   
    public static final String VOUCHER_TEMPLATE_ID = "Voucher template id";

	/**
	 * Logs only the class name and message at debug level; the stack trace is dropped.
	 */
	private static void logException(Throwable th) {
    	Log.d(AnalyticsAgentUtil.class.getSimpleName(), "Exception " + th.getClass().getSimpleName() + " " + th.getMessage());
    }
	
	/**
	 * Ends a timed event started by logTimedEvent with the same name.
	 */
	public static void endTimedEvent(String event) {
		try {
			LinkedList<AnalyticsAgent> agents = AppData.getAnalyticsAgentList();
			Iterator<AnalyticsAgent> iter = agents.iterator();
			while (iter.hasNext()) {
				AnalyticsAgent agent = iter.next();
				agent.endTimedEvent(event);
			}		
		} catch (Throwable th) {
        	logException(th);
		}
	}
	
	/**
	 * Google key precedence: the googleAnalyticsKey app property wins, and the account's system
	 * analytics account is the fallback. For example, an empty property, an account value "K" and
	 * disableGoogleAnalytics false give one Google agent with "K".
	 */
	public static LinkedList<AnalyticsAgent> initAgentList(APAccount apAccount) {
		LinkedList<AnalyticsAgent> agents = new LinkedList<AnalyticsAgent>();
		try {
			AnalyticsAgent agent;
			String googleAnalyticsKey = AppData.getProperty("googleAnalyticsKey");
			if (StringUtil.isEmpty(googleAnalyticsKey)) {
				googleAnalyticsKey = apAccount.getSystem_analytics_account();
			}
			boolean disableGoogleAnalytics = AppData.getBooleanProperty("disableGoogleAnalytics");
			String flurryKey = apAccount.getFlurry_account();
			if (!StringUtil.isEmpty(flurryKey)) {
				// The agent is added before it is initialized, so an exception during
				// initialization still leaves it in the returned list.
				agent =  new FlurryAnalyticsAgent(flurryKey);
				agents.add(agent);
				agent.initializeAnalyticsAgent();
				// Only the Flurry agent gets a user id, taken from AccountAlertInfo.getUUID.
				agent.setUserID(AccountAlertInfo.getUUID(CustomApplication.getAppContext()));
			}
			// disableGoogleAnalytics turns off the Google agent even when a key is present;
			// Flurry, if any, always comes first in the list.
			if (!StringUtil.isEmpty(googleAnalyticsKey) && !disableGoogleAnalytics) {
				agent =  new GoogleAnalyticsAgent(googleAnalyticsKey);
				agents.add(agent);
				agent.initializeAnalyticsAgent();
			}
		} catch (Throwable th) {
        	logException(th);
		}
		// Returns whatever was built before any failure; the list is empty when neither key is
		// set.
		return agents;
	}

	public static void logError(String errorId, String message, String errorClass) {
		try {
			LinkedList<AnalyticsAgent> agents = AppData.getAnalyticsAgentList();
			Iterator<AnalyticsAgent> iter = agents.iterator();
			while (iter.hasNext()) {
				AnalyticsAgent agent = iter.next();
				agent.logError(errorId, message, errorClass);
			}		
		} catch (Throwable th) {
        	logException(th);
		}
	}
	
	public static void logEvent(String event) {
		try {
			LinkedList<AnalyticsAgent> agents = AppData.getAnalyticsAgentList();
			Iterator<AnalyticsAgent> iter = agents.iterator();
			while (iter.hasNext()) {
				AnalyticsAgent agent = iter.next();
				agent.logEvent(event);
			}		
		} catch (Throwable th) {
        	logException(th);
		}
	}
	
	/**
	 * Parameter maps are keyed by the dimension constants above; each agent decides whether it
	 * uses them.
	 */
	public static void logEvent(String eventId, Map<String,String> parameters) {
		try {
			LinkedList<AnalyticsAgent> agents = AppData.getAnalyticsAgentList();
			Iterator<AnalyticsAgent> iter = agents.iterator();
			while (iter.hasNext()) {
				AnalyticsAgent agent = iter.next();
				agent.logEvent(eventId, parameters);
			}		
		} catch (Throwable th) {
        	logException(th);
		}
	}
	
	/**
	 * Starts a timed event in each agent; pair it with endTimedEvent using the same name.
	 */
	public static void logTimedEvent(String event) {
		try {
			LinkedList<AnalyticsAgent> agents = AppData.getAnalyticsAgentList();
			Iterator<AnalyticsAgent> iter = agents.iterator();
			while (iter.hasNext()) {
				AnalyticsAgent agent = iter.next();
				agent.startTimedEvent(event);
			}		
			
		} catch (Throwable th) {
        	logException(th);
		}

	}

	public static void logTimedEvent(String event, Map<String,String> parameters) {
		
		try {
			LinkedList<AnalyticsAgent> agents = AppData.getAnalyticsAgentList();
			Iterator<AnalyticsAgent> iter = agents.iterator();
			while (iter.hasNext()) {
				AnalyticsAgent agent = iter.next();
				agent.startTimedEvent(event, parameters);
			}		
		} catch (Throwable th) {
		}
		
	}

	/**
	 * Per-Activity session start; the context is handed to each agent, and
	 * stopActivityTrackingSessions must be called with the matching context.
	 */
	public static void startActivityTrackingSessions(Context ctx) {
		try {
			LinkedList<AnalyticsAgent> agents = AppData.getAnalyticsAgentList();
			Iterator<AnalyticsAgent> iter = agents.iterator();
			while (iter.hasNext()) {
				AnalyticsAgent agent = iter.next();
				agent.startTrackingSession(ctx);
			}
		} catch (Throwable th) {
        	logException(th);
		}
		
	}	
	
	public static void stopActivityTrackingSessions(Context ctx) {
		try {
			LinkedList<AnalyticsAgent> agents = AppData.getAnalyticsAgentList();
			Iterator<AnalyticsAgent> iter = agents.iterator();
			while (iter.hasNext()) {
				AnalyticsAgent agent = iter.next();
				agent.stopTrackingSession(ctx);
			}
		} catch (Throwable th) {
        	logException(th);
		}
		
	}
}
