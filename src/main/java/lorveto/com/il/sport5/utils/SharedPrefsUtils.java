/*
 * Reads and writes app-wide flags and values in the default SharedPreferences file of the given
 * Context, with one getter and setter pair per key. Each getter supplies its own default for a
 * missing key. Each setter writes through an Editor with apply(), so later reads see the new value
 * at once while the disk write happens in the background. The pairs share nothing but the
 * preferences file and need no call order, but a getter must read its key with the same type its
 * setter wrote.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Set;

public class SharedPrefsUtils {

    /**
     * These string values are the keys actually saved on disk; changing one leaves data stored
     * under the old key unreachable, and the getter falls back to its default.
     */
    private static final String KEY_PUSH_PUSHWOOSH_ENABLE = "KEY_PUSH_PUSHWOOSH_ENABLE";
    private static final String KEY_SYSTEM_NOTIFICATIONS_ENABLED = "KEY_SYSTEM_NOTIFICATIONS_ENABLED";
    private static final String KEY_DID_ALERT_NEWSFLASH_SHARE_FEATURE = "didAlertNewflashShareFeature";
    private static final String KEY_MENU_VERSION = "menuVersion";
    private static final String KEY_NOTIFICATION_GROUP_KEY = "group_key";
    private static final String KEY_PREFERENCES_LOCAL_PRODUCTS = "new_local_products";
    private static final String KEY_FIRST_TIME_OPENING_APP = "KEY_FIRST_TIME_OPENING_APP";
    private static final String KEY_LAST_PLAYED_SHOWS = "lastPlayedShows";
    private static final String KEY_UNCONSUMED_PURCHASE = "unconsumed_purchase";

    /***** First Opening App *****/
    public static boolean isFirstTimeOpeningApp(Context context) {
        // A missing key counts as true, so a fresh install reads as a first opening until
        // setFirstTimeOpeningApp(context, false) has been stored.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(KEY_FIRST_TIME_OPENING_APP, true);
    }

    public static void setFirstTimeOpeningApp(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_FIRST_TIME_OPENING_APP, value);
        // apply() returns no success result, so a failed disk write goes unnoticed here; commit()
        // would block and report it.
        editor.apply();
    }

    /***** Pushwoosh *****/
    public static boolean isPushwooshEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so this flag stays off until setPushwooshEnabled(context, true) has
        // been stored.
        return pref.getBoolean(KEY_PUSH_PUSHWOOSH_ENABLE, false);
    }

    public static void setPushwooshEnabled(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_PUSH_PUSHWOOSH_ENABLE, value);
        editor.apply();
    }

    public static boolean isSystemNotificationEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Also false when never set; it is kept under its own key, so it can differ from the
        // Pushwoosh flag.
        return pref.getBoolean(KEY_SYSTEM_NOTIFICATIONS_ENABLED, false);
    }

    public static void setSystemNotificationEnabled(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_SYSTEM_NOTIFICATIONS_ENABLED, value);
        editor.apply();
    }

    /***** Alert Share *****/
    public static boolean didAlertNewflashShareFeature(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // False until the setter stores true, so a fresh install reads as not yet alerted.
        return pref.getBoolean(KEY_DID_ALERT_NEWSFLASH_SHARE_FEATURE, false);
    }

    public static void setdidAlertNewflashShareFeature(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_DID_ALERT_NEWSFLASH_SHARE_FEATURE, value);
        editor.apply();
    }

    /***** Menu *****/
    public static float getLocalMenuVersion(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0.0f when no version was saved; the key must only ever be written with putFloat,
        // because getFloat throws ClassCastException when the stored value has another type.
        return pref.getFloat(KEY_MENU_VERSION, 0.0f);
    }

    public static void setLocalMenuVersion(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(KEY_MENU_VERSION, value);
        editor.apply();
    }

    /***** Notification group *****/
    public static int getGroupKey(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when no group key has been stored yet.
        return pref.getInt(KEY_NOTIFICATION_GROUP_KEY, 0);
    }

    public static void setGroupKey(Context context, int value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_NOTIFICATION_GROUP_KEY, value);
        editor.apply();
    }

    /***** Products *****/
    public static Set<String> getLocalProducts(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null, not an empty set, when nothing was stored, so callers must check for null
        // before iterating.
        return pref.getStringSet(KEY_PREFERENCES_LOCAL_PRODUCTS, null);
    }

    public static void setLocalProducts(Context context, Set<String> value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // SharedPreferences treats a null set as removing the key, after which getLocalProducts
        // returns null again.
        editor.putStringSet(KEY_PREFERENCES_LOCAL_PRODUCTS, value);
        editor.apply();
    }

    /***** Shows *****/
    public static String getLastPlayedShows(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string, not null, when nothing has been stored.
        return pref.getString(KEY_LAST_PLAYED_SHOWS, "");

    }

    public static void setLastPlayedShows(Context context, String value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LAST_PLAYED_SHOWS, value);
        editor.apply();
    }

    public static String getUnConsumedPurchase(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when nothing is stored, so callers cannot tell a missing value
        // from a stored empty one.
        return pref.getString(KEY_UNCONSUMED_PURCHASE, "");
    }

    public static void setUnConsumedPurchase(Context context, String value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UNCONSUMED_PURCHASE, value);
        editor.apply();
    }
}
