/*
 * Reports analytics as GoogleAnalyticsTracker page views under a path prefix; only logEvent and
 * logError send anything, and every other method is a no-op. The tracker and prefix are static, so
 * all instances share them, and each new instance overwrites the prefix.
 */
package com.calletro.analytics;

import android.content.Context;

import com.calletro.app.CustomApplication;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Map;

public class GoogleAnalyticsAgent implements AnalyticsAgent {

	private static GoogleAnalyticsTracker tracker = null;
	private static String pagePrefix = null;
	
	private String accountId;
	
	public GoogleAnalyticsAgent(String accountId) {
		super();
		this.accountId = accountId;
		// With no googleAnalyticsPrefix property, the prefix is "/" + bundle id + "/", e.g. "/b/"
		// for bundle id b.
		pagePrefix = AppData.getProperty("googleAnalyticsPrefix");
		if (StringUtil.isEmpty(pagePrefix)) {
			pagePrefix = "/" + OSUtil.getBundleId(CustomApplication.getAppContext()) + "/"; 
		}
	}

	@Override
	public void initializeAnalyticsAgent() {
		try {
			// The tracker is only set here, so logEvent does nothing until an agent has been
			// initialized.
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.startNewSession(accountId, CustomApplication.getAppContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startTrackingSession(Context ctx) {
		// no-op		
	}		

	@Override
	public void startTrackingSession() {
		// no-op		
	}

	@Override
	public void stopTrackingSession(Context ctx) {
		// no-op
	}	
	
	@Override
	public void stopTrackingSession() {
		// no-op
	}
	@Override
	public void logEvent(String event) {
		if (tracker != null) {
			try {
				// Page path is prefix plus event, e.g. "/b/" and "Play Channel" give "/b/Play
				// Channel"; dispatch sends it at once.
				String path = pagePrefix + event;
				tracker.trackPageView(path);
				tracker.dispatch();
			} catch (Exception e) { }
		}
	}

	@Override
	public void startTimedEvent(String eventId) {
		// no-op		
	}

	@Override
	public void endTimedEvent(String eventId) {
		// no-op
	}

	@Override
	public void logError(String errorId, String message, String errorClass) {
		// Errors become page views named errorId/errorClass/message, e.g. "E1", "IOException", "x"
		// give prefix + "E1/IOException/x".
		String eventId = errorId + "/" + errorClass + "/" + message;
		logEvent(eventId);
	}

	@Override
	public void logEvent(String eventId, Map<String, String> parameters) {
		// no-op
	}

	@Override
	public void startTimedEvent(String eventId, Map<String, String> parameters) {
		// no-op
	}

	@Override
	public void setUserID(String userID) {
		// no-op
	}
}
