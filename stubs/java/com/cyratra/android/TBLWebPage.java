/*
 * Stand-in for the web-page integration of the renamed recommendation/ad SDK: it ties a WebView
 * and a click listener together (see TBLWebUnit); it injects nothing into the page.
 */
package com.cyratra.android;

import android.webkit.WebView;

import com.cyratra.android.listeners.TBLWebListener;

public class TBLWebPage {

    TBLWebPage() {
    }

    public TBLWebUnit build(WebView webView, TBLWebListener listener) {
        return new TBLWebUnit(webView, listener);
    }
}
