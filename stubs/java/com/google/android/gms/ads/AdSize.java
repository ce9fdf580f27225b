/*
 * Stand-in for the Google Mobile Ads ad size: a plain width/height pair. No ad is rendered at any
 * size.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    /** A size that takes the container's width and the ad's own height. */
    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
