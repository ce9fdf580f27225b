package lorveto.com.il.sport5.utils;

import static lorveto.com.il.sport5.logging.Flow.FlowTag.PUSHWOOSH_NOTIFICATIONS;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.SplashScreenActivity;
import lorveto.com.il.sport5.logging.Flow;
import lorveto.com.il.sport5.logging.Sport5AppLogger;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;

import com.pushwoosh.notification.PushMessage;
import com.pushwoosh.notification.PushwooshNotificationFactory;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the Pushwoosh notification with custom small and big layouts and posts it directly. It
 * falls back to the default Pushwoosh notification whenever something is null or throws.
 */
public class NotificationFactory extends PushwooshNotificationFactory {
    private static final String GROUP_KEY = "group_key";
    private Context mContext;
    private PushMessage mPushMessage;
    private final static String NOTIFICATION_CHANNEL_ID = "pushwoosh_id";
    private final static String NOTIFICATION_CHANNEL_NAME = "pushwoosh_channel_name";


    /**
     * Override generate notification we will not be using any of it's default fields.
     *
     * @param pushMessage – A PushMessage object containing notification data.
     *                    You should display the notification according to the values of this object.
     * @return null when the notification was posted here, otherwise the default Pushwoosh notification
     */

    @Nullable
    @Override
    public Notification onGenerateNotification(@NonNull PushMessage pushMessage) {
        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "generating new push");

