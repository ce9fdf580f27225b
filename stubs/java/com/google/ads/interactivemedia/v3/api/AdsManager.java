/*
 * Stand-in for the IMA ads manager. The stand-in AdsLoader loads no ad, so no ads manager is ever
 * handed out; this only gives the app's code the type it calls.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void removeAdEventListener(AdEvent.AdEventListener listener);

    void init(AdsRenderingSettings settings);

    void start();

    void pause();

    void resume();

    void clicked();

    void destroy();
}
