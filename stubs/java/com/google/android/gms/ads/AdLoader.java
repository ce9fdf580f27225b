/*
 * Stand-in for the Google Mobile Ads native ad loader: it loads no ad. loadAd reports "no fill" to
 * the AdListener given to the builder, posted on the main looper; the native-ad listener is never
 * called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final AdListener mAdListener;

    private AdLoader(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdManagerAdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(
                        new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, LoadAdError.NO_FILL_MESSAGE));
            }
        });
    }

    public static class Builder {

        private final Context mContext;
        private final String mAdUnitId;
        private NativeAd.OnNativeAdLoadedListener mNativeAdLoadedListener;
        private AdListener mAdListener;
        private NativeAdOptions mNativeAdOptions;

        public Builder(Context context, String adUnitId) {
            mContext = context;
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mNativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            mNativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            // This stub keeps only the AdListener and ignores the context, ad unit id, native-ad
            // listener and options, unlike the SDK, whose loader requests ads for that unit.
            return new AdLoader(mAdListener);
        }
    }
}
