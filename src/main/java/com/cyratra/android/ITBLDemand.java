/*
 * Declares the contract for third-party demand ads. Listeners and Audience Network placement ids
 * are passed per Integer unit id. The contract also covers choosing the ad type, attaching a
 * demand ad to a TBLUnit with a layout template, loading into a WebView for a tab id, the Audience
 * Network application id and bidding token, and a debug mode that exposes parameters for each
 * demand name.
 */
package com.cyratra.android;

import android.content.Context;
import android.webkit.WebView;

import com.cyratra.android.utils.TBLDemandAdType;
import com.cyratra.android.utils.TBLDemandLayoutName;

import java.util.HashMap;

public interface ITBLDemand {
    void setTBLDemandAdLoadedListener(Integer unitId, TBLDemandViewCallback tblDemandViewCallback);

    void setAdType(TBLDemandAdType demandAdType);

    void removeUnitFromDemandManager(Integer unitId);

    void toggleFeedVisibility(boolean state);

    void attachDemandAdToUnit(TBLUnit tblUnit, Integer diff, Context context, TBLDemandLayoutName templateType);

    void loadAd(WebView taboolaView, String tabId);

    String getAudienceNetworkApplicationId();

    void setAudienceNetworkApplicationId(String applicationId);

    void setAudienceNetworkPlacementId(Integer unitId, String audienceNetworkPlacementId);

    String getAudienceNetworkPlacementId(Integer unitId);

    String getAudienceNetworkBiddingToken(Context context);

    HashMap<String, String> getThirdPartyDemandDebugParameters(String demandName);

    void enableThirdPartyDemandDebugMode();

    boolean isThirdPartyDemandDebugModeEnabled();
}
