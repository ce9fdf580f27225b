/*
 * Stand-in for the Google Ad Manager ad request: it only holds the content URL and the network
 * extras it is built with; the stand-in ad views and loaders send it nowhere.
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.Map;

public class AdManagerAdRequest {

    private final String mContentUrl;
    private final Map<Class<? extends MediationExtrasReceiver>, Bundle> mNetworkExtras;

    private AdManagerAdRequest(Builder builder) {
        mContentUrl = builder.mContentUrl;
        mNetworkExtras = new HashMap<>(builder.mNetworkExtras);
    }

    public static class Builder {

        private String mContentUrl;
        private final Map<Class<? extends MediationExtrasReceiver>, Bundle> mNetworkExtras = new HashMap<>();

        public Builder setContentUrl(String contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle networkExtras) {
            mNetworkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
