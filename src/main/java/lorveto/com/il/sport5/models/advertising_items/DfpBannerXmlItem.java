/*
 * Loads one Ad Manager native ad for a banner slot when the item is constructed, using an AdLoader
 * built for the item's ad unit. The ad-loaded callback, the failure listener and a handler timeout
 * each mark the item received. Only the first of them to fire advances AdsUtils' banner progress,
 * and every one of them asks the adapter to update. A loaded ad is stored and returned by
 * getNativeContentAd for the adapter to render.
 */
package lorveto.com.il.sport5.models.advertising_items;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.AdsUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import o.AdNetworkAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * This class represents a DFP BANNER AD object
 */

public class DfpBannerXmlItem extends DfpBannerItem {

    private final long mTimeout;
    /**
     * Null until a native ad loads. A failure or timeout leaves it null while isResponseReceived
     * is true.
     */
    private NativeAd mNativeContentAd;
    /**
     * Stays null with the first constructor, which makes the request fall back to a fixed default
     * section name.
     */
    private String mSectionName;

    public DfpBannerXmlItem(Context context, String id, String iu, String width, String height) {
        super(id, iu, width, height);
        // The timeout is assigned before createRequest because the delayed timeout check reads it.
        mTimeout = AdsUtils.getInstance().getAdvertisementTimeout();
        createRequest(context);
    }

    public DfpBannerXmlItem(Context context, String sectionName, String id, String iu, String width, String height) {
        super(id, iu, width, height);
        mSectionName = sectionName;
        mTimeout = AdsUtils.getInstance().getAdvertisementTimeout();
        createRequest(context);
    }


    public void createRequest(Context context) {
        setIsResponseReceived(false);

        AdLoader adLoader = new AdLoader.Builder(context, getIu()).forNativeAd(nativeContentAd -> {
            S5Logger.i("AD onContentAdLoaded  id : " + getId() + " height : " + getHeight());
            // The flag is read before it is set to true, so a load that comes after a timeout or
            // failure stores the ad without counting it twice.
            boolean alreadyCounted = isResponseReceived();
            setResponse(true);
            setIsResponseReceived(true);
            mNativeContentAd = nativeContentAd;
            if (!alreadyCounted) {
                AdsUtils.getInstance().incrementDfpBannerProgress();
            }
            AdsUtils.getInstance().updateBannersInAdapter(context);
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                S5Logger.i("AD onAdFailedToLoad  id : " + getId() + " height : " + getHeight());
                // The flag is captured before it is marked, which keeps the progress increment to
                // at most once per item.
                boolean alreadyCounted = isResponseReceived();
                setIsResponseReceived(true);
                if (!alreadyCounted) {
                    AdsUtils.getInstance().incrementDfpBannerProgress();
                }
                AdsUtils.getInstance().updateBannersInAdapter(context);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setAdChoicesPlacement(0)
                .build())
                .build();

        String sectionName = mSectionName == null ? "ראשי" : mSectionName;

        Bundle bundle = new Bundle();
        bundle.putString("section_name", sectionName);
        bundle.putString("url", getIu());

        AdManagerAdRequest.Builder newRequestBuilder = new AdManagerAdRequest.Builder();
        newRequestBuilder.setContentUrl("www.newsportal.example");
        newRequestBuilder.addNetworkExtrasBundle(AdNetworkAdapter.class, bundle);

        // Several of these requests can run at once, one per item, and each has its own timeout.
        adLoader.loadAd(newRequestBuilder.build());
        // Counts the banner as done if no response arrived within the timeout
        new Handler().postDelayed(() -> {
            // The timeout finishes the item only if neither callback has fired yet. A late load
            // still stores the ad and sets the response flag afterwards.
            if (!isResponseReceived()) {
                S5Logger.i("AD-DFP createRequest reached timeout" + getIu() + ", " + getHeight());
                setIsResponseReceived(true);
                AdsUtils.getInstance().incrementDfpBannerProgress();
                AdsUtils.getInstance().updateBannersInAdapter(context);
            }
        }, mTimeout);
    }

    public NativeAd getNativeContentAd() {
        return mNativeContentAd;
    }
}
