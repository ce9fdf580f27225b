/*
 * Maps Hebrew and English section names to feed values, pulls page-context key/value pairs out of
 * page text, and forwards key/value data to a BlueKai instance. sendEvent and sendEvents share the
 * VALUE field, which holds the text of the last send from either method. A call whose text equals
 * that stored text is skipped, so repeating the same data does not reach the SDK twice in a row.
 */
package lorveto.com.il.sport5.utils;

import com.bluekai.sdk.BlueKai;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class BlueKaiHelper {

    private static final String OPINIONS = "טורים ודעות";
    private static final String FOOTBALL_ISRAEL = "כדורגל ישראלי";
    private static final String FOOTBALL_WORLD = "כדורגל עולמי";
    private static final String BASKETBALL = "כדורסל";
    private static final String NBA = "nba";
    private static final String GAMING = "gaming";
    private static final String CARS = "עולם הרכב";
    private static final String MORE = "ענפים נוספים";
    private static final String MAIN = "ראשי";

    private static final String OPINIONS_VALUE = "Fopinions";
    private static final String FOOTBALL_ISRAEL_VALUE = "Fisraeli_soccer";
    private static final String FOOTBALL_WORLD_VALUE = "Fworld_soccer";
    private static final String BASKETBALL_VALUE = "Fbasketball";
    private static final String NBA_VALUE = "FNBA";
    private static final String GAMING_VALUE = "Fgaming";
    private static final String CARS_VALUE = "Fcars";
    private static final String MORE_VALUE = "Fmore";
    public static final String MAIN_VALUE = "Fhp";

    public static final String FEED_KEY = "feedOpened";


    /**
     * Text of the last data handed to BlueKai by either send method; it is compared with the next
     * call's text to skip repeats.
     */
    private static String VALUE = "";

    public static Map<String,String> getArticleMap(String responseData){
        // The non-greedy group stops at the first ");". For example, "bk_addPageCtx('a b', 'c');"
        // yields key "ab" and value "c", because quotes and all spaces are removed. A match with
        // fewer than two comma-separated parts is skipped, and a later duplicate key overwrites an
        // earlier one.
        Pattern pattern = Pattern.compile("bk_addPageCtx\\((.*?)\\);");

        Matcher matcher = pattern.matcher(responseData);

        Map<String,String> articleMap = new HashMap<>();

        while (matcher.find()) {
            Timber.i("onPageFinished Pattern found: %s", matcher.group(1));
            String[] a = matcher.group(1).replaceAll("'","").replaceAll(" ","").split(",");
            if (a.length >= 2) {
                articleMap.put(a[0],a[1]);
            }
        }
        return articleMap;
    }

    /**
     * Lowercases the input, then looks for an exact match with a section name. Lowercasing changes
     * only Latin letters here, so "NBA" gives "FNBA" and an unmatched name gives an empty string.
     */
    public static String getFeedValue(String url){
        String feed;
        switch (url.toLowerCase()){
            case OPINIONS: feed = OPINIONS_VALUE;
                break;
            case FOOTBALL_ISRAEL: feed = FOOTBALL_ISRAEL_VALUE;
                break;
            case FOOTBALL_WORLD: feed = FOOTBALL_WORLD_VALUE;
                break;
            case BASKETBALL: feed = BASKETBALL_VALUE;
                break;
            case NBA: feed = NBA_VALUE;
                break;
            case GAMING: feed = GAMING_VALUE;
                break;
            case CARS: feed = CARS_VALUE;
                break;
            case MORE: feed = MORE_VALUE;
                break;
            case MAIN: feed = MAIN_VALUE;
                break;

            default: feed = "";
        }
        return feed;
    }

    /**
     * Example: sendEvent(bk, "a", "1") twice sends only once; a following sendEvent(bk, "a", "2")
     * sends again, and so would another ("a", "1") after that.
     */
    public static void sendEvent(BlueKai blueKai, String key, String value){
        String newValue = "key = " + key + ", value = " + value;
        if (!VALUE.equals(newValue)){
            VALUE = newValue;
            Timber.i("Blue Kai event. %s", newValue);
            blueKai.put(key, value);
        }
    }

    /**
     * The comparison text leaves out the "Url" key, yet putAll still sends it. Two maps that
     * differ only in "Url" count as the same, so the second is skipped.
     */
    public static void sendEvents(BlueKai blueKai, Map<String,String> map){
        String print = "";
        for (String key : map.keySet()){
            if (!key.equals("Url")) {
                print += "key = " + key + ", value = " + map.get(key);
                // One line per key, so the stored text records every pair except "Url".
                print += System.getProperty("line.separator");
            }
        }
        if (!VALUE.equals(print)){
            VALUE = print;
            Timber.i("Blue Kai event. %s", print);
            blueKai.putAll(map);
        }
    }
}
