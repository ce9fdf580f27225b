/*
 * Stand-in for the Google Mobile Ads full-screen content callback. The stand-in loads no
 * interstitial, so nothing is ever shown and these callbacks are never made.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
