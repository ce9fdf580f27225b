/*
 * Stand-in for the Google Mobile Ads banner view base: a real FrameLayout, so layouts, addView and
 * removeAllViews work, but it loads no ad. A load reports "no fill" to the listener set at the
 * time, posted on the main looper as the real service would answer.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    private final VideoController mVideoController = new VideoController();
    private AdListener mAdListener;
    private String mAdUnitId;
    private boolean mDestroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }

    /** Drops the listener and any child views; a destroyed view reports nothing more. */
    public void destroy() {
        mDestroyed = true;
        mAdListener = null;
        removeAllViews();
    }

    /** Starts a load: no ad service is asked, and "no fill" is reported on the main looper. */
    protected void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = mAdListener;
            if (!mDestroyed && listener != null) {
                listener.onAdFailedToLoad(
                        new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, LoadAdError.NO_FILL_MESSAGE));
            }
        });
    }
}
