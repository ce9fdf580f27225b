/*
 * Stand-in for the IMA SDK factory: it builds the stand-in settings, requests and loaders. No ad
 * server is ever asked; see AdsLoader.
 */
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * Builds the IMA objects from one shared factory; its AdsLoader never contacts an ad server,
 * unlike IMA's.
 */
public class ImaSdkFactory {

    private static ImaSdkFactory sInstance;

    private ImaSdkFactory() {
    }

    public static synchronized ImaSdkFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ImaSdkFactory();
        }
        return sInstance;
    }

    public static AdDisplayContainer createAdDisplayContainer(ViewGroup container, VideoAdPlayer player) {
        return new AdDisplayContainer(container, player);
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        return new AdsLoader(context, settings, container);
    }

    public AdsRenderingSettings createAdsRenderingSettings() {
        return new AdsRenderingSettings();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }
}
