/*
 * Stand-in for the IMA ads rendering settings: it only holds the values set on it.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdsRenderingSettings {

    private int mLoadVideoTimeout;

    AdsRenderingSettings() {
    }

    public void setLoadVideoTimeout(int loadVideoTimeout) {
        mLoadVideoTimeout = loadVideoTimeout;
    }
}
