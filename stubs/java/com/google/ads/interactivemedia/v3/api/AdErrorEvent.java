/*
 * Stand-in for the IMA ad error event: the one event the stand-in AdsLoader sends, carrying the
 * "no ads" error.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {

    private final AdError mError;

    AdErrorEvent(AdError error) {
        mError = error;
    }

    public AdError getError() {
        return mError;
    }

    public interface AdErrorListener {

        void onAdError(AdErrorEvent adErrorEvent);
    }
}
