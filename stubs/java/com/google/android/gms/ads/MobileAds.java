/*
 * Stand-in for the Google Mobile Ads SDK entry point: no ad service is reached. initialize only
 * marks the SDK as started, and the mute flag and request configuration are held locally.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static volatile boolean sInitialized;
    private static volatile boolean sAppMuted;
    private static volatile RequestConfiguration sRequestConfiguration;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static void setAppMuted(boolean muted) {
        sAppMuted = muted;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        sRequestConfiguration = requestConfiguration;
    }
}
