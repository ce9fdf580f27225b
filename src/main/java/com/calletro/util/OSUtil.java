package com.calletro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.calletro.app.CustomApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import unnamed.AccountAlertInfo;

/**
 * OS utility class.
 * Class which unite OS specific methods in one class.<br>
 * As an example <code>AndroidUtil</code> can be introduced, and it
 * can provide the necessary methods of Android OS.
 */
public class OSUtil {

    /**
     * getScreenSize maps the LARGE size class to HIGH, because this enum has no LARGE constant.
     * HIGH is also what it returns when the size class is undefined.
     */
    public enum ScreenSizes {
        SMALL,
        NORMAL,
        HIGH,
        XLARGE
    }

    /**
     * Converts dp to pixels according to screen density setting.
     */
    public static int convertDPToPixels(int imageExpectedSize) {
        // Uses the application context's display metrics, not any particular activity's. The cast
        // truncates toward zero: 10 dp at density 1.5 gives 15.0 and returns 15, while at density
        // 1.33 it gives 13.3 and returns 13.
        Resources r = CustomApplication.getAppContext().getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageExpectedSize, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Converts sp to pixels according to screen density setting.
     */
    public static float convertSPToPixels(Context context, int sp) {
        Resources r = context.getResources();
        // Sp units also scale with the user's font size setting, and the result is returned
        // unrounded. For example, 14 sp at density 2.0 with font scale 1.0 gives 28.0.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Writes into the app's internal files directory and replaces any existing file with the same
     * name. Returns null if opening or writing throws, including when data is null.
     */
    public static File createTextFile(Context context, String file_name, String data) {
        File f = null;
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(file_name,
                    Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.close();
            f = new File(context.getFilesDir(), file_name);
        } catch (Exception e) {
            Log.d("OSUtil", "Failed to create file: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return f;
    }

    /**
     * Gets the API level of Android OS.
     * @return integer with the API level.
     */
    public static int getAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    /* Gets the activity UI display height.
     * @param activity - the host activity.
     * @return integer with the display height.
     */
    public static int getActivityDisplayHeight(Activity activity) {
        // The decor view reports 0 until its first layout pass has completed, so calling this from
        // onCreate gives 0.
        return activity.getWindow().getDecorView().getHeight();
    }

    /* Gets the activity UI display width.
     * @param activity - the host activity.
     * @return integer with the display width.
     */
    public static int getActivityDisplayWidth(Activity activity) {
        return activity.getWindow().getDecorView().getWidth();
    }

    /**
     * Gets the market link for Android.
     * @return string with the market link for Android.
     */
    public static String getAndroidMarketLink(Context context) {
        String link = "https://play.google.com/store/apps/details?id=" + OSUtil.getPackageName(context);
        return link;
    }

    /**
     * Gets the application version name.
     * @param context - Application Context.
     * @return application version name.
     */
    public static String getAppVersion(Context context) {
        // Stays "" if the package lookup throws.
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Gets the application version code.
     * @param context - Application Context.
     * @return application version code.
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 if the package lookup throws.
        int versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * Gets the application defined locale method.
     * @return the application locale.
     */
    public static Locale getApplicationLocale() {
        // Falls back to the JVM default locale when the resource configuration has none.
        Locale locale = CustomApplication.getAppContext().getResources().getConfiguration().locale;
        if (locale == null) {
            locale = OSUtil.getDeviceLocale();
        }

        return locale;
    }

    /**
     * Gets the attribute resource identifier by the attribute name.
     * @param attrName - the attribute name.
     * @return the attribute resource identifier.
     */
    public static int getAttributeResourceIdentifier(String attrName) {
        return OSUtil.getResourceIdentifier(attrName, "attr");
    }

    /**
     * Gets Bundle Identifier of the application.
     * @param context - Android Context.
     * @return application bundle identifier as string.
     */
    public static String getBundleId(Context context) {
        // The suffix is appended with no separator, so "com.example.app" becomes
        // "com.example.appandroid".
        return OSUtil.getPackageName(context) + "android";
    }

    /**
     * Gets the color resource identifier by the color name.
     * @param colorName - the color name.
     * @return the color resource identifier.
     */
    public static int getColorResourceIdentifier(String colorName) {
        return OSUtil.getResourceIdentifier(colorName, "color");
    }

    /**
     * Gets the device data as string that can be shown to user
     * for e-mailing information.
     * @param context - Android Context.
     * @return the device data as string that can be shown to user.
     */
    public static String getDeviceData(Context context) {
        // StringBuffer appends a null String as "null", so a missing device identifier shows up as
        // "UDID: null".
        StringBuffer contactDevData = new StringBuffer();
        contactDevData.append("UDID: ").append(getDeviceIdentifier(context)).append("\n");
        contactDevData.append("UUID: ").append(AccountAlertInfo.getUUID(context)).append("\n");
        contactDevData.append("Package: ").append(getPackageName(context)).append("\n");
        contactDevData.append("Version name: ").append(getAppVersion(context)).append("\n");
        contactDevData.append("Version code: ").append(getAppVersionCode(context)).append("\n");
        contactDevData.append("Device model: ").append(getDeviceModel()).append("\n");
        contactDevData.append("Screen size: ").append(getScreenWidth(context)).append("x").append(getScreenHeight(context)).
                append("\n");
        contactDevData.append("Screen density: ").append(getScreenDensity(context)).append("\n");
        return contactDevData.toString();
    }

    /**
     * Gets the mobile device identifier.
     * @return device ID as string.
     */
    public static String getDeviceIdentifier(Context context) {
        // Order of preference: ANDROID_ID, then the telephony device id, then the SIM serial.
        // Returns null when none of them is available. Nothing here catches a SecurityException
        // from the telephony calls.
        String result = null;
        String androidId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        // the fixed value is a known invalid Android ID returned by some devices
        if (StringUtil.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            // Telephony Device Id, then inserted SIM ID
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getDeviceId();
            if (StringUtil.isEmpty(result)) {
                result = tm.getSimSerialNumber();
            }
            if (StringUtil.isEmpty(result)) {
                // Turns an empty string into null, so callers have only one "missing" value to
                // check.
                result = null;
            }
        } else {
            result = androidId;
        }

        return result;
    }

    /**
     * Gets the device locale.
     * @return the device locale.
     */
    public static Locale getDeviceLocale() {
        return Locale.getDefault();
    }

    /**
     * Gets the device model.
     * @return device model as string.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Gets the device display metrics.
     * @return the device display metrics.
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) CustomApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display through the application context, so this method needs no
        // Context argument.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Gets the Drawable resource identifier by the Drawable name.
     * @param drawableName - the Drawable name.
     * @return the Drawable resource identifier.
     */
    public static int getDrawableResourceIdentifier(String drawableName) {
        return OSUtil.getResourceIdentifier(drawableName, "drawable");
    }

    /**
     * Gets the layout inflater for the given context.
     * @param context - Android Context.
     * @return the layout inflater.
     */
    public static LayoutInflater getLayoutInflater(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater;
    }

    /**
     * Gets the layout resource identifier by the layout name.
     * @param layoutName - the layout name.
     * @return the layout resource identifier.
     */
    public static int getLayoutResourceIdentifier(String layoutName) {
        return OSUtil.getResourceIdentifier(layoutName, "layout");
    }

    /**
     * Gets the application package name from the application
     * context. Method uses the application context.
     * @return <code>String</code> with the package name.
     */
    public static String getPackageName() {
        return OSUtil.getPackageName(CustomApplication.getAppContext());
    }

    /**
     * Gets the application package name from the GIVEN context.
     * @param context - the Context to use for package name.
     * @return <code>String</code> with the package name.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Gets the resource identifier by the ID name.
     * @param idName - the ID name.
     * @return the resource identifier.
     */
    public static int getResourceId(String idName) {
        return OSUtil.getResourceIdentifier(idName, "id");
    }

    /**
     * Gets the resource identifier by the resource name and type.
     * @param resourceName - the name of the resource.
     * @param resourceType - the type of the required resource.
     * @return the resource identifier.
     */
    public static int getResourceIdentifier(String resourceName, String resourceType) {
        // Every lookup is resolved against the app's own package. Resources.getIdentifier returns
        // 0 when no resource matches the name and type.
        return CustomApplication.getAppContext().getResources().getIdentifier(resourceName, resourceType, OSUtil.getPackageName());
    }

    /**
     * Gives the device screen density.
     * @param context - Application Context.
     * @return the device density.
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Gets the screen height (in pixels).
     * @param context - Android Context to work.
     * @return screen height (in pixels).
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The deprecated Display size follows the current orientation, so width and height swap
        // when the device rotates.
        return display.getHeight();
    }

    /**
     * Classifies the screen by the configuration's size bucket, not by its pixel counts. LARGE
     * maps to HIGH, and an undefined bucket stays HIGH.
     */
    public static ScreenSizes getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int h = metrics.heightPixels;
        float d1 = metrics.density;
        int w = metrics.widthPixels;
        float d2 = metrics.density;
        ScreenSizes screenSize = ScreenSizes.HIGH;

        // The mask keeps only the size bits. screenLayout also carries the long-screen and
        // layout-direction flags, and those must not affect the comparison.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenSize = ScreenSizes.HIGH;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenSize = ScreenSizes.NORMAL;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            screenSize = ScreenSizes.SMALL;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screenSize = ScreenSizes.XLARGE;
        }

        return screenSize;
    }

    /**
     * Gets the screen width (in pixels).
     * @param context - Android Context to work.
     * @return screen width (in pixels).
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Gets the string resource identifier by the string name.
     * @param stringName - the string name.
     * @return the string resource identifier.
     */
    public static int getStringResourceIdentifier(String stringName) {
        return OSUtil.getResourceIdentifier(stringName, "string");
    }

    /**
     * Gets the stylable resource identifier by the stylable name.
     * @param stylableName - the stylable name.
     * @return the stylable resource identifier.
     */
    public static int getStylableResourceIdentifier(String stylableName) {
        return OSUtil.getResourceIdentifier(stylableName, "styleable");
    }

    /**
     * Gets the stylable resource identifiers list by the stylable name.
     * @param stylableName - the stylable name.
     * @return the list of stylable resource identifiers.
     */
    public static int[] getStylableResourceIdentifierArray(String stylableName) {
        int styleId = OSUtil.getResourceIdentifier(stylableName, "styleable");
        return CustomApplication.getAppContext().getResources().getIntArray(styleId);
    }

    /**
     * Gives the Android OS version.
     * @return Android version as string.
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Checks whether there is an active network connection or not.
     * @param context - Application Context.
     * @return <code>true</code> if there is an active network connection or not.
     */
    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no connection.
        NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
        // Only the CONNECTED state counts, so a network that is still CONNECTING returns false.
        return (info != null) && NetworkInfo.State.CONNECTED.equals(info.getState());
    }

    public static boolean isExternalStorageWriteable() {
        // MEDIA_MOUNTED_READ_ONLY is a separate state, so read-only storage returns false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Check if the application runs on "normal" screen.
     * @param context - Android Context.
     * @return <code>true</code> if the application runs on "normal" screen.
     */
    public static boolean isNormalScreen(Context context) {
         // 1.5 is the hdpi density
        if (ScreenSizes.NORMAL.equals(OSUtil.getScreenSize(context)) &&
                (OSUtil.getScreenDensity(context) < 1.5)) {
            // Requires both the NORMAL size class and a density below hdpi. A normal-size phone at
            // density 1.5 returns false.
            return true;
        }

        return false;
    }

    public static boolean isXHighDensity() {
        // Any density of 2.0 or more passes, so a device at 3.0 also returns true.
        DisplayMetrics metrics = OSUtil.getDisplayMetrics();
        if (metrics.density >= 2) { // 2.0 is xhdpi
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check if the application runs on "xlarge" screen.
     * @param context - Android Context.
     * @return <code>true</code> if the application runs on "xlarge" screen.
     */
    public static boolean isXLargeScreen(Context context) {
        // Only XLARGE passes. A LARGE screen maps to HIGH and returns false.
        if (ScreenSizes.XLARGE.equals(OSUtil.getScreenSize(context))) {
            return true;
        }
        return false;
    }

    /**
     * Launches the device browser.
     * @param context - Application Context.
     * @param url - the URL to browse to.
     */
    public static void launchBrowswer(Context context, String url) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context must be an Activity. An
        // ActivityNotFoundException propagates when no app can handle the URL.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Launches the device e-mail client (if it exists, else - gives the E-mail form builder). This method
     * uses the standard Android way to compose an e-mail by using "intent".
     * @param context - Application Context.
     * @param subject - the subject of the message.
     * @param message - the message itself (may be Html format, if required).
     * @param isHtml - if <code>true</code> the message is formatted as <code>Html</code>,
     * if <code>false</code> - as simple message.
     */
    public static void launchMail(Context context, String subject, String message, boolean isHtml) {
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // Subject and body are encoded into the mailto URI. When isHtml is true,
        // the message is first reduced to the plain text of its styled form.
        Uri data = Uri.parse("mailto:?subject=" + Uri.encode(subject, " ") + "&body=" + Uri.encode((isHtml) ? Html.fromHtml(message).toString() : message, " "));
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Launches the device e-mail client (if it exists, else - gives the E-mail form builder). This method
     * composes e-mail for getting support for the application.
     * @param context - Application Context.
     * @param to - the addresses where to send e-mail to.
     * @param subject - the subject of the message.
     * @param message - the message itself.
     */
    public static void launchSupportMail(Context context, String to, String subject, String message) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        if (!StringUtil.isEmpty(to)) {
            // A recipient is added only when one is given. EXTRA_EMAIL takes an array of
            // addresses.
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{to});
        }

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);


        // A newline separates the caller's message from the device report. An empty message leaves
        // the device report as the whole body.
        String supportMessage = StringUtil.isEmpty(message) ? "" : message + "\n";
        supportMessage += OSUtil.getDeviceData(context);

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, supportMessage);
        context.startActivity(emailIntent);
    }

    /**
     * Sets the application locale.
     * @param value - the <code>locale</code> to set.
     */
    public static void setApplicationLocal(String value) {
        // The whole value is treated as a language code, so "fr" gives a language-only locale with
        // no country.
        Locale locale = new Locale(value);
        Configuration config = new Configuration();
        config.locale = locale;

        Resources res = CustomApplication.getAppContext().getResources();
        // Passing null for the metrics keeps the current display metrics. Only the application
        // context's resources are updated.
        res.updateConfiguration(config, null);
    }
}
