/*
 * Loads the settings asset once when the process starts and exposes it, along with the application
 * context and a shared user profile, through static members that any class can reach.
 */
package com.calletro.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.calletro.model.APEndUserProfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import proguard.annotation.Keep;

@Keep
public class CustomApplication extends Application {
    
    private static Context appContext;
    private static APEndUserProfile userProfile;
    /**
     * Stays null until onCreate runs, so getHostBaseUrl throws NullPointerException if it is
     * called earlier.
     */
    public static Properties properties;

    
    public static Context getAppContext() {
        return appContext;
    }
    
    public static String getHostBaseUrl() {
        return Boolean.parseBoolean(properties.getProperty(APProperties.IS_DEVELOPMENT)) ? APProperties.DEV_API_HOST : APProperties.API_HOST;
    }
    
    public static APEndUserProfile getUserProfile() {
		return userProfile;
	}

	public static void setUserProfile(APEndUserProfile userProfile) {
		CustomApplication.userProfile = userProfile;
	}

	@Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        try {
            // Created before the asset is opened, so if opening fails the object stays empty,
            // every lookup returns null and getHostBaseUrl falls back to API_HOST.
            properties = new Properties();
            InputStream in = appContext.getAssets().open("calletro.properties");
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "Missing properties file");
        }
    }
 
}
