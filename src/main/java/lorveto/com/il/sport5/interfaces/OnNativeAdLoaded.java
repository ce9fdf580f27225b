package lorveto.com.il.sport5.interfaces;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Interface for AdMob's onAdLoaded() Native method.
 */
public interface OnNativeAdLoaded {
    /**
     * Receives the native ad once it has loaded.
     */
    void onAdLoaded(NativeAd nativeAd);
}
