package com.calletro.analytics;

import android.content.Context;

import java.util.Map;

/**
 * One analytics back end. AnalyticsAgentUtil hands every event to each agent that AppData holds.
 */
public interface AnalyticsAgent {

	void initializeAnalyticsAgent();

	void startTrackingSession(Context ctx);

	void startTrackingSession();

	void stopTrackingSession(Context ctx);

	void stopTrackingSession();

	void logEvent(String event);

	void logEvent(String eventId, Map<String, String> parameters);

	void startTimedEvent(String eventId);

	void startTimedEvent(String eventId, Map<String, String> parameters);

	void endTimedEvent(String eventId);

	void logError(String errorId, String message, String errorClass);

	void setUserID(String userID);
}
