/*
 * Loads Audience Network native ads for WebView-hosted units and renders them into classic units.
 * Per-WebView state lives in two maps keyed by the WebView's hash code: a placement id from
 * setAudienceNetworkPlacementId and a native ad listener from setTBLDemandAdLoadedListener. Both
 * entries must exist before loadAd, which creates a NativeAd and loads it with a bid. They must
 * also exist before attachDemandAdToUnit, which takes the ad the listener holds, inflates a layout
 * chosen by layout name and adds it to the unit, optionally under a feed logo. Missing entries are
 * logged and sent as kusto reports instead of throwing, and removeUnitFromDemandManager drops both
 * entries.
 */
package com.cyratra.android.demand_view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.cyratra.android.ITBLDemand;
import com.cyratra.android.R;
import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.TBLDemandViewCallback;
import com.cyratra.android.TBLUnit;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.network.requests.kusto.TBLGlobalMessageKustoReport;
import com.cyratra.android.utils.TBLDemandAdType;
import com.cyratra.android.utils.TBLDemandLayoutName;
import com.cyratra.android.utils.TBLLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance holds state for every registered WebView; map entries stay until
 * removeUnitFromDemandManager is called with the same key.
 */
public class TBLDemandViewManager implements ITBLDemand {

    private static final String TAG = TBLDemandViewManager.class.getSimpleName();

    /**
     * Keys and values for the map built by getThirdPartyDemandDebugParameters; the tag entry is
     * the publisher name followed by the _meta suffix.
     */
    private static final String THIRD_PARTY_DEMAND_RTB_TEST_KEY = "trc_rtb_test";
    private static final String THIRD_PARTY_DEMAND_RTB_MATCH_KEY = "trc_rtb_match";
    private static final String THIRD_PARTY_DEMAND_RTB_MATCH_VALUE = "metartb-network";
    private static final String THIRD_PARTY_DEMAND_RTB_TAG_KEY = "trc_tag";
    private static final String THIRD_PARTY_DEMAND_RTB_TAG_META_SUFFIX = "_meta";

    /**
     * Only stored and returned here; it stays empty until setAudienceNetworkApplicationId is
     * called.
     */
    private String mAudienceNetworkApplicationId = "";

    /**
     * Once set, getAudienceNetworkPlacementId prefixes every returned id with the ad type prefix;
     * nothing in this class sets it back to false.
     */
    private boolean mIsThirdPartyDemandDebugModeEnabled = false;
    /**
     * Read only when attachDemandAdToUnit runs, so changing it does not alter ads already
     * attached.
     */
    private boolean mIsDisplayingTaboolaFeedLogo = false;

    /**
     * Used only to pick the debug prefix for placement ids.
     */
    private TBLDemandAdType mTBLDemandAdType = TBLDemandAdType.IMAGE_LINK;

    /**
     * Handed to the SDK initialization started in the constructor.
     */
    private TBLAudienceNetworkInitListener mTBLAudienceNetworkInitListener = new TBLAudienceNetworkInitListener();
    /**
     * Keyed by webView.hashCode(), as loadAd computes it, so callers must register with that same
     * value; a second put for a key replaces the earlier id.
     */
    private HashMap<Integer, String> mAudienceNetworkPlacementIds = new HashMap<>();
    /**
     * Same key as the placement ids; the listener is passed to the ad load and later supplies the
     * loaded ad through getAd().
     */
    private HashMap<Integer, TBLAudienceNetworkNativeAdListener> mAudienceNetworkNativeAdListeners = new HashMap<>();

    /**
     * Each new instance starts Audience Network SDK initialization with the given context.
     */
    public TBLDemandViewManager(Context context) {
        initAudienceNetwork(context);
    }

    /**
     * Called before the ad is added, so the logo becomes the first child of the vertical container
     * and appears above the ad.
     */
    private void addTaboolaFeedLogo(Context context, LinearLayout layout) {
        layout.addView(TBLFeedLogoViewBuilder.buildTaboolaFeedLogo(context));
    }

