/*
 * Stand-in for the Google Ad Manager interstitial load callback. The stand-in
 * AdManagerInterstitialAd.load only ever calls onAdFailedToLoad (no fill).
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {

    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