        try {
            /*
             * Generating new notification
             */

            this.mContext = getApplicationContext();
            this.mPushMessage = pushMessage;

            // The ID is drawn before the null check on mContext. Any exception here lands in the
            // catch and returns the default notification.
            int notificationId = generateGroupKey();
            if (mContext != null) {
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    int version = Build.VERSION.SDK_INT;



                    /*
                     * Creating push channel
                     */
                    Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "creating push channel");
                    // Runs on every push. Creating a channel whose ID already exists does not
                    // raise its importance, so changing IMPORTANCE_HIGH here has no effect on
                    // installed apps.
                    notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));

                    /*
                     * Check and handle the url sent.
                     */
                    String url = extractUrl(pushMessage.toJson().toString());

                    Intent intent = new Intent(this.mContext, SplashScreenActivity.class);

                    if (url != null) {
                        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "setting push url");
                        Sport5AppLogger.d(new Flow(PUSHWOOSH_NOTIFICATIONS), "push url : ", url);
                        intent.setData(Uri.parse(url));

                    } else {
                        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "push url not sent or there was a problem extracting it");

                    }

                    // The request code is the notification id, so each push gets its own
                    // PendingIntent, whatever its URL. From API 31 a mutability flag is
                    // required, so IMMUTABLE is used there and ONE_SHOT below it.
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(
                                    this.mContext,
                                    notificationId,
                                    intent,
                                    (version >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT));

                    /*
                     * Setting notifications configuration
                     */
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mContext, NOTIFICATION_CHANNEL_ID)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setSmallIcon(R.drawable.ic_push_notification_icon_light)
                            .setOnlyAlertOnce(true)
                            .setShowWhen(true)
                            .setGroup(String.valueOf(notificationId))
                            .setContentIntent(pendingIntent)
                            .setGroupSummary(true)
                            .setContentText(pushMessage.getMessage()) // setting as default content text
                            .setAutoCancel(true)
                            .setColor(this.mContext.getColor(R.color.colorPrimary));


                    // setting the content view on the notification
                    setContentView(builder);

                    // setting the big content view on the notification
                    setBigContentView(builder);

                    Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "notifying notification manager");

                    // notifying the Notification maker
                    notificationManager.notify(notificationId, builder.build());
                    // Null stops Pushwoosh from posting a second notification for the same push.
                    return null;
                }
            }

            // Reached only when the context or the NotificationManager is null.
            Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "something is Null");
            return super.onGenerateNotification(pushMessage);
        } catch (Exception e) {
            Sport5AppLogger.e(new Flow(PUSHWOOSH_NOTIFICATIONS), e);

            return super.onGenerateNotification(pushMessage);
        }
    }

    /**
     * Extracts push url from the bundle sent
     *
     * @param _pushContent the push payload as JSON text
     * @return Either String denotes that there was an 'l' object inside the payload or null denotes
     * that there is no 'l' field inside the bundle
     */
    @Nullable
    private String extractUrl(@NonNull String _pushContent) {
        // Malformed JSON or a missing "l" field gives null. A present but empty "l" value is
        // returned as it is, not as null.
        JSONObject jsonObject = null;
        String url = null;
        try {
            Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "extracting url from push");
            jsonObject = new JSONObject(_pushContent);
            if (jsonObject.has("l")) {
                url = jsonObject.optString("l");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * This method generates a unique ID for every notification, use shared prefs to store the specific
     * ID
     */

    private synchronized int generateGroupKey() {
        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "generating new key");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        int oldKey = sharedPreferences.getInt(GROUP_KEY, 0);
        int id;
        if (oldKey < Integer.MAX_VALUE / 2)
            id = oldKey + 1;
        else
            id = 0;

        sharedPreferences.edit().putInt(GROUP_KEY, id).apply();

        return id;
    }


    /**
     * Setting the content view on the notification will be the small one
     *
     * @param builder
     * @throws ExecutionException
     * @throws InterruptedException
     */

    private void setContentView(NotificationCompat.Builder builder) throws ExecutionException, InterruptedException {

        // The night mode check only logs; both modes use the same layout.
        switch (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "BCV light mode");
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "BCV night mode");
                break;
        }
        RemoteViews notificationLayout = new RemoteViews(mContext.getPackageName(), R.layout.notification_push_small_content);

        if (mPushMessage.getBigPictureUrl() != null) {
            // The image is fetched on this thread before posting, which is why the method declares
            // ExecutionException and InterruptedException. A failure ends in the caller's catch.
            notificationLayout.setImageViewBitmap(R.id.iv_push_image, GlideUtils.getInstance().glideWithBitmap(mContext, mPushMessage.getBigPictureUrl(), new Options.GlideOptions().build()));

            notificationLayout.setViewVisibility(R.id.iv_push_image, View.VISIBLE);
        } else {
            notificationLayout.setViewVisibility(R.id.iv_push_image, View.GONE);

        }
        // The small view has no title, only the message.
        notificationLayout.setTextViewText(R.id.tv_push_message, mPushMessage.getMessage());

        builder.setCustomContentView(notificationLayout);
    }

    /**
     * Setting the big content view on the notification
     *
     * @param builder
     * @throws ExecutionException
     * @throws InterruptedException
     */

    private void setBigContentView(NotificationCompat.Builder builder) throws ExecutionException, InterruptedException {

        switch (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "BCV light mode");
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "BCV night mode");
                break;
        }

        RemoteViews notificationLayout = new RemoteViews(mContext.getPackageName(), R.layout.notification_push_big_content);

        if (mPushMessage.getBigPictureUrl() != null) {
            notificationLayout.setImageViewBitmap(R.id.iv_push_image, GlideUtils.getInstance().glideWithBitmap(mContext, mPushMessage.getBigPictureUrl(), new Options.GlideOptions().build()));
            notificationLayout.setViewVisibility(R.id.iv_push_image, View.VISIBLE);
        } else {
            notificationLayout.setViewVisibility(R.id.iv_push_image, View.GONE);
        }
        String header = mPushMessage.getHeader();
        // A null or empty header falls back to the app name.
        notificationLayout.setTextViewText(R.id.tv_push_title, (header == null || header.isEmpty() ? mContext.getString(R.string.app_name) : header));
        notificationLayout.setTextViewText(R.id.tv_push_message, mPushMessage.getMessage());

        builder.setCustomBigContentView(notificationLayout);
    }


}
