package com.calletro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * This class us a util class for accessing and managing preferences
 * 
 *
 */
public class PreferenceUtil {
	// A preference to indate that the right to left flip behvior should be
	// enabled for the application to suppoet Hebrew layout
	public static final String FLIP_RTL_BEHAVIOR = "flipRTL";
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static PreferenceUtil instance;

	private String sharedPreferencesName = null;
	private Context context = null;
	private SharedPreferences sharedPreferences = null;
	/**
	 * Elements that themselves contain a comma do not survive a round trip. ["a,b","c"] is stored
	 * as "a,b,c" and read back as ["a","b","c"].
	 */
	private static final String listSeparator = ",";

	private PreferenceUtil(Context context) {
		this(context, null);
	}

	/**
	 * Instansiating a new preference util
	 * 
	 * @param context - The context that owns the preferences
	 * @param sharedPreferencesName - a string that holds soon collection od
	 * common preferences (currently we are storing all in one collection)
	 */
	private PreferenceUtil(Context context, String sharedPreferencesName) {
		super();
		this.context = context;
		this.sharedPreferencesName = null;
		// The name field is always null at this point, so the app's default SharedPreferences file
		// is used. It is resolved once and cached for every getter and setter.
		sharedPreferences = getSharedPreferences();
	}

	/**
	 * Retrieve the preference util singleton
	 * 
	 * @param context
	 * @return
	 */
	public static PreferenceUtil getInstance(Context context) {

		if (instance == null) {
			// The first caller's context is the one kept. Contexts passed in later calls are
			// ignored.
			instance = new PreferenceUtil(context);
		}
		return instance;
	}

	/**
	 * Handy method for retrieving boolean preferences
	 * 
	 * @param property
	 * @param defaultValue
	 * @return
	 */
	public boolean getBooleanPref(String property, boolean defaultValue) {
		return sharedPreferences.getBoolean(property, defaultValue);
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Retrieve for editing
	 * 
	 * @return The Editor for the sharedPreferences
	 */
	public Editor getEditor() {
		return sharedPreferences.edit();
	}

	/**
	 * Handy method for retrieving Integer preferences
	 * 
	 * @param property
	 * @param defaultValue
	 * @return
	 */
	public int getIntPref(String property, int defaultValue) {
		return sharedPreferences.getInt(property, defaultValue);
	}

	/**
	 * Handy method for retrieving Long preferences
	 * 
	 * @param property
	 * @param defaultValue
	 * @return
	 */
	public long getLongPref(String property, long defaultValue) {
		return sharedPreferences.getLong(property, defaultValue);
	}

	/**
	 * Retrieve the SharedPreferences. Either default or named collection'
	 * 
	 * @return
	 */
	public SharedPreferences getSharedPreferences() {
		return sharedPreferencesName == null ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
	}

	/**
	 * Handy method for retrieving String list preferences
	 * 
	 * @param property
	 * @param defaultValue
	 * @return
	 */
	public String[] getStringArrayPref(String property, String[] defaultValue) {
		String pref = getStringPref(property, null);
		if (pref != null) {
			if (pref.length() > 0) {
				// String.split drops trailing empty elements, so "a,b," reads back as ["a","b"]. A
				// stored "" returns defaultValue.
				return pref.split(PreferenceUtil.listSeparator);
			}
		}

		return defaultValue;
	}

	/**
	 * Handy method for retrieving String preferences
	 * 
	 * @param property
	 * @param defaultValue
	 * @return
	 */
	public String getStringPref(String property, String defaultValue) {
		return sharedPreferences.getString(property, defaultValue);
	}

	/**
	 * Remove a preference by the SharedPreferences.Editor
	 * 
	 * @param property the property to be removed
	 */
	public void removePref(String property) {
		final Editor edit = getEditor();
		edit.remove(property);
		// commit() writes to disk synchronously and blocks the calling thread. Each setter
		// performs its own commit.
		edit.commit();
	}

	/**
	 * Handy method for setting boolean preferences by the SharedPreferences.Editor
	 * 
	 * @param property the property to be set
	 * @param value
	 */
	public void setBooleanPref(final String property, final boolean value) {
		final Editor edit = getEditor();
		edit.putBoolean(property, value);
		edit.commit();
	}

	/**
	 * Handy method for setting Integer preferences by the SharedPreferences.Editor
	 * 
	 * @param property the property to be set
	 * @param value
	 */
	public void setIntPref(final String property, final int value) {
		final Editor edit = getEditor();
		edit.putInt(property, value);
		edit.commit();
	}

	/**
	 * Handy method for setting Long preferences by the SharedPreferences.Editor
	 * 
	 * @param property the property to be set
	 * @param value
	 */
	public void setLongPref(final String property, final long value) {
		final Editor edit = getEditor();
		edit.putLong(property, value);
		edit.commit();
	}

	/**
	 * Handy method for setting String list preferences by the SharedPreferences.Editor <br/>
	 * String are saved as a string list and retrieved by splitting by the list separator
	 * 
	 * @param property the property to be set
	 * @param value
	 */
	public void setStringArrayPref(final String property, final String[] value) {
		// A null array leaves the stored value untouched. An empty array stores "", which reads
		// back as defaultValue.
		if (value != null) {
			String listString = "";

			for (int i = 0; i < value.length; i++) {
				if (i > 0) {
					listString += listSeparator;
				}
				listString = listString + value[i];
			}

			setStringPref(property, listString);
		}
	}

	/**
	 * Handy method for setting string preferences by the SharedPreferences.Editor
	 * 
	 * @param property the property to be set
	 * @param value
	 */
	public void setStringPref(final String property, final String value) {
		final Editor edit = getEditor();
		edit.putString(property, value);
		edit.commit();
	}
}