    /**
     * Any layout name without its own case falls through to the default layout.
     */
    private View buildByLayoutName(TBLDemandLayoutName layoutName, Context context, NativeAd nativeAd) {
        // A fresh container per call, used only as the inflation parent; the builders inflate with
        // attachToRoot false and return the inflated root without it.
        NativeAdLayout adContainer = createNativeAdContainer(context);
        switch (layoutName) {
            case USATODAY:
                return buildUsaTodayLayout(context, adContainer, nativeAd);
            case FOXSPORTS:
                return buildFoxSportsLayout(context, adContainer, nativeAd);
            case SPORT5:
                return buildSportFiveLayout(context, adContainer, nativeAd);
            case THEWEATHERCHANNEL:
                return buildTheWeatherChannelLayout(context, adContainer, nativeAd);
            case TIMESOFINDIA:
                return buildTimesOfIndiaLayout(context, adContainer, nativeAd);
            default:
                return buildDefaultLayout(context, adContainer, nativeAd);
        }
    }

    private LinearLayout buildDefaultLayout(Context context, NativeAdLayout adContainer, NativeAd nativeAd) {
        // attachToRoot is false, so the root gets layout params generated for adContainer but
        // stays detached and can be added to the unit later.
        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.default_demand_ad, adContainer, false);

        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space in the layout, and its text is still
        // set below.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Both the whole layout and the call-to-action button respond to clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adLayout);
        clickableViews.add(nativeAdCallToAction);

        // Clips the media view's content to its outline, such as a rounded background shape.
        nativeAdMedia.setClipToOutline(true);

