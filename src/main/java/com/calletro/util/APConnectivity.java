/*
 * Answers two network questions: whether any data connection is active, and whether the active one
 * is fast enough. isConnectedFast reads the active network through the application context and
 * passes its type and subtype to isConnectionFast. That method treats Wi-Fi as fast, judges mobile
 * networks by subtype, and calls every other type slow.
 */
package com.calletro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calletro.app.CustomApplication;

public class APConnectivity {
	/**
	 * Used as case labels in isConnectionFast next to the TelephonyManager constants; a value
	 * equal to another label there would stop the switch from compiling.
	 */
	public static final int NETWORK_TYPE_EHRPD = 14;
	public static final int NETWORK_TYPE_EVDO_B =12;
	public static final int NETWORK_TYPE_HSPAP = 15;
	public static final int NETWORK_TYPE_IDEN = 11;
	public static final int NETWORK_TYPE_LTE = 13;

	/**
	 * This method checks if the device has any type of data connectivity
	 * Use can use this method to check if the application can attempt to
	 * fetch/send data
	 * @param context the application context
	 * @return <b>true</b> - if a data connection is available, <b>false</b> otherwise
	 */
	public static boolean isConnected(Context context){
		ConnectivityManager connectivity = (ConnectivityManager) context
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		  if (connectivity != null) {
		      NetworkInfo info = connectivity.getActiveNetworkInfo();
		      if (info != null) {
		          // Only the CONNECTED state counts; a network that is still connecting or is
		          // suspended gives false.
		          if (NetworkInfo.State.CONNECTED.equals(info.getState())) {
		              return true;
		          }
		      }
		  }
		  return false;
	}
	
	public static boolean isConnectedFast()
	    {
	        // Takes the application context from CustomApplication, so this method needs no
	        // Context argument.
	        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	        boolean ans = false;
	        if (cm != null) {
	            NetworkInfo info = cm.getActiveNetworkInfo();
	            // With no active network, or one that is not yet connected, ans keeps its false
	            // default.
	            if (info != null && info.isConnected())
	                ans = APConnectivity.isConnectionFast(info.getType(), info.getSubtype());
	        }
	        return ans;
	    }

	    public static boolean isConnectionFast(int type, int subType)
	    {
	        if (type == ConnectivityManager.TYPE_WIFI) {
	            return true; // If the device is using WiFi, can return true
	        } else if (type == ConnectivityManager.TYPE_MOBILE) {
	            // Example: a mobile network with subtype EDGE returns false, while HSDPA or LTE
	            // returns true.
	            switch (subType) {
	            case TelephonyManager.NETWORK_TYPE_1xRTT:
	                return false;
	            case TelephonyManager.NETWORK_TYPE_CDMA:
	                return false;
	            case TelephonyManager.NETWORK_TYPE_EDGE:
	                return false;
	            case TelephonyManager.NETWORK_TYPE_EVDO_0:
	                return true;
	            case TelephonyManager.NETWORK_TYPE_EVDO_A:
	                return true;
	            case TelephonyManager.NETWORK_TYPE_GPRS:
	                return false;
	            case TelephonyManager.NETWORK_TYPE_HSDPA:
	                return true;
	            case TelephonyManager.NETWORK_TYPE_HSPA:
	        	    return true;
	            case TelephonyManager.NETWORK_TYPE_HSUPA:
	        	    return true;
	            case TelephonyManager.NETWORK_TYPE_UMTS:
	        	    return true;
	            case NETWORK_TYPE_EHRPD:
	            	return true;
	            case NETWORK_TYPE_EVDO_B:
	            	return true;
	            case NETWORK_TYPE_HSPAP:
	            	return true;
	            case NETWORK_TYPE_IDEN:
	            	return false;
	            case NETWORK_TYPE_LTE:
	            	return true;
	            // Unknown
	            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
	            // The unknown subtype and any subtype not listed here fall through to false.
	            default:
	            	return false;
	            }
	        } else {
	            // Any network type other than Wi-Fi or mobile is reported as slow.
	            return false;
	        }
	    }  
}
