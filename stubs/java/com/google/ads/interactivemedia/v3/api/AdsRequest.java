/*
 * Stand-in for the IMA ads request: it only holds the values set on it; the stand-in AdsLoader
 * sends it nowhere.
 */
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public class AdsRequest {

    private String mAdTagUrl;
    private float mVastLoadTimeout;
    private ContentProgressProvider mContentProgressProvider;

    AdsRequest() {
    }

    public void setAdTagUrl(String adTagUrl) {
        mAdTagUrl = adTagUrl;
    }

    public void setVastLoadTimeout(float vastLoadTimeout) {
        mVastLoadTimeout = vastLoadTimeout;
    }

    public void setContentProgressProvider(ContentProgressProvider provider) {
        mContentProgressProvider = provider;
    }
}
