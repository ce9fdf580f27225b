/*
 * Static helpers that log Firebase Analytics events through one shared FirebaseAnalytics instance.
 * initFirebaseAnalytics must run before any send; until then each logEvent call meets a null
 * field, and the exception is caught, so nothing is logged. The bundle keys for screen events come
 * from CustomAnalyticsParams names.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.os.Bundle;

import lorveto.com.il.sport5.models.analytics.AnalyticsAction;
import lorveto.com.il.sport5.models.analytics.AnalyticsCategory;
import lorveto.com.il.sport5.models.analytics.AnalyticsScreenName;
import lorveto.com.il.sport5.models.analytics.CustomAnalyticsParams;

import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

public class AnalyticsUtils {

	/**
	 * Assigned by the first initFirebaseAnalytics call; later calls keep that instance.
	 */
	private static FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Overwritten on every initFirebaseAnalytics call, unlike the analytics instance.
	 */
	private static Context mContext;

	private static AnalyticsUtils mAnalyticsUtils;

	private AnalyticsUtils(){
	}

	public static FirebaseAnalytics getFirebaseAnalytics(){
		return mFirebaseAnalytics;
	}

	/**
	 * Created on the first call; the instance carries no state of its own, because every field is
	 * static.
	 */
	public static AnalyticsUtils getInstance() {
		if (mAnalyticsUtils == null) {
			mAnalyticsUtils = new AnalyticsUtils();
		}
		return mAnalyticsUtils;
	}

	public static void initFirebaseAnalytics(Context context){
		mContext = context;
		// Obtain the FirebaseAnalytics instance.
		if (mFirebaseAnalytics == null)
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	/**
	 * Logs the given bundle under the same event name that sendScreenTrackerEvent uses; any
	 * exception is dropped without logging.
	 */
	public static void sendClickElementEvent(Bundle bundle){
		try {
			mFirebaseAnalytics.logEvent("custom_screen_view", bundle);
		}catch (Exception e){

		}
	}

	/**
	 * Sends the four strings as separate bundle parameters under the newsflash event name.
	 */
	public static void sendFirebaseNewsFlashEvent(String action,String label,String author,String flashMessage){
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("label", label);
		bundle.putString("author", author);
		bundle.putString("flash_message", flashMessage);
		try {
			Timber.i("mFirebaseAnalytics logged event, category = newsflash : bundle = %s", bundle);
			mFirebaseAnalytics.logEvent("newsflash", bundle);
		} catch (Exception e) {
			Timber.i("mFirebaseAnalytics is null");
		}
	}

	public static void sendFirebaseEvent(String category,String action,String label){
	}

    /**
     * Builds one custom_screen_view event from the five strings, plus a native parameter that is
     * always the string "true".
     */
    public static void sendScreenTrackerEvent(String screenName,String screenClass,String pageCategory,String pageSubCategory,String pageContentType) {
        Bundle bundle = new Bundle();
        bundle.putString(CustomAnalyticsParams.SCREEN_NAME.toString(), screenName);
		bundle.putString(CustomAnalyticsParams.SCREEN_CLASS.toString(), screenClass);
		bundle.putString(CustomAnalyticsParams.PAGE_CATEGORY.toString(), pageCategory);
		bundle.putString(CustomAnalyticsParams.PAGE_SUB_CATEGORY.toString(), pageSubCategory);
		bundle.putString(CustomAnalyticsParams.PAGE_CONTENT_TYPE.toString(), pageContentType);
		bundle.putString(CustomAnalyticsParams.NATIVE.toString(), "true");

        try {
            Timber.i("Test_session1 logged event Log!!! , %s : bundle = %s", "custom_screen_view", bundle);
            mFirebaseAnalytics.logEvent("custom_screen_view", bundle);
        } catch (Exception e) {
            Timber.i(e, "mFirebaseAnalytics -> ");
        }
    }


	public synchronized void InitializeGoogleAnalytics(Context context) {
	}

	public void sendEventTracker(String category, String action, String label) {
	}

	public void sendEventTracker(AnalyticsCategory category, AnalyticsAction action, String label) {
	}

	public void sendScreenTracker(AnalyticsScreenName name) {
	}

	public void sendScreenTracker(AnalyticsScreenName name, String screenClass) {
	}



}
