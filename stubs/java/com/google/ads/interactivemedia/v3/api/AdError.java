/*
 * Stand-in for the IMA ad error: the stand-in AdsLoader reports one of these when it is asked for
 * ads, since it loads none.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    AdError(String message) {
        super(message);
    }
}
