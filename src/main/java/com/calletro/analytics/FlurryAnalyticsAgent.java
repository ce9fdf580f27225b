/*
 * Adapts the AnalyticsAgent calls to the static FlurryAgent SDK, so the instance holds only the
 * API key and each method is a single SDK call. Context-free session methods use the application
 * context.
 */
package com.calletro.analytics;

import android.content.Context;

import com.calletro.app.CustomApplication;
import com.flurry.android.FlurryAgent;

import java.util.Map;

public class FlurryAnalyticsAgent implements AnalyticsAgent {

	private String apiKey;
	
	
	public FlurryAnalyticsAgent(String apiKey) {
		super();
		this.apiKey = apiKey;
	}

	// The Flurry SDK takes the api key once, when it is built, and its sessions take only a Context.
	@Override
	public void initializeAnalyticsAgent() {
		new FlurryAgent.Builder().build(CustomApplication.getAppContext(), apiKey);
	}


	@Override
	public void startTrackingSession(Context ctx) {
		FlurryAgent.onStartSession(ctx);		
	}


	@Override
	public void startTrackingSession() {
		FlurryAgent.onStartSession(CustomApplication.getAppContext());
	}


	@Override
	public void logEvent(String eventId, Map<String, String> parameters) {
		FlurryAgent.logEvent(eventId, parameters);
	}


	@Override
	public void startTimedEvent(String eventId) {
		// The true flag marks the event as timed; it stays open until endTimedEvent is called with
		// the same id.
		FlurryAgent.logEvent(eventId, true);
	}


	@Override
	public void logEvent(String message) {
		FlurryAgent.logEvent(message);		
	}


	@Override
	public void logError(String errorId, String message, String errorClass) {
		FlurryAgent.onError(errorId, message, errorClass);		
	}


	@Override
	public void endTimedEvent(String eventId) {
		FlurryAgent.endTimedEvent(eventId);
	}


	@Override
	public void startTimedEvent(String eventId, Map<String, String> parameters) {
		// Timed event with parameters, closed by endTimedEvent like the no-parameter form.
		FlurryAgent.logEvent(eventId, parameters, true);
	}


	@Override
	public void stopTrackingSession() {
		FlurryAgent.onEndSession(CustomApplication.getAppContext());
	}

	@Override
	public void stopTrackingSession(Context ctx) {
		FlurryAgent.onEndSession(ctx);
	}
	
	@Override
	public void setUserID(String userID) {
		FlurryAgent.setUserId(userID);
	}	

}
