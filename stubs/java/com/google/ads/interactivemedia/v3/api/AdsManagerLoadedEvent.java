/*
 * Stand-in for the IMA "ads loaded" event. The stand-in AdsLoader loads no ad, so no such event is
 * ever made.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {

    AdsManager getAdsManager();
}