        // Done after the texts are set; binds the ad to this layout, its MediaView and the
        // clickable views.
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, clickableViews);

        return adLayout;
    }

    /**
     * Fills the same fields as the default layout, then applies one condensed bold font to the
     * sponsored label, title, body and button.
     */
    private LinearLayout buildFoxSportsLayout(Context context, NativeAdLayout adContainer, NativeAd nativeAd) {
        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fox_sports, adContainer, false);

        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        Typeface font = ResourcesCompat.getFont(context, R.font.fantastic_fox_bold_condensed);
        setTypefaceToTextViews(font, sponsoredLabel, nativeAdTitle, nativeAdBody, nativeAdCallToAction);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adLayout);
        clickableViews.add(nativeAdCallToAction);

        nativeAdMedia.setClipToOutline(true);

        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, clickableViews);

        return adLayout;
    }

    /**
     * Vertical orientation stacks children top to bottom, so the logo added first sits above the
     * ad.
     */
    private LinearLayout buildMetaAdContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Title and body are swapped compared with the other layouts: the title shows the body text
     * and the body shows the advertiser name. There is no call-to-action button, so only the root
     * is clickable.
     */
    private ConstraintLayout buildSportFiveLayout(Context context, NativeAdLayout adContainer, NativeAd nativeAd) {
        ConstraintLayout adLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.sport5, adContainer, false);

        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView discloserLabel = adLayout.findViewById(R.id.native_ad_discloser);

        nativeAdTitle.setText(nativeAd.getAdBodyText());
        nativeAdBody.setText(nativeAd.getAdvertiserName());
        discloserLabel.setText(nativeAd.getSponsoredTranslation());

        Typeface font = ResourcesCompat.getFont(context, R.font.south_web_bold);
        setTypefaceToTextViews(font, nativeAdTitle, nativeAdBody, discloserLabel);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adLayout);

        nativeAdMedia.setClipToOutline(true);

        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, clickableViews);

        return adLayout;
    }

    /**
     * The sponsored label gets the medium font and the title and body get the regular one; the
     * button keeps its layout typeface.
     */
    private LinearLayout buildTheWeatherChannelLayout(Context context, NativeAdLayout adContainer, NativeAd nativeAd) {
        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.the_weather_channel, adContainer, false);

        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        Typeface bold = ResourcesCompat.getFont(context, R.font.ibm_plex_sans_medium);
        Typeface regular = ResourcesCompat.getFont(context, R.font.ibm_plex_sans_regular);
        setTypefaceToTextViews(bold, sponsoredLabel);
        setTypefaceToTextViews(regular, nativeAdTitle, nativeAdBody);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adLayout);
        clickableViews.add(nativeAdCallToAction);

        nativeAdMedia.setClipToOutline(true);

        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, clickableViews);

        return adLayout;
    }

    /**
     * The bold font goes to the title, body, button and header, and the regular font goes to the
     * sponsored label. The header gets only a typeface here; its text comes from the layout.
     */
    private LinearLayout buildTimesOfIndiaLayout(Context context, NativeAdLayout adContainer, NativeAd nativeAd) {
        LinearLayout adLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.times_of_india, adContainer, false);

        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView youMayLike = adLayout.findViewById(R.id.you_may_like_header);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        Typeface bold = ResourcesCompat.getFont(context, R.font.verdana_bold);
        Typeface regular = ResourcesCompat.getFont(context, R.font.verdana);
        setTypefaceToTextViews(bold, nativeAdTitle, nativeAdBody, nativeAdCallToAction, youMayLike);
        setTypefaceToTextViews(regular, sponsoredLabel);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adLayout);
        clickableViews.add(nativeAdCallToAction);

        nativeAdMedia.setClipToOutline(true);

        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, clickableViews);

        return adLayout;
    }

    /**
     * No sponsored label is looked up or filled here; only the title and body get the font.
     */
    private ConstraintLayout buildUsaTodayLayout(Context context, NativeAdLayout adContainer, NativeAd nativeAd) {
        ConstraintLayout adLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.usa_today, adContainer, false);

        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());

        Typeface font = ResourcesCompat.getFont(context, R.font.helvetica_neue_black_bold);
        setTypefaceToTextViews(font, nativeAdTitle, nativeAdBody);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adLayout);
        clickableViews.add(nativeAdCallToAction);

        nativeAdMedia.setClipToOutline(true);

        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, clickableViews);

        return adLayout;
    }

    private NativeAdLayout createNativeAdContainer(Context context) {
        return new NativeAdLayout(context);
    }

    private void initAudienceNetwork(Context context) {
        AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(mTBLAudienceNetworkInitListener)
                .initialize();
    }

    /**
     * Applies the same Typeface instance to each passed view in order; no views means no effect.
     */
    private void setTypefaceToTextViews(Typeface font, TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTypeface(font);
        }
    }

    /**
     * Attaches a demand ad to the given TBLUnit.
     * The webview hash code is the key for the ad's placement id and its NativeAdListener.
     * When the feed logo is displayed, the ad is wrapped in a vertical container below the logo.
     *
     * @param tblUnit that will display the ad
     * @param webViewHashCode used to get the ad's entities from the SDK
     * @param context used to build the ad's views
     * @param layoutName that corresponds to its publisher name
     */
    public void attachDemandAdToUnit(TBLUnit tblUnit,
                                     Integer webViewHashCode,
                                     Context context,
                                     TBLDemandLayoutName layoutName) {
        // getAudienceNetworkPlacementId already reports a missing key, so a missing entry produces
        // two kusto reports. A stored empty string is also rejected by the isEmpty check.
        String placementId = getAudienceNetworkPlacementId(webViewHashCode);
        if (TextUtils.isEmpty(placementId)) {
            TBLLogger.d(TAG, "attachDemandAdToUnit placementId is null for webviewHashCode " + webViewHashCode);
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("attachDemandAdToUnit there is no placement id for webview " + webViewHashCode);
            Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler().sendEventToKusto(kustoReport, null);
            return;
        }

        // A placement id without a listener means setTBLDemandAdLoadedListener was not called for
        // this key, so nothing is attached.
        TBLAudienceNetworkNativeAdListener adLoadedListener = mAudienceNetworkNativeAdListeners.get(webViewHashCode);
        if (adLoadedListener == null) {
            TBLLogger.d(TAG, "attachDemandAdToUnit tblAudienceNetworkNativeAdListener is null for placementId " + placementId);
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("attachDemandAdToUnit there is no ad listener for placementId " + placementId);
            Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler().sendEventToKusto(kustoReport, null);
            return;
        }

        // Only a NativeAd is attached; a null ad, for example when none has loaded yet, or any
        // other Ad type, returns without a report.
        Ad ad = adLoadedListener.getAd();
        if (ad instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) ad;
            // Clears any earlier view registration so the ad can be registered again with the
            // freshly inflated layout, for example when attach runs twice for one WebView.
            nativeAd.unregisterView();

            // For units that are not TBLClassicUnit the ad has been unregistered but nothing is
            // added.
            if (tblUnit instanceof TBLClassicUnit) {
                TBLClassicUnit classicUnit = (TBLClassicUnit) tblUnit;
                View adLayout = buildByLayoutName(layoutName, context, nativeAd);
                // Without the logo, the inflated layout goes straight into the unit.
                if (!mIsDisplayingTaboolaFeedLogo) {
                    classicUnit.addView(adLayout);
                    return;
                }
                // With the logo, the unit receives a vertical container holding the logo first and
                // the ad second.
                LinearLayout metaAdContainer = buildMetaAdContainer(context);
                addTaboolaFeedLogo(context, metaAdContainer);
                metaAdContainer.addView(adLayout);
                classicUnit.addView(metaAdContainer);
            }
        }
    }

    /**
     * Enables the third-party demand debug mode.
     */
    public void enableThirdPartyDemandDebugMode() {
        mIsThirdPartyDemandDebugModeEnabled = true;
    }

    @Override
    public String getAudienceNetworkApplicationId() {
        return mAudienceNetworkApplicationId;
    }

    @Override
    public String getAudienceNetworkBiddingToken(Context context) {
        // Fetched from the SDK's BidderTokenProvider on every call; nothing is cached.
        return BidderTokenProvider.getBidderToken(context);
    }

    @Override
    public String getAudienceNetworkPlacementId(Integer webviewHashCode) {
        // Returns an empty string rather than null for a missing key, which is what the isEmpty
        // checks in loadAd and attachDemandAdToUnit rely on.
        if (!(mAudienceNetworkPlacementIds.containsKey(webviewHashCode))) {
            TBLLogger.d(TAG, "getAudienceNetworkPlacementId there is no placement id for " + webviewHashCode);
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("getAudienceNetworkPlacementId there is no placement id for webview " + webviewHashCode);
            Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler().sendEventToKusto(kustoReport, null);
            return "";
        }

        String placementId = mAudienceNetworkPlacementIds.get(webviewHashCode);
        // For stored id 123 with debug mode on, the result is getAdTypePrefix(mTBLDemandAdType)
        // followed by 123; with debug mode off it is 123. loadAd creates the NativeAd with this
        // prefixed value.
        return isThirdPartyDemandDebugModeEnabled() ? TBLDemandAdType.getAdTypePrefix(mTBLDemandAdType) + placementId : placementId;
    }

    /**
     * Retrieves the third-party demand's debug parameters map.
     *
     * @return a map of debug parameters
     */
    public HashMap<String, String> getThirdPartyDemandDebugParameters(String publisherName) {
        // Builds a new anonymous HashMap subclass on each call with three entries. For
        // publisherName news, trc_tag maps to news_meta; a null name yields null_meta through
        // string concatenation.
        return new HashMap<String, String>() {{
            put(THIRD_PARTY_DEMAND_RTB_TEST_KEY, "yes");
            put(THIRD_PARTY_DEMAND_RTB_MATCH_KEY, THIRD_PARTY_DEMAND_RTB_MATCH_VALUE);
            put(THIRD_PARTY_DEMAND_RTB_TAG_KEY, publisherName + THIRD_PARTY_DEMAND_RTB_TAG_META_SUFFIX);
        }};
    }

    @Override
    public boolean isThirdPartyDemandDebugModeEnabled() {
        return mIsThirdPartyDemandDebugModeEnabled;
    }

    /**
     * Requests an Audience Network Native Ad for the given WebView using the bid response.
     * A loaded ad is later shown by {@link #attachDemandAdToUnit(TBLUnit, Integer, Context, TBLDemandLayoutName)}
     *
     * @param webView that the Taboola ad is loaded into
     * @param bidResponse the bid passed to the ad load config
     */
    public void loadAd(WebView webView, String bidResponse) {
        // This hash code is the key that the placement id and listener must have been registered
        // under.
        Integer webViewHashCode = webView.hashCode();
        String placementId = getAudienceNetworkPlacementId(webViewHashCode);
        if (TextUtils.isEmpty(placementId)) {
            TBLLogger.d(TAG, "Meta AudienceNetwork placement id is empty for webview hash " + webViewHashCode);
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("loadAd there is no placement id for webview " + webViewHashCode);
            Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler().sendEventToKusto(kustoReport, null);
            return;
        }

        TBLAudienceNetworkNativeAdListener adLoadedListener = mAudienceNetworkNativeAdListeners.get(webViewHashCode);
        if (adLoadedListener == null) {
            TBLLogger.d(TAG, "Meta AudienceNetwork tblAudienceNetworkNativeAdListener is null for placementId " + placementId);
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("loadAd there is no ad listener for placementId " + placementId);
            Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler().sendEventToKusto(kustoReport, null);
            return;
        }

        // A null or empty bid counts as a lost auction: the listener is told, a report is sent and
        // no ad request is made.
        if (TextUtils.isEmpty(bidResponse)) {
            adLoadedListener.onThirdPartyDemandLostAuction();
            TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("loadAd the response from Meta is empty");
            Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler().sendEventToKusto(kustoReport, null);
            return;
        }

        // Uses the WebView's context and the placement id as returned above, including the debug
        // prefix when enabled.
        NativeAdBase nativeAd = new NativeAd(webView.getContext(), placementId);

        // The listener receives the load callbacks for this request and later hands the loaded ad
        // to attachDemandAdToUnit.
        nativeAd.loadAd(nativeAd
                .buildLoadAdConfig()
                .withAdListener(adLoadedListener)
                .withBid(bidResponse)
                .build());
    }

    /**
     * Removing a key that is absent has no effect; the ad held by the removed listener is not
     * unregistered here.
     */
    public void removeUnitFromDemandManager(Integer webViewHashCode) {
        mAudienceNetworkPlacementIds.remove(webViewHashCode);
        mAudienceNetworkNativeAdListeners.remove(webViewHashCode);
    }

    @Override
    public void setAdType(TBLDemandAdType adType) {
        // Affects only the prefix used while debug mode is enabled.
        mTBLDemandAdType = adType;
    }

    @Override
    public void setAudienceNetworkApplicationId(String applicationId) {
        mAudienceNetworkApplicationId = applicationId;
    }

    @Override
    public void setAudienceNetworkPlacementId(Integer webviewHashCode, String placementId) {
        // Replaces any id already stored for this key.
        mAudienceNetworkPlacementIds.put(webviewHashCode, placementId);
    }

    @Override
    public void setTBLDemandAdLoadedListener(Integer webViewHashCode,
                                             TBLDemandViewCallback demandViewCallback) {
        // Each call wraps the callback in a new listener and replaces the old one, so an ad held
        // by the previous listener can no longer be attached.
        mAudienceNetworkNativeAdListeners.put(webViewHashCode, new TBLAudienceNetworkNativeAdListener(demandViewCallback));
    }

    /**
     * Sets whether the Taboola feed logo is shown together with attached demand ads.
     */
    public void toggleFeedVisibility(boolean shouldDisplay) {
        // Takes effect at the next attachDemandAdToUnit call.
        mIsDisplayingTaboolaFeedLogo = shouldDisplay;
    }
}
