/*
 * Stand-in for the IMA ad event. The stand-in loads no ad, so no ad event is ever sent; this only
 * gives the app's listener the types it switches on.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    AdEventType getType();

    enum AdEventType {
        ALL_ADS_COMPLETED,
        CLICKED,
        COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        LOADED,
        LOG,
        STARTED
    }

    interface AdEventListener {

        void onAdEvent(AdEvent adEvent);
    }
}
