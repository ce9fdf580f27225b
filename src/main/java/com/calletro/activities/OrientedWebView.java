/*
 * Shows one URL in a WebView with the screen locked to portrait or landscape, chosen by a boolean
 * intent extra. launchOrientedWebView packs the URL and the flag; onCreate reads them, sets the
 * orientation, configures the WebView with JavaScript and wide-viewport support, and loads the
 * page. The options menu offers back, refresh and forward. Item ids 1, 2 and 3 link
 * onCreateOptionsMenu to onOptionsItemSelected, and onPrepareOptionsMenu updates the back and
 * forward items from the WebView history before each display.
 */
package com.calletro.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calletro.util.OSUtil;

import unnamed.OrientedWebViewClient;

public class OrientedWebView extends Activity {

	public enum Orientation {
		PORTRAIT, LANDSCAPE, NONE;
	};

	public static final String URL = "url";
	/**
	 * The value stored under this key is a boolean: true means portrait, false means landscape.
	 */
	public static final String ORIENTATION_PROTRAIT = "orientation";

	private String url;
	private boolean portrait;
	public WebView webView;

	private MenuItem backMenuItem;
	private MenuItem forwardMenuItem;

	public static void launchOrientedWebView(Context context, String url, boolean portrait) {
		Intent intent = new Intent(context, OrientedWebView.class);
		intent.putExtra(URL, url);
		intent.putExtra(ORIENTATION_PROTRAIT, portrait);

		context.startActivity(intent);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(OSUtil.getLayoutResourceIdentifier("oriented_webview"));

		// Defaults to portrait when the caller did not pass the extra.
		portrait = getIntent().getBooleanExtra(ORIENTATION_PROTRAIT, true);
		setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// The URL extra is loaded unchanged at the end of onCreate.
		url = getIntent().getStringExtra(URL);

		webView = (WebView) findViewById(OSUtil.getResourceId("web_view"));
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setUseWideViewPort(true);
		// Colour 0 is fully transparent, so whatever lies behind the WebView shows through until
		// the page paints.
		webView.setBackgroundColor(0);

		// The client is given this activity.
		webView.setWebViewClient(new OrientedWebViewClient(this));

		webView.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The ids 1, 2 and 3 given here must match the cases in onOptionsItemSelected.
		backMenuItem = menu.add(0, 1, 0, "Back");
		backMenuItem.setIcon(OSUtil.getDrawableResourceIdentifier("ic_menu_back"));

		MenuItem refreshMenuItem = menu.add(0, 2, 0, "Refresh");
		refreshMenuItem.setIcon(OSUtil.getDrawableResourceIdentifier("ic_menu_refresh"));

		forwardMenuItem = menu.add(0, 3, 0, "Forward");
		// Only forward gets an initial state here; onPrepareOptionsMenu sets both back and forward
		// before the menu is first shown.
		forwardMenuItem.setEnabled(webView.canGoForward());
		forwardMenuItem.setIcon(OSUtil.getDrawableResourceIdentifier("ic_menu_forward"));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case 1:
			webView.goBack();
			break;

		case 2:
			webView.reload();
			break;

		case 3:
			webView.goForward();
			break;

		default:
			// Returning false for an unknown id lets the framework pass the item to other
			// handlers.
			handled = false;
		}

		return handled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu opens, after onCreateOptionsMenu has set both fields, so the
		// buttons match the history at that moment.
		backMenuItem.setEnabled(webView.canGoBack());
		forwardMenuItem.setEnabled(webView.canGoForward());
		return true;
	}
}
