package lorveto.com.il.sport5.interfaces;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Interface for AdMob's onAdLoaded() banner method.
 */
public interface OnBannerAdLoaded {
    /**
     * Receives the banner view once it has loaded.
     */
    void onAdLoaded(AdManagerAdView adView);
}
