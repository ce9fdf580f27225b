/*
 * Stand-in for the unit listener of the renamed recommendation/ad SDK. The stand-in units load
 * nothing, so the only callback they make is onAdReceiveFail.
 */
package com.cyratra.android.listeners;

public abstract class TBLClassicListener {

    public void onAdReceiveFail(String error) {
    }

    public void onAdReceiveSuccess() {
    }

    public abstract boolean onItemClick(String placementName, String itemId, String clickUrl,
                                        boolean isOrganic, String customData);
}
