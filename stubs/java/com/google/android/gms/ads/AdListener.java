/*
 * Stand-in for the Google Mobile Ads ad listener. The stand-in ad views and loaders load no ad, so
 * the only callback they ever make is onAdFailedToLoad (no fill), posted on the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
