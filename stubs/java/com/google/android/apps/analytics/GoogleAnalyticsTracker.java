/*
 * Stand-in for the Google Analytics for Android SDK v1 tracker: it sends and stores nothing; every
 * call only writes a line to the log. Only the members the app calls exist.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";

	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	private GoogleAnalyticsTracker() {
	}

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String accountId, Context context) {
		Log.d(TAG, "startNewSession " + accountId);
	}

	public void trackPageView(String pageUrl) {
		Log.d(TAG, "trackPageView " + pageUrl);
	}

	public boolean dispatch() {
		Log.d(TAG, "dispatch: nothing is sent");
		return false;
	}
}
