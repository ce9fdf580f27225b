/*
 * Stand-in for the Google Mobile Ads video controller of an ad view. No ad video ever plays, so
 * stop has nothing to stop.
 */
package com.google.android.gms.ads;

public class VideoController {

    public void stop() {
    }
}
