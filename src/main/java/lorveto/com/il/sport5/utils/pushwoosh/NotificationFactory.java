/*
 * Replaces Pushwoosh's default notification with one the code builds and posts itself.
 * onGenerateNotification stores the application context and the push in fields, takes the next id
 * from generateGroupKey and creates a high-importance channel. It then builds an intent to the
 * splash screen carrying the push's "l" link, and attaches collapsed and expanded RemoteViews
 * filled by setContentView and setBigContentView. It posts the notification under that id and
 * returns null. If the context or NotificationManager is null, or anything throws, it falls back
 * to the superclass's notification. Both view helpers download the big picture synchronously, so
 * generation waits for those loads.
 */
package lorveto.com.il.sport5.utils.pushwoosh;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.SplashScreenActivity;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;

import com.pushwoosh.notification.PushMessage;
import com.pushwoosh.notification.PushwooshNotificationFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFactory extends PushwooshNotificationFactory {

    /**
     * Android shows the channel name to the user in the app's notification settings.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "pushwoosh_channel_name";
    private static final String NOTIFICATION_CHANNEL_ID = "pushwoosh_id";

    /**
     * Set at the start of each onGenerateNotification call and read by the view helpers, so those
     * helpers work only after that assignment.
     */
    private Context mContext;
    private PushMessage mPushMessage;

    /**
     * Returns the "l" value from the push JSON, or null when the key is absent or the text does
     * not parse.
     */
    private String extractUrl(String pushMessage) {
        try {

            S5Logger.i("extracting url from push", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            JSONObject jsonObject = new JSONObject(pushMessage);

            if (jsonObject.has("l")) {
                return jsonObject.optString("l");
            } else {
                return null;
            }

        } catch (JSONException e) {
            S5Logger.e(e);
            return null;
        }
    }

    /**
     * Reads the stored counter, adds one and saves it, wrapping to 0 when it equals
     * Integer.MAX_VALUE / 2. For example, 5 becomes 6, and 1073741823 becomes 0. The method is
     * synchronized, so two calls on this factory cannot read the same stored value at once.
     */
    private synchronized int generateGroupKey() {
        S5Logger.i("generating new key", FlowTag.PUSHWOOSH_NOTIFICATIONS);
        int key = SharedPrefsUtils.getGroupKey(mContext);
        if (key == Integer.MAX_VALUE / 2) {
            key = 0;
        } else {
            key++;
        }
        SharedPrefsUtils.setGroupKey(mContext, key);
        return key;
    }

    private void setBigContentView(NotificationCompat.Builder builder) {


        // Both cases only log; the view below is built the same way in night and light mode.
        switch (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                S5Logger.i("BCV night mode", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                S5Logger.i("BCV light mode", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                break;
        }


        RemoteViews bigView = new RemoteViews(mContext.getPackageName(), R.layout.notification_push_big_content);

        // The image is fetched synchronously with default options, so there is no placeholder,
        // crop or resize. Without a picture url the image view is removed from the layout.
        if (mPushMessage.getBigPictureUrl() != null) {
            bigView.setImageViewBitmap(
                    R.id.iv_push_image,
                    GlideUtils.getInstance().glideWithBitmap(
                            mContext,
                            mPushMessage.getBigPictureUrl(),
                            new Options.GlideOptions().build()
                    )
            );

            bigView.setViewVisibility(R.id.iv_push_image, View.VISIBLE);
        } else {
            bigView.setViewVisibility(R.id.iv_push_image, View.GONE);
        }

        // A missing or empty header falls back to the app name, so the expanded view always has a
        // title.
        String title = mPushMessage.getHeader();
        if (title == null || title.isEmpty()) {
            title = mContext.getString(R.string.app_name);
        }

        bigView.setTextViewText(R.id.tv_push_title, title);
        bigView.setTextViewText(R.id.tv_push_message, mPushMessage.getMessage());

        builder.setCustomBigContentView(bigView);
    }

    /**
     * The collapsed counterpart of setBigContentView. It uses the same image logic but shows only
     * the message, with no title.
     */
    private void setContentView(NotificationCompat.Builder builder) {
        switch (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                S5Logger.i("BCV night mode", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                S5Logger.i("BCV light mode", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                break;
        }

        RemoteViews view = new RemoteViews(mContext.getPackageName(), R.layout.notification_push_small_content);

        if (mPushMessage.getBigPictureUrl() != null) {
            view.setImageViewBitmap(
                    R.id.iv_push_image,
                    GlideUtils.getInstance().glideWithBitmap(
                            mContext,
                            mPushMessage.getBigPictureUrl(),
                            new Options.GlideOptions().build()
                    )
            );

            view.setViewVisibility(R.id.iv_push_image, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.iv_push_image, View.GONE);
        }

        // getMessage() is copied as it is; the collapsed view has no title fallback.
        view.setTextViewText(R.id.tv_push_message, mPushMessage.getMessage());
        builder.setCustomContentView(view);
    }

    @Override
    public Notification onGenerateNotification(PushMessage pushMessage) {
        S5Logger.i("generating new push", FlowTag.PUSHWOOSH_NOTIFICATIONS);

        try {
            mContext = getApplicationContext();
            mPushMessage = pushMessage;
            // The id is taken before the null checks, so the stored counter advances even when the
            // superclass fallback is used.
            int uniqueID = generateGroupKey();

            if (mContext != null) {

                NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {

                    S5Logger.i("creating push channel", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                    // Android allows creating a channel whose id already exists, so this runs on
                    // every push without harm to an existing channel.
                    nm.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
                    String pushUrl = extractUrl(pushMessage.toJson().toString());

                    // intent opening the splash screen, carrying the push url as its data
                    Intent notificationIntent = new Intent(mContext, SplashScreenActivity.class);
                    // Without a link the intent carries no data and simply opens the splash
                    // screen.
                    if (pushUrl != null) {
                        S5Logger.i("setting push url", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                        S5Logger.d("push url : " + pushUrl, FlowTag.PUSHWOOSH_NOTIFICATIONS);
                        notificationIntent.setData(Uri.parse(pushUrl));
                    } else {
                        S5Logger.i("push url not sent or there was a problem extracting it", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                    }
                    // The request code is the notification id, so each push gets its own
                    // PendingIntent, whatever its url. On
                    // Android 12 and above a mutability flag is required, so FLAG_IMMUTABLE is
                    // used; below that, FLAG_ONE_SHOT lets it fire once.
                    final PendingIntent contentIntent = PendingIntent
                            .getActivity(mContext, uniqueID, notificationIntent,
                                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);


                    // configuring notification builder
                    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setSmallIcon(R.drawable.ic_push_notification_icon_light)
                            .setOnlyAlertOnce(true)
                            .setShowWhen(true)
                            .setGroup(String.valueOf(uniqueID))
                            .setContentIntent(contentIntent)
                            .setGroupSummary(true)
                            .setContentText(mPushMessage.getMessage())
                            .setAutoCancel(true)
                            .setColor(mContext.getColor(R.color.colorPrimary))
                            .setPriority(NotificationCompat.PRIORITY_HIGH);

                    // Both helpers read mContext and mPushMessage assigned above. Each one loads
                    // the big picture itself, so a push with an image calls Glide twice for the
                    // same url.
                    setContentView(notificationBuilder);
                    setBigContentView(notificationBuilder);


                    S5Logger.i("notifying notification manager", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                    // The same id is used as request code, group and notification id. Because the
                    // counter increases, each push shows as its own notification instead of
                    // replacing the previous one, until the counter wraps.
                    nm.notify(uniqueID, notificationBuilder.build());
                    // The notification was already posted above; null is returned instead of
                    // handing one back.
                    return null;
                }
            }

            // Reached only when the context or the NotificationManager is null.
            S5Logger.i("something is Null", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            return super.onGenerateNotification(pushMessage);

        } catch (Exception e) {
            S5Logger.e(e, FlowTag.PUSHWOOSH_NOTIFICATIONS);
            // Any exception while building, such as a failed view or channel setup, falls back to
            // the superclass's default notification.
            return super.onGenerateNotification(pushMessage);
        }
    }
}
