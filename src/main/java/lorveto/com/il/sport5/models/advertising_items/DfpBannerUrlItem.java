/*
 * Requests one Ad Manager banner view as soon as the item is constructed, either fluid or at the
 * fixed pixel size parsed from width and height. The request carries a section name and the ad
 * unit as network extras for AdNetworkAdapter. A load, a failure or a handler timeout marks the
 * item received and advances AdsUtils' banner progress once. The adapter is told to update on
 * every callback. The loaded view is exposed through getAdView for callers to place and remove.
 */
package lorveto.com.il.sport5.models.advertising_items;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.AdsUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import o.AdNetworkAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * This class represents a DFP BANNER AD object
 */

public class DfpBannerUrlItem extends DfpBannerItem {

    /**
     * Assigned only in onAdLoaded, so it stays null after a failure or a timeout.
     */
    private AdManagerAdView mAdView;
    private final String id;
    private final String height;
    private final boolean isFluid;
    private final long mTimeOut;
    /**
     * Null when the constructor without a section name is used, and createRequest then falls back
     * to a fixed default.
     */
    private String mSectionName;

    public DfpBannerUrlItem(Context context, String sectionName, String id, String iu, String width, String height, boolean isFluid) {
        super(id, iu, width, height);
        mSectionName = sectionName;
        // The timeout and isFluid must be set before createRequest runs, because the request reads
        // both of them.
        mTimeOut = AdsUtils.getInstance().getAdvertisementTimeout();
        this.height = height;
        this.id = id;
        this.isFluid = isFluid;
        createRequest(context);
    }

    public DfpBannerUrlItem(Context context, String id, String iu, String width, String height, boolean isFluid) {
        super(id, iu, width, height);
        mTimeOut = AdsUtils.getInstance().getAdvertisementTimeout();
        this.height = height;
        this.id = id;
        this.isFluid = isFluid;
        createRequest(context);
    }

    public static void Remove(AdManagerAdView adView, FrameLayout frameLayout) {
        frameLayout.removeView(adView);
    }

    public AdManagerAdView getAdView() {
        return mAdView;
    }

    /**
     * Finds the view by id under rootView and removes it from its parent. Nothing happens if no
     * view has that id.
     */
    public void removeAdView(View rootView, int id) {
        View adView = rootView.findViewById(id);
        if (adView != null) {
            ViewGroup parentAdView = (ViewGroup) adView.getParent();
            parentAdView.removeView(adView);
            parentAdView.invalidate();
        }
    }

    public void createRequest(Context context) {
        setIsResponseReceived(false);

        AdManagerAdView adView = new AdManagerAdView(context);
        if (isFluid) {
            adView.setAdSizes(AdSize.FLUID);
        } else {
            // Width and height must be integer strings: "300" and "250" give a 300x250 size, and
            // non-numeric text throws NumberFormatException here.
            adView.setAdSizes(new AdSize(Integer.parseInt(getWidth()), Integer.parseInt(getHeight())));
        }
        adView.setAdUnitId(getIu());
        // Whichever of failure, load and timeout comes first marks the item finished and advances
        // the shared banner progress.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                S5Logger.i("AD-DFP onAdFailedToLoad id : " + getIu() + " error code : " + loadAdError.getCode(), FlowTag.REQUEST_ADS, FlowTag.URL_BANNER_ADS);
                // Without this check, a callback after a timeout would increment the progress a
                // second time.
                if (!isResponseReceived()) {
                    setIsResponseReceived(true);
                    AdsUtils.getInstance().incrementDfpBannerProgress();
                }
                AdsUtils.getInstance().updateBannersInAdapter(context);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                S5Logger.i("AD-DFP onContentAdLoaded iu : " + getIu(), FlowTag.REQUEST_ADS, FlowTag.URL_BANNER_ADS);
                // A load that arrives after the timeout still stores the view and sets the
                // response flag, but it is not counted again.
                mAdView = adView;
                setResponse(true);
                if (!isResponseReceived()) {
                    setIsResponseReceived(true);
                    AdsUtils.getInstance().incrementDfpBannerProgress();
                }
                AdsUtils.getInstance().updateBannersInAdapter(context);
            }
        });

        String sectionName = mSectionName == null ? "ראשי" : mSectionName;

        Bundle bundle = new Bundle();
        bundle.putString("section_name", sectionName);
        bundle.putString("url", getIu());

        AdManagerAdRequest.Builder newRequestBuilder = new AdManagerAdRequest.Builder();
        newRequestBuilder.setContentUrl("www.newsportal.example");
        // The bundle is sent as extras keyed to AdNetworkAdapter, and it carries the section name
        // and ad unit.
        newRequestBuilder.addNetworkExtrasBundle(AdNetworkAdapter.class, bundle);
        adView.loadAd(newRequestBuilder.build());

        // Counts the banner as done if no response arrived within the timeout
        new Handler().postDelayed(() -> {
            if (!isResponseReceived()) {
                S5Logger.i("AD-DFP createRequest reached timeout" + getIu(), FlowTag.REQUEST_ADS, FlowTag.URL_BANNER_ADS);
                setIsResponseReceived(true);
                AdsUtils.getInstance().incrementDfpBannerProgress();
                AdsUtils.getInstance().updateBannersInAdapter(context);
            }
        }, mTimeOut);
    }

}
