/*
 * Converts millisecond player positions into values for display and reporting. getPlayerDuration
 * buckets a position into 0, 30, 60, 180 or 360 seconds, and getPlayerPosition renders it as
 * H:MM:SS, with a leading minus for remaining time.
 */
package lorveto.com.il.sport5.utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FormatsUtils {

    /**
     * Get the duration decimal value based on the position.
     * if the position is  a range of 30-60, the duration is 30
     * position 60-180 - duration 60,
     * position 180-360 - duration 180,
     * position 360+ - duration 360
     *
     * @param position - position long
     * @return duration.
     */
    public static int getPlayerDuration(long position) {
        // Truncates to whole seconds, so 59999 ms is 59 s and falls in the 30 bucket.
        long positionInSeconds = TimeUnit.MILLISECONDS.toSeconds(position);
        if (positionInSeconds >= 30 && positionInSeconds < 60) return 30;
        else if (positionInSeconds >= 60 && positionInSeconds < 180) return 60;
        else if (positionInSeconds >= 180 && positionInSeconds < 360) return 180;
        else if (positionInSeconds >= 360) return 360;
        // Reached for positions under 30 s, including negative ones; by contrast, 95000 ms is 95 s
        // and returns 60 above.
        return 0;
    }


    /**
     * type must be non-null because equals is called on it; a value other than ELAPSED or
     * REMAINING returns the empty string.
     */
    public static String getPlayerPosition(long position, String type) {
        String hms = "";
        if (type.equals(Constants.REMAINING)) {
            // Negating lets a negative remaining value convert with positive fields, and the
            // format supplies the minus, so -125000 gives "-0:02:05".
            position = position * -1;
            hms = String.format(Locale.getDefault(),
                    "-%01d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(position),
                    TimeUnit.MILLISECONDS.toMinutes(position) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(position) % TimeUnit.MINUTES.toSeconds(1));
        } else if (type.equals(Constants.ELAPSED)) {
            // Hours are not wrapped, so 90000000 ms prints 25:00:00; minutes and seconds are
            // reduced modulo 60.
            hms = String.format(Locale.getDefault(), "%01d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(position),
                    TimeUnit.MILLISECONDS.toMinutes(position) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(position) % TimeUnit.MINUTES.toSeconds(1));
        }
        return hms;
    }
}
