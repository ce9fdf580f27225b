/*
 * Process-wide holder of SDK settings: the billing public key, parsed ConfigInfo, a weak reference
 * to the host Activity, the login load status and the user status. debugMode and productionMode
 * read a config path from the app's manifest meta-data and pass it to ReadFileConfig for
 * reloading. setActivity must be called before either of them.
 */
package sdk.com.cambium.widgetandroid.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieSyncManager;

import java.lang.ref.WeakReference;

import sdk.com.lorveto.widgetandroid.app.ConfigInfo;
import sdk.com.lorveto.widgetandroid.app.GlobalInfo;
import sdk.com.lorveto.widgetandroid.app.MobizServer;
import sdk.com.lorveto.widgetandroid.app.ReadFileConfig;

public class MobizConfig {

    private static MobizConfig mobizConfig;
    private String base64EncodedPublicKey;
    private String TAG = "Config";
    private ConfigInfo configInfo;
    /**
     * Weak, so this holder does not keep the Activity alive; getActivity returns null once it has
     * been collected.
     */
    private WeakReference<Activity> activity;
    private String statusLogIn;
    private String userStatus;
    private MobizServer mobizServer;


    private MobizConfig() {
        // Defaults: load status AFTER and user "notConnected", the same string
        // InfoUserAndStatusView maps to LOGOUT.
        statusLogIn= GlobalInfo.LoadStatus.AFTER.toString();
        userStatus="notConnected";
        mobizServer = new MobizServer();

    }
    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static MobizConfig getInstance() {
        if (mobizConfig == null) {
            mobizConfig = new MobizConfig();
        }
        return mobizConfig;
    }

    /**
     * A null Activity or missing meta-data bundle throws a NullPointerException that is caught, so
     * the path becomes "". A missing "mobizConfigQA" key yields null instead.
     */
    public void debugMode() {
        Activity activity = getActivity();
        String pathF;
        try {
            ApplicationInfo app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;

            pathF = bundle.getString("mobizConfigQA");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
            pathF = "";
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
            pathF = "";
        }
        ReadFileConfig readFileConfig = new ReadFileConfig();
        readFileConfig.reloadCofigInfo(pathF, activity );
    }

    /**
     * Same lookup as debugMode but with the "mobizConfig" meta-data key; a null Activity or bundle
     * falls back to "".
     */
    public void productionMode() {
        Activity activity = getActivity();
        String perform;
        try {
            ApplicationInfo app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;

            perform = bundle.getString("mobizConfig");

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
            perform = "";
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
            perform = "";

        }
        ReadFileConfig readFileConfig = new ReadFileConfig();
        readFileConfig.reloadCofigInfo(perform, activity);
    }


    public Activity getActivity() {

        return activity == null ? null : activity.get();
    }

    public String getBase64EncodedPublicKey() {
        return base64EncodedPublicKey;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }


    public String getStatusLogIn() {
        return statusLogIn;
    }



    public void setActivity(Activity activity) {
        // Passing null clears the reference, so getActivity then returns null.
        this.activity = activity == null ? null : new WeakReference<Activity>(activity);
    }

    public void setBase64EncodedPublicKey(String base64EncodedPublicKey) {
        this.base64EncodedPublicKey = base64EncodedPublicKey;
    }

    public void setConfigInfo(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * Creates the WebView cookie sync manager for the given context.
     */
    public void setCookieSyncManager(Context context){

        CookieSyncManager.createInstance(context);
    }

    public void setStatusLogIn(String statusLogIn) {
        this.statusLogIn = statusLogIn;

    }


    public String getUserStatus() {
        return userStatus;
    }
    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
