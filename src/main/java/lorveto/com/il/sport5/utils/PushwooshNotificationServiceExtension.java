/*
 * Stores a navigation link from a Pushwoosh notification when the notification opens its activity.
 * The "l" field of the message JSON is parsed as a Uri, mapped through UrlNavigationManager, and
 * kept in a static slot that getUrl hands out once. onMessageReceived returns false, leaving the
 * message to the library's default handling.
 */
package lorveto.com.il.sport5.utils;

import android.net.Uri;

import androidx.annotation.MainThread;

import lorveto.com.il.sport5.logging.Flow;
import lorveto.com.il.sport5.logging.Sport5AppLogger;

import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import static lorveto.com.il.sport5.logging.Flow.FlowTag.PUSHWOOSH_NOTIFICATIONS;

public class PushwooshNotificationServiceExtension extends NotificationServiceExtension {

    // interfaces
    public interface PushwooshListener {
        // Link to open:
        void openLink(String url);
    }

    // statics
    private static String pushUrl;
    public static PushwooshListener listener;


    /**
     * Returns null when the JSON cannot be parsed or has no "l" key; the parse error is only
     * printed.
     */
    private String extractUrl(String jsonPush) {
        try {
            Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "extracting url from push");
            JSONObject pushJson = new JSONObject(jsonPush);
            if (pushJson.has("l")) {
                return pushJson.optString("l");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Read-and-clear: a second call returns null until another notification stores a link.
     */
    public static String getUrl() {
        String url = pushUrl;
        pushUrl = null;
        return url;
    }

    @MainThread
    private void handlePush(PushMessage pushMessage) {
        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "handling push");
        String url = extractUrl(pushMessage.toJson().toString());
        // A null or empty link leaves any previously stored value in place.
        if (url != null && !url.isEmpty()) {
            Uri uri = Uri.parse(url);
            pushUrl = UrlNavigationManager.getInstance().getUrlFromData(uri);
        }
    }

    @Override
    public boolean onMessageReceived(PushMessage message) {
        //return true if message was handled
        return false;
    }

    @Override
    protected void startActivityForPushMessage(PushMessage message) {
        super.startActivityForPushMessage(message);
        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "calling handle push");
        handlePush(message);
    }
}
