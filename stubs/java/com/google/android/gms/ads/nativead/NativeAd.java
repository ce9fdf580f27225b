/*
 * Stand-in for the Google Mobile Ads native ad. The stand-in AdLoader loads no ad, so no instance
 * of this class is ever handed out; it only gives the app's code the types it reads.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract List<Image> getImages();

    public abstract Image getIcon();

    public abstract void destroy();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
