/*
 * Turns a tapped push notification into a pending in-app link. After the base class starts the
 * launcher activity, the message JSON is searched for an "l" field. That value is mapped through
 * UrlNavigationManager and kept in a static slot until getUrl takes it.
 */
package lorveto.com.il.sport5.utils.pushwoosh;

import android.net.Uri;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.UrlNavigationManager;

import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushwooshNotificationServiceExtension extends NotificationServiceExtension {

    public static PushwooshListener listener;
    private static String pushUrl;

    public interface PushwooshListener {
        void openLink(String url);
    }

    /**
     * Returns the "l" value of the payload, or null when the key is missing or the text is not
     * valid JSON; the parse error is logged, not thrown.
     */
    private String extractUrl(String payload) {
        try {
            S5Logger.i("extracting url from push", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            JSONObject jsonObject = new JSONObject(payload);
            if (jsonObject.has("l")) {
                return jsonObject.optString("l");
            }
        } catch (JSONException e) {
            S5Logger.e(e);
        }

        return null;
    }

    @Override
    public boolean onMessageReceived(PushMessage message) {
        return false;
    }

    /**
     * Read-and-clear: the first call after a handled push returns the stored URL, and later calls
     * return null until another push stores one.
     */
    public static String getUrl() {
        String ret = pushUrl;
        pushUrl = null;
        return ret;
    }

    private void handlePush(PushMessage message) {
        S5Logger.i("handling push", FlowTag.PUSHWOOSH_NOTIFICATIONS);
        String payload = message.toJson().toString();
        String url = extractUrl(payload);
        // A missing or empty link leaves any earlier stored URL in place.
        if (url != null && !url.isEmpty()) {
            Uri u = Uri.parse(url);
            pushUrl = UrlNavigationManager.getInstance().getUrlFromData(u);
        }
    }

    @Override
    protected void startActivityForPushMessage(PushMessage message) {
        //starting the launcher activity
        super.startActivityForPushMessage(message);

        // Runs after super, so the URL is stored only after the launcher activity has been
        // started.
        S5Logger.i("calling handle push", FlowTag.PUSHWOOSH_NOTIFICATIONS);
        //calling our custom function
        handlePush(message);
    }
}
