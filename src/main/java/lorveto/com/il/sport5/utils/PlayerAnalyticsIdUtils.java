/*
 * Returns an analytics id saved under "playerAnalyticsId" in default shared preferences,
 * generating and storing one on the first call.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PlayerAnalyticsIdUtils {

    public static String getPlayerAnalyticsId(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String uniqueID = sharedPref.getString("playerAnalyticsId", null);

        if (uniqueID != null)
            return uniqueID;
        else {
            final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            StringBuilder salt = new StringBuilder();
            while (salt.length() < 12) {
                // Math.random() is below 1, so index stays within 0 to 61.
                int index = (int) (CHARS.length() * Math.random());
                salt.append(CHARS.charAt(index));
            }
            // The id is the 12 random characters followed by the current time in epoch
            // milliseconds.
            String newUniqueID = salt.toString() + System.currentTimeMillis();
            sharedPref.edit().putString("playerAnalyticsId", newUniqueID).apply();

            return newUniqueID;
        }
    }

}
