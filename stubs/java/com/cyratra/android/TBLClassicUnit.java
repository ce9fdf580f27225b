/*
 * Stand-in for a unit of the renamed recommendation/ad SDK: a real FrameLayout holding a WebView,
 * so it can be placed in a layout, but it loads nothing into it. fetchContent reports failure
 * through the unit's TBLClassicListener (onAdReceiveFail), posted on the main looper.
 */
package com.cyratra.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyratra.android.listeners.TBLClassicListener;

import java.util.HashMap;
import java.util.Map;

public class TBLClassicUnit extends FrameLayout {

    private final String mPlacement;
    private final String mMode;
    private final int mPlacementType;
    private final TBLClassicListener mListener;
    private final WebView mWebView;
    private final Map<String, String> mUnitExtraProperties = new HashMap<>();
    private String mNativeUI;
    private boolean mProgressBarEnabled;

    TBLClassicUnit(Context context, String placement, String mode, int placementType,
                   TBLClassicListener listener) {
        super(context);
        mPlacement = placement;
        mMode = mode;
        mPlacementType = placementType;
        mListener = listener;
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getTBLWebView() {
        return mWebView;
    }

    public void setUnitExtraProperties(Map<String, String> extraProperties) {
        mUnitExtraProperties.putAll(extraProperties);
    }

    public void setNativeUI(String nativeUI) {
        mNativeUI = nativeUI;
    }

    public void setProgressBarEnabled(boolean enabled) {
        mProgressBarEnabled = enabled;
    }

    public void fetchContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onAdReceiveFail("No content: no recommendation service is available ("
                        + mPlacement + ").");
            }
        });
    }
}
