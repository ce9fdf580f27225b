/*
 * Stand-in for the web-page listener of the renamed recommendation/ad SDK. The stand-in web unit
 * shows no recommendation, so no click is ever reported.
 */
package com.cyratra.android.listeners;

public abstract class TBLWebListener {

    public abstract boolean onItemClick(String placement, String clickId, String itemUrl,
                                        boolean organic, String extraData);
}
