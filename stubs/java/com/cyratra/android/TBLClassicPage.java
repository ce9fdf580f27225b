/*
 * Stand-in for a page of the renamed recommendation/ad SDK: it gives the page one page-view id and
 * builds units for it. The units load nothing (see TBLClassicUnit).
 */
package com.cyratra.android;

import android.content.Context;

import com.cyratra.android.listeners.TBLClassicListener;

import java.util.UUID;

public class TBLClassicPage {

    private final String mPageUrl;
    private final String mPageType;
    private final String mPageViewId = UUID.randomUUID().toString();
    private boolean mProgressBarEnabled;

    TBLClassicPage(String pageUrl, String pageType) {
        mPageUrl = pageUrl;
        mPageType = pageType;
    }

    public String getPageViewId() {
        return mPageViewId;
    }

    public TBLClassicUnit build(Context context, String placement, String mode, int placementType,
                                TBLClassicListener listener) {
        return new TBLClassicUnit(context, placement, mode, placementType, listener);
    }

    public void setProgressBarEnabled(boolean enabled) {
        mProgressBarEnabled = enabled;
    }
}
