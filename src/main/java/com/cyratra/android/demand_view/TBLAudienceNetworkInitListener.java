/*
 * Handles the Meta Audience Network SDK's initialization callback. It logs the result's message
 * and sends a text report through the Kusto handler of the network manager, which it looks up from
 * the global Taboola implementation on each call.
 */
package com.cyratra.android.demand_view;

import com.facebook.ads.AudienceNetworkAds;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.network.requests.kusto.TBLGlobalMessageKustoReport;
import com.cyratra.android.utils.TBLLogger;

/**
 * The report text is fixed and does not depend on the result passed in.
 */
public class TBLAudienceNetworkInitListener implements AudienceNetworkAds.InitListener {

    private static final String TAG = TBLAudienceNetworkInitListener.class.getSimpleName();

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        TBLLogger.d(TAG,"Meta AudienceNetwork initialization status " + result.getMessage());
        TBLGlobalMessageKustoReport kustoReport = new TBLGlobalMessageKustoReport("AudienceNetwork initialization success");
        Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler().sendEventToKusto(kustoReport,null);
    }
}
