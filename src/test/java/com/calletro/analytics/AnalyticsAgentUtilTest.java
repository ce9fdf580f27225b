/*
 * Replaces FlurryAgent's logging methods with a recorder, then loads the account so that its
 * analytics settings build the agent list. The test logs four events and checks both what Flurry
 * recorded and what the Google Analytics tracker wrote to the log.
 */
package com.calletro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calletro.CalletroTests;
import com.calletro.util.AppData;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/**
 * The account's Flurry key and its Google Analytics account give AnalyticsAgentUtil its two
 * agents; events, events with parameters and timed events reach Flurry (recorded here by a test
 * shadow of FlurryAgent) and plain events reach the Google Analytics v1 stand-in as page views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsAgentUtilTest.FlurryRecorder.class, instrumentedPackages = "com.flurry.android")
public class AnalyticsAgentUtilTest {

    /** Records the events the app hands to FlurryAgent. */
    @Implements(FlurryAgent.class)
    public static class FlurryRecorder {
        /**
         * The list is static, so it outlives each test; the setup clears it before every account
         * load.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event) {
            events.add(event);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> parameters) {
            // Parameters are appended through the map's string form, so an event comes out as, for
            // example, "Favorite Item Added {VOD Item Name=Derby highlights}".
            events.add(event + " " + parameters);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> parameters, boolean timed) {
            // A timed event gets a "timed " prefix, so the assertion can tell it apart from a
            // plain event with the same parameters.
            events.add((timed ? "timed " : "") + event + " " + parameters);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }

        @Implementation
        protected static void endTimedEvent(String event) {
            events.add("end " + event);
        }
    }

    @BeforeClass
    public static void startServers() {
        // The player tests' server data is used here too; it holds the account that carries the
        // analytics settings.
        CalletroTests.start("src/test/resources/calletro-player");
    }

    @Before
    public void loadTheAccount() throws Exception {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        // The recorder is cleared before the account loads, so only events from that load and from
        // the test itself remain in it.
        FlurryRecorder.events.clear();
        CalletroTests.loadAccount();
    }

    @Test
    public void eventsReachFlurryAndGoogleAnalytics() {
        // The order is part of the check: Flurry comes first and Google Analytics second.
        assertEquals(2, AppData.getAnalyticsAgentList().size());
        assertTrue(AppData.getAnalyticsAgentList().get(0) instanceof FlurryAnalyticsAgent);
        assertTrue(AppData.getAnalyticsAgentList().get(1) instanceof GoogleAnalyticsAgent);
        assertTrue(FlurryRecorder.events.contains("Application Started"));

        AnalyticsAgentUtil.logEvent("Category Viewed");
        AnalyticsAgentUtil.logEvent("Favorite Item Added", Map.of("VOD Item Name", "Derby highlights"));
        AnalyticsAgentUtil.logTimedEvent("Play VOD Item", Map.of("Show Name", "Football"));
        AnalyticsAgentUtil.endTimedEvent("Play VOD Item");

        // The sublist starts at "Category Viewed", which leaves out any events logged while the
        // account loaded. The four calls must then appear in exactly this order, with nothing
        // between them.
        assertEquals(List.of("Category Viewed", "Favorite Item Added {VOD Item Name=Derby highlights}",
                "timed Play VOD Item {Show Name=Football}", "end Play VOD Item"),
                FlurryRecorder.events.subList(FlurryRecorder.events.indexOf("Category Viewed"), FlurryRecorder.events.size()));
        List<String> pageViews = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
            pageViews.add(item.msg);
        }
        // The session starts with the account's tracking id, and each plain event becomes a page
        // view whose path is a fixed prefix followed by the event name.
        assertTrue(pageViews.contains("startNewSession UA-0000000-1"));
        assertTrue(pageViews.contains("trackPageView /com.calletro.sport5android/Application Started"));
        assertTrue(pageViews.contains("trackPageView /com.calletro.sport5android/Category Viewed"));
    }
}
