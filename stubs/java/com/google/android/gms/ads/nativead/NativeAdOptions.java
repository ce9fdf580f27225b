/*
 * Stand-in for the Google Mobile Ads native ad options: it only holds the values it is built with;
 * no ad is loaded with them.
 */
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    private final int mAdChoicesPlacement;

    private NativeAdOptions(int adChoicesPlacement) {
        mAdChoicesPlacement = adChoicesPlacement;
    }

    public static class Builder {

        private int mAdChoicesPlacement;

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            mAdChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(mAdChoicesPlacement);
        }
    }
}
