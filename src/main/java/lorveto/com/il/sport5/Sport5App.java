/*
 * Application class that sets up logging, networking, Firebase, push notification mode and Taboola
 * once per process, and supplies ExoPlayer data source factories. Through ProcessLifecycleOwner it
 * tracks whether any part of the app is visible and tells one static listener when the whole app
 * goes to or returns from the background. Static flags are shared process-wide and are set by
 * other code. onCreate must run initMediaPlayer before factories are built, so they carry the user
 * agent.
 */
package lorveto.com.il.sport5;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.NetworkUtils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.FirebaseApp;
import com.pushwoosh.notification.PushwooshNotificationSettings;
import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.Taboola;

import java.util.HashMap;

public class Sport5App extends Application implements DefaultLifecycleObserver {

    /**
     * Null until onCreate calls initMediaPlayer.
     */
    protected String mUserAgent;
    public interface AppBackgroundListener {
        void onAppIsInBackground();
        void onAppReturnedFromBackground();
    }
    private static boolean applicationVisible = false;
    /**
     * Only one listener is kept, and each call to setAppBackgroundListener replaces the previous
     * one.
     */
    private static AppBackgroundListener mListener;
    /**
     * Nothing in this class resets it, so it keeps its value until a caller changes it.
     */
    private static boolean mIsOpeningFromLink;
    /**
     * While true, the next onStart and onStop skip the listener callbacks; onStart then clears it.
     */
    private static boolean mDidOpenTBLLink;


    public static boolean isApplicationVisible() {
        S5Logger.i("applicationVisible :"+applicationVisible, FlowTag.APP_START_UP);
        return applicationVisible;
    }

    private void initMediaPlayer() {
        mUserAgent = Util.getUserAgent(this, "ExoPlayerAgent");
    }
    public static void setAppBackgroundListener(AppBackgroundListener l) {
        mListener = l;
    }

    public static boolean isIsOpeningFromLink() {
        return mIsOpeningFromLink;
    }

    public static void setIsIsOpeningFromLink(boolean isIsOpeningFromLink) {
        Sport5App.mIsOpeningFromLink = isIsOpeningFromLink;
    }

    public static void setDidOpenTBLlLink(boolean didOpenTBLlLink) {
        Sport5App.mDidOpenTBLLink = didOpenTBLlLink;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * DefaultDataSourceFactory serves local URIs itself and hands http and https URIs to the
     * factory built below.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        // Cross-protocol redirects let a stream redirect from http to https or back.
        return new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setUserAgent(mUserAgent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        S5Logger.plantDebugTimberTree();
        S5Logger.i("App set visible - Sport5App", FlowTag.APP_START_UP);
        NetworkUtils.getInstance().initialize(this);
        // Observing the process lifecycle makes onStart and onStop fire once for the whole app,
        // not once for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        FirebaseApp.initializeApp(getApplicationContext());
        initMediaPlayer();
        PushwooshNotificationSettings.setMultiNotificationMode(true);
        TBLPublisherInfo publisherInfo = new TBLPublisherInfo(getString(R.string.taboola_publisher));
        Taboola.init(publisherInfo);
        Taboola.setGlobalExtraProperties(new HashMap<String, String>(){{
            put("audienceNetworkApplicationId", getString(R.string.taboola_audience_network_app_id));
        }});
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        S5Logger.i(" App in Foreground", FlowTag.APP_START_UP);

        applicationVisible = true;
        // Example: a Taboola link sets the flag to true, so leaving the app skips
        // onAppIsInBackground and coming back skips onAppReturnedFromBackground, after which the
        // flag is cleared.
        if (mListener != null && !mDidOpenTBLLink) {
            S5Logger.i("notifying", FlowTag.APP_START_UP);
            mListener.onAppReturnedFromBackground();
        }
        // Cleared after the check, so later transitions notify again.
        setDidOpenTBLlLink(false);
        // Both transitions save the time, marking when the app last changed visibility.
        GeneralUtils.getInstance().saveCurrentTime();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        S5Logger.i(" App in Background", FlowTag.APP_START_UP);
        applicationVisible = false;
        if (mListener != null && !mDidOpenTBLLink) {
            S5Logger.i("notifying", FlowTag.APP_START_UP);
            mListener.onAppIsInBackground();
        }
        GeneralUtils.getInstance().saveCurrentTime();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android documents that onTerminate is not called on production devices.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }
}
