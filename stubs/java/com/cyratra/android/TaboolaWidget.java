/*
 * Stand-in for the widget view of the renamed recommendation/ad SDK: a real FrameLayout with the
 * fluent setters the app uses, holding their values. It loads nothing: fetchContent reports
 * failure through the MediationEventListener set when the answer is delivered (onAdFailedToLoad),
 * posted on the main looper.
 */
package com.cyratra.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyratra.android.listeners.MediationEventListener;
import com.cyratra.android.listeners.TaboolaEventListener;

import java.util.HashMap;
import java.util.Map;

public class TaboolaWidget extends FrameLayout {

    private String mPublisher;
    private String mMode;
    private String mPageUrl;
    private String mTargetType;
    private String mPlacement;
    private String mPageType;
    private String mViewId;
    private boolean mInterceptScroll;
    private final Map<String, String> mExtraProperties = new HashMap<>();
    private TaboolaEventListener mTaboolaEventListener;
    private MediationEventListener mMediationEventListener;

    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaboolaWidget setPublisher(String publisher) {
        mPublisher = publisher;
        return this;
    }

    public TaboolaWidget setMode(String mode) {
        mMode = mode;
        return this;
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
        return this;
    }

    public TaboolaWidget setTargetType(String targetType) {
        mTargetType = targetType;
        return this;
    }

    public TaboolaWidget setPlacement(String placement) {
        mPlacement = placement;
        return this;
    }

    public TaboolaWidget setPageType(String pageType) {
        mPageType = pageType;
        return this;
    }

    public TaboolaWidget setInterceptScroll(boolean interceptScroll) {
        mInterceptScroll = interceptScroll;
        return this;
    }

    public void setExtraProperties(Map<String, String> extraProperties) {
        mExtraProperties.putAll(extraProperties);
    }

    public void setViewId(String viewId) {
        mViewId = viewId;
    }

    public void setTaboolaEventListener(TaboolaEventListener listener) {
        mTaboolaEventListener = listener;
    }

    public void setMediationEventListener(MediationEventListener listener) {
        mMediationEventListener = listener;
    }

    public void fetchContent() {
        // The app sets its listeners right after this call, so the listener is read when the
        // answer is delivered.
        new Handler(Looper.getMainLooper()).post(() -> {
            MediationEventListener listener = mMediationEventListener;
            if (listener != null) {
                listener.onAdFailedToLoad("No content: no recommendation service is available.");
            }
        });
    }
}
