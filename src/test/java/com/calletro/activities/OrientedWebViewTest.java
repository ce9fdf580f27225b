/*
 * The test runs one flow: a landscape launch with a URL, a link followed inside the page, the
 * options menu checked against a history pushed by hand, and a second launch without the
 * orientation extra.
 */
package com.calletro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

/**
 * OrientedWebView opens its url extra locked to the orientation asked (portrait without the
 * extra), keeps the page's links in place, and its menu goes back, refreshes and goes forward.
 */
@RunWith(RobolectricTestRunner.class)
public class OrientedWebViewTest {

    private static final String TICKETS = "http://cdn.vendor.example/pages/tickets.html";

    @Test
    public void opensTheUrlInTheOrientationAskedWithBackRefreshAndForward() {
        // Setting the portrait extra to false is what asks for landscape; the requested
        // orientation is checked right after setup.
        Intent landscape = new Intent(RuntimeEnvironment.getApplication(), OrientedWebView.class)
                .putExtra(OrientedWebView.URL, TICKETS).putExtra(OrientedWebView.ORIENTATION_PROTRAIT, false);
        OrientedWebView browser = Robolectric.buildActivity(OrientedWebView.class, landscape).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals(TICKETS, web.getLastLoadedUrl());
        assertTrue(browser.webView.getSettings().getJavaScriptEnabled());

        String seats = "http://cdn.vendor.example/pages/seats.html";
        // A true return means the client handled the link itself, and the last loaded URL shows
        // that it opened the page in this same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(browser.webView, seats));
        assertEquals(seats, web.getLastLoadedUrl());

        // the menu follows the history of the pages visited (which the stand-in WebView keeps
        // only when told): Back, then Forward, and Refresh
        web.pushEntryToHistory(TICKETS);
        web.pushEntryToHistory(seats);
        // The menu is created and prepared by hand here; as the test uses them, item 1 is Back,
        // item 2 is Refresh and item 3 is Forward.
        RoboMenu menu = new RoboMenu(browser);
        browser.onCreateOptionsMenu(menu);
        browser.onPrepareOptionsMenu(menu);
        // With the history standing on its second page, Back is enabled and Forward is disabled,
        // because no page lies ahead yet.
        assertTrue(menu.findItem(1).isEnabled());
        assertFalse(menu.findItem(3).isEnabled());
        assertTrue(browser.onOptionsItemSelected(menu.findItem(1)));
        assertEquals(1, web.getGoBackInvocations());
        // The menu is prepared again after going back, so the enabled states follow the new
        // history position and Forward is now enabled.
        browser.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(3).isEnabled());
        assertTrue(browser.onOptionsItemSelected(menu.findItem(3)));
        assertEquals(1, web.getGoForwardInvocations());
        assertTrue(browser.onOptionsItemSelected(menu.findItem(2)));
        assertEquals(1, web.getReloadInvocations());

        // A launch with only the URL extra falls back to portrait.
        Intent noOrientation = new Intent(RuntimeEnvironment.getApplication(), OrientedWebView.class)
                .putExtra(OrientedWebView.URL, TICKETS);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Robolectric.buildActivity(OrientedWebView.class,
                noOrientation).setup().get().getRequestedOrientation());
    }
}
