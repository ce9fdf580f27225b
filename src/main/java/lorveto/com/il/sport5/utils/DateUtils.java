package lorveto.com.il.sport5.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers for the writers chat (newsflash) messages.
 */
public class DateUtils {

    /**
     * Turns a message's UTC createTime ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", the format ChatMessage
     * parses) into "yyyy-MM-dd HH:mm:ss" in the device's time zone, the text ChatMessage shows.
     * Returns null when createTime is null or does not parse.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateUTC(String createTime) {
        if (createTime == null) {
            return null;
        }
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utcFormat.parse(createTime);
            if (date == null) {
                return null;
            }
            SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            localFormat.setTimeZone(TimeZone.getDefault());
            return localFormat.format(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
