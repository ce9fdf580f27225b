/*
 * Builds Firebase Analytics bundles and logs screen_view and element_click events. The current
 * page category, sub-category and type are carried between those events in one static
 * AnalyticsCustomParamsValues. sendScreenViewEvent stores that object and must run before
 * sendElementClickEvent, which otherwise only logs a debug message. sendEventFromJson logs a
 * screen_view from JSON and overwrites the stored page fields in place. Failures inside each try
 * block are logged through S5Logger rather than thrown.
 */
package lorveto.com.il.sport5.utils.analytics;

import android.content.Context;
import android.os.Bundle;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Util class for send events to firebase analytics
 */
public class AnalyticsUtils {
    /**
     * Holds the object last passed to sendScreenViewEvent, shared by reference with that caller.
     * It is null until the first screen view and is mutated by sendEventFromJson.
     */
    private static AnalyticsCustomParamsValues customParamsValues;

    /**
     * Send elements click event to firebase analytics.
     *
     * @param context Context
     * @param purpose CLICK_ELEMENT_PARAM_PURPOSE
     * @param position CLICK_ELEMENT_PARAM_POSITION
     * @param level1 CLICK_ELEMENT_PARAM_LEVEL_1
     * @param level2 CLICK_ELEMENT_PARAM_LEVEL_2
     * @param link_text CLICK_ELEMENT_PARAM_LINK_TEXT
     * @param action CLICK_ELEMENT_PARAM_ACTION
     * @param link_id CLICK_ELEMENT_PARAM_LINK_ID
     */
    public static void sendElementClickEvent(Context context, String purpose, String position,
                                             String level1, String level2, String link_text,
                                             String action, String link_id) {
        // Click events need the page fields of an earlier screen view, so before any screen view
        // this returns early and no click is logged.
        if(customParamsValues == null) {
            S5Logger.d("custom params not set", FlowTag.FIREBASE_ANALYTIC);
            return;
        }

        Bundle params = new Bundle();
        params.putString(AnalyticsElementClickParams.CLICK_ELEMENT_PARAM_PURPOSE.toString(), purpose);
        params.putString(AnalyticsElementClickParams.CLICK_ELEMENT_PARAM_POSITION.toString(), position);
        params.putString(AnalyticsElementClickParams.CLICK_ELEMENT_PARAM_LEVEL_1.toString(), level1);
        params.putString(AnalyticsElementClickParams.CLICK_ELEMENT_PARAM_LEVEL_2.toString(), level2);
        params.putString(AnalyticsElementClickParams.CLICK_ELEMENT_PARAM_LINK_TEXT.toString(), link_text);
        params.putString(AnalyticsElementClickParams.CLICK_ELEMENT_PARAM_ACTION.toString(), action);
        params.putString(AnalyticsElementClickParams.CLICK_ELEMENT_PARAM_LINK_ID.toString(), link_id);
        // The page fields are read at send time, so a click reports whichever page fields
        // sendScreenViewEvent or sendEventFromJson stored last.
        params.putString(AnalyticsCustomParams.SCREEN_VIEW_PAGE_CATEGORY.toString(), customParamsValues.getPageCategory());
        params.putString(AnalyticsCustomParams.SCREEN_VIEW_PAGE_SUB_CATEGORY.toString(), customParamsValues.getPageSubCategory());
        params.putString(AnalyticsCustomParams.SCREEN_VIEW_PAGE_TYPE.toString(), customParamsValues.getPageType());

        try {
            S5Logger.d("logging event with name: " +
                    AnalyticsEventsNames.EVENT_NAME_ELEMENT_CLICK + ", " + params, FlowTag.FIREBASE_ANALYTIC);
            // Both getInstance and logEvent sit inside the try, so a failure is logged and the
            // click is dropped rather than thrown to the caller.
            FirebaseAnalytics.getInstance(context).logEvent(AnalyticsEventsNames
                    .EVENT_NAME_ELEMENT_CLICK.toString(), params);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.FIREBASE_ANALYTIC);
        }
    }


    /**
     * Send a screen view event built from a JSON object and update the stored custom params.
     *
     * @param context Context
     * @param object JSON holding the event name and the event params.
     */
    public static void sendEventFromJson(Context context, JSONObject object) {
        try {
            // A missing event_name key throws JSONException and a non-string value throws
            // ClassCastException. Both are caught below, and nothing is sent. The name read here
            // only appears in the debug log.
            String event_name = (String) object.get("event_name");

            Iterator<String> keys = object.keys();
            Bundle params = new Bundle();
            while(keys.hasNext()) {
                String key = keys.next();

                // Every other key becomes a string parameter; getString converts non-string
                // values, e.g. {"page_type": 3} is sent as "3".
                if(!key.equals("event_name")) {
                    String value = object.getString(key);

                    params.putString(key, value);

                    // Matching keys overwrite the stored object, which is the same instance the
                    // last sendScreenViewEvent caller passed in, so that caller's object changes
                    // too. If no screen view has been sent yet, the field is null, the setter call
                    // throws, and the catch drops the whole event.
                    if(key.equals(AnalyticsCustomParams.SCREEN_VIEW_PAGE_CATEGORY.toString())) {
                        customParamsValues.setPageCategory(value);
                    } else if(key.equals(AnalyticsCustomParams.SCREEN_VIEW_PAGE_SUB_CATEGORY.toString())) {
                        customParamsValues.setPageSubCategory(value);
                    } else if(key.equals(AnalyticsCustomParams.SCREEN_VIEW_PAGE_TYPE.toString())) {
                        customParamsValues.setPageType(value);
                    }
                }
            }

            S5Logger.d("logging event with name: " + event_name + ", " + params, FlowTag.FIREBASE_ANALYTIC);
            // Whatever event_name holds, the event is always logged under screen_view.
            FirebaseAnalytics.getInstance(context)
                    .logEvent(AnalyticsEventsNames
                            .EVENT_NAME_SCREEN_VIEW.toString(), params);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.FIREBASE_ANALYTIC);
        }
    }


    /**
     * Send screen view event.
     *
     * @param context Context
     * @param screenName AnalyticsScreenViewParams.SCREEN_VIEW_SCREEN_NAME
     * @param screenClass SCREEN_VIEW_SCREEN_CLASS
     * @param customParamsValues The custom params values.
     */
    public static void sendScreenViewEvent(Context context, String screenName, String screenClass,
                                           AnalyticsCustomParamsValues customParamsValues) {
        // Stored before the bundle is built so that later clicks reuse these page fields. A null
        // argument is stored too, and the getter calls below then throw to the caller, since they
        // run outside the try.
        AnalyticsUtils.customParamsValues = customParamsValues;

        Bundle params = new Bundle();
        params.putString(AnalyticsScreenViewParams.SCREEN_VIEW_SCREEN_NAME.toString(), screenName);
        params.putString(AnalyticsScreenViewParams.SCREEN_VIEW_SCREEN_CLASS.toString(), screenClass);

        params.putString(AnalyticsCustomParams.SCREEN_VIEW_PAGE_CATEGORY.toString(), customParamsValues.getPageCategory());
        params.putString(AnalyticsCustomParams.SCREEN_VIEW_PAGE_SUB_CATEGORY.toString(), customParamsValues.getPageSubCategory());
        params.putString(AnalyticsCustomParams.SCREEN_VIEW_PAGE_TYPE.toString(), customParamsValues.getPageType());

        try {
            S5Logger.d("logging event with name: " +
                    AnalyticsEventsNames.EVENT_NAME_SCREEN_VIEW + ", " + params, FlowTag.FIREBASE_ANALYTIC);
            FirebaseAnalytics.getInstance(context).logEvent(AnalyticsEventsNames
                    .EVENT_NAME_SCREEN_VIEW.toString(), params);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.FIREBASE_ANALYTIC);
        }
    }
}
