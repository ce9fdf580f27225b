/*
 * Stand-in for the IMA ads loader: it asks no ad server. Every requestAds reports an AdErrorEvent
 * (no ads) to the error listeners registered at that time, posted on the main looper, so the
 * player goes on to its content. The ads-loaded listeners are never called.
 */
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {

    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> mAdsLoadedListeners = new ArrayList<>();

    AdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mAdsLoadedListeners.add(listener);
    }

    public void requestAds(AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdErrorEvent event = new AdErrorEvent(new AdError("No ads: no ad server is available."));
            for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(mErrorListeners)) {
                listener.onAdError(event);
            }
        });
    }

    public interface AdsLoadedListener {

        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
