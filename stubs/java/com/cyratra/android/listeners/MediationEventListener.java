/*
 * Stand-in for the widget load listener of the renamed recommendation/ad SDK. The stand-in widget
 * loads nothing, so the only callback it makes is onAdFailedToLoad.
 */
package com.cyratra.android.listeners;

public interface MediationEventListener {

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(String error);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();
}
