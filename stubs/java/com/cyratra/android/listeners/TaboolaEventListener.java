/*
 * Stand-in for the widget event listener of the renamed recommendation/ad SDK. The stand-in widget
 * shows nothing, so no click or resize is ever reported.
 */
package com.cyratra.android.listeners;

import com.cyratra.android.TaboolaWidget;

public interface TaboolaEventListener {

    boolean taboolaViewItemClickHandler(String url, boolean isOrganic);

    void taboolaViewResizeHandler(TaboolaWidget widget, int height);
}
