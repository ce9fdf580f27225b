/*
 * Stand-in for a web-page unit of the renamed recommendation/ad SDK: fetchContent reaches no
 * recommendation service and changes nothing in the WebView. TBLWebListener only has a click
 * callback and no failure callback, so nothing is reported and no click ever arrives.
 */
package com.cyratra.android;

import android.webkit.WebView;

import com.cyratra.android.listeners.TBLWebListener;

public class TBLWebUnit {

    private final WebView mWebView;
    private final TBLWebListener mListener;

    TBLWebUnit(WebView webView, TBLWebListener listener) {
        mWebView = webView;
        mListener = listener;
    }

    public void fetchContent() {
    }
}
