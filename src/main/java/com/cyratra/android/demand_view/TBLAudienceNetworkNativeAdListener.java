/*
 * Bridges Meta Audience Network native-ad events to one TBLDemandViewCallback. Each SDK callback
 * stores the Ad it receives, logs the event and sends a text report with the placement id to the
 * Kusto handler. Load success, load failure, impression and click are forwarded to the callback.
 * Invalidated loads and media downloads are only reported. A separate lost-auction method forwards
 * that signal without any SDK event.
 */
package com.cyratra.android.demand_view;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.cyratra.android.TBLDemandViewCallback;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.network.handlers.TBLKustoHandler;
import com.cyratra.android.global_components.network.requests.kusto.TBLGlobalMessageKustoReport;
import com.cyratra.android.utils.TBLLogger;

public class TBLAudienceNetworkNativeAdListener implements NativeAdListener {

    private static final String TAG = TBLAudienceNetworkNativeAdListener.class.getSimpleName();

    private final TBLDemandViewCallback mTBLDemandViewCallbackListener;
    /**
     * This is resolved once, when the listener is constructed, so the Taboola implementation and
     * its network manager must already exist at that point.
     */
    private final TBLKustoHandler mKustoHandler = Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler();

    /**
     * Holds the Ad from the most recent SDK callback. It stays null until the SDK first calls
     * back.
     */
    private Ad mAd;

    public TBLAudienceNetworkNativeAdListener(TBLDemandViewCallback callback) {
        mTBLDemandViewCallbackListener = callback;
    }

    /**
     * Returns whichever ad the latest callback stored, whatever kind of event that was.
     */
    public Ad getAd() {
        return mAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
        TBLLogger.d(TAG, "Meta AudienceNetwork onAdClicked");
        mAd = ad;
        // Only a NativeAd exposes the AdChoices link handed to the callback. Clicks on other ad
        // kinds are just reported.
        if (ad instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) ad;
            mTBLDemandViewCallbackListener.onAdClicked(nativeAd.getAdChoicesLinkUrl());

            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetworkNativeAdListener onAdClicked ad is native ad for placement id : " + ad.getPlacementId());
            mKustoHandler.sendEventToKusto(kustoReport, null);
        } else {
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetworkNativeAdListener onAdClicked ad is NOT a native ad for placement id : " + ad.getPlacementId());
            mKustoHandler.sendEventToKusto(kustoReport, null);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        TBLLogger.d(TAG, "Meta AudienceNetwork onAdLoaded");
        mAd = ad;
        // An invalidated ad is still stored in mAd, but the callback is told neither success nor
        // failure.
        if (ad.isAdInvalidated()) {
            TBLLogger.d(TAG, "Meta AudienceNetwork onAdLoaded ad is invalidated");
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetworkNativeAdListener onAdLoaded ad is invalidated placement id : " + ad.getPlacementId());
            mKustoHandler.sendEventToKusto(kustoReport, null);
            return;
        }
        // Because of this check, a missing callback is reported instead of being called.
        if (mTBLDemandViewCallbackListener != null) {
            mTBLDemandViewCallbackListener.onAdLoadedSuccessfully();
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetworkNativeAdListener onAdLoaded success placement id : " + ad.getPlacementId());
            Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler().sendEventToKusto(kustoReport, null);
        } else {
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetworkNativeAdListener onAdLoaded TBLDemandViewCallbackListener is null for placement id : " + ad.getPlacementId());
            mKustoHandler.sendEventToKusto(kustoReport, null);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        TBLLogger.d(TAG, "Meta AudienceNetwork error " + adError.getErrorMessage());
        // The report carries both the message and the error code, but the callback only receives
        // the message.
        TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetworkNativeAdListener onError " + adError.getErrorMessage() + " error code " + adError.getErrorCode());
        mKustoHandler.sendEventToKusto(kustoReport, null);
        mAd = ad;
        if (mTBLDemandViewCallbackListener != null) {
            mTBLDemandViewCallbackListener.onAdLoadedFailure(adError.getErrorMessage());
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        TBLLogger.d(TAG, "Meta AudienceNetwork onLoggingImpression");
        mAd = ad;
        // Impressions are forwarded as the ad becoming visible.
        mTBLDemandViewCallbackListener.onAdVisible();
        TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetworkNativeAdListener onLoggingImpression for placement id : " + ad.getPlacementId());
        mKustoHandler.sendEventToKusto(kustoReport, null);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        TBLLogger.d(TAG, "Meta AudienceNetwork onMediaDownloaded");
        mAd = ad;
        // Creative type is only read from a NativeAd. Other ad kinds are stored but produce no
        // report.
        if (ad instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) ad;
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetworkNativeAdListener onMediaDownloaded for placement id : " + ad.getPlacementId() + " with creative type "  + nativeAd.getAdCreativeType());
            mKustoHandler.sendEventToKusto(kustoReport, null);
        }
    }

    /**
     * This is not a NativeAdListener callback. It forwards the lost-auction signal to the callback
     * and leaves mAd unchanged.
     */
    public void onThirdPartyDemandLostAuction() {
        TBLLogger.d(TAG, "Meta AudienceNetwork onThirdPartyDemandLostAuction");
        mTBLDemandViewCallbackListener.onThirdPartyDemandLostAuction();
    }
}
