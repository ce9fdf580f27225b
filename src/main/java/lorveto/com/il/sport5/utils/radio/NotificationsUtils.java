/*
 * Builds the ongoing notification for the radio player: a custom RemoteViews layout plus a tap
 * intent that opens MainActivity. The layout's play/pause button, title and image come from the
 * RadioManager singleton's current state. buildNotification creates the low-importance channel,
 * then fills the builder and layout through the private helpers before building. Those helpers
 * take the builder as Object, so either a framework or a compat builder can be passed.
 * closeNotifications cancels a notification by a fixed id.
 */
package lorveto.com.il.sport5.utils.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.receivers.RadioNotificationPlayPauseReceiver;

public class NotificationsUtils {

    /**
     * Request code shared by the play and pause broadcasts; they still stay distinct
     * PendingIntents because their intent actions differ.
     */
    private final static int PENDING_INTENT_PLAY_PAUSE = 101;
    private static final String NOTIFICATION_NAME = "radio_channel";
    private static final String NOTIFICATION_DESCRIPTION = "radio_channel";
    private static final String NOTIFICATION_ID = "radio_channel_id";
    private static final String TAG = NotificationsUtils.class.getSimpleName();

    /**
     * The notification reflects the player state at the moment of the call, so it has to be built
     * again after a state change to swap the play/pause button. shouldChangeMainActivity only
     * affects the tap intent.
     */
    public static Notification buildNotification(Context context, boolean shouldChangeMainActivity) {
        S5Logger.i("RM buildNotification", FlowTag.SPORT5_RADIO);
        RemoteViews statusBarRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_radio_player);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_ID);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        // Posting again under the same id does not alert again, so refreshing the player controls
        // stays quiet.
        builder.setOnlyAlertOnce(true);
        int importance = NotificationManager.IMPORTANCE_LOW;
        // Creating a channel whose id is already registered does not add a second one, so doing it
        // on every build is fine. Low importance and disabled vibration keep the channel from
        // making sound or buzzing.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_ID, NOTIFICATION_NAME, importance);
        notificationChannel.setDescription(NOTIFICATION_DESCRIPTION);
        notificationChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notificationChannel);
        createClickIntent(context, builder, shouldChangeMainActivity);
        configurePlayPause(context, statusBarRemoteViews);
        configureNotificationParams(builder);
        setShowData(context, statusBarRemoteViews);
        // From S the layout is given as the expanded view; earlier releases get it as the
        // collapsed content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setCustomBigContentView(statusBarRemoteViews);
        } else {
            builder.setCustomContentView(statusBarRemoteViews);
        }
        return builder.build();
    }

    public static void closeNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }

    /**
     * Takes Object so one helper serves both builder kinds; any other type is left untouched.
     * Ongoing keeps the user from swiping the notification away while the radio runs.
     */
    private static void configureNotificationParams(Object builder) {
        if (builder instanceof Notification.Builder) {
            Notification.Builder notificationBuilder = (Notification.Builder) builder;
            notificationBuilder.setOngoing(true);
            notificationBuilder.setShowWhen(false);
            notificationBuilder.setSmallIcon(R.drawable.update_rounded_push_icon);
        } else if (builder instanceof NotificationCompat.Builder) {
            NotificationCompat.Builder notificationBuilder = (NotificationCompat.Builder) builder;
            notificationBuilder.setOngoing(true);
            notificationBuilder.setShowWhen(false);
            notificationBuilder.setSmallIcon(R.drawable.update_rounded_push_icon);
        }
    }

    private static void configurePlayPause(Context context, RemoteViews statusBarRemoteViews) {
        // Only the paused and playing states change the button; while preparing or idle, the
        // layout's own image stays and no click action is attached. Example: while playing, the
        // button shows the pause icon and sends ACTION_PAUSE to
        // RadioNotificationPlayPauseReceiver.
        switch (RadioManager.getInstance().getPlayerState()) {
            case RadioManager.STATE_PAUSING:
                Intent playIntent = new Intent(context, RadioNotificationPlayPauseReceiver.class);
                playIntent.setAction(RadioManager.ACTION_PLAY);
                statusBarRemoteViews.setImageViewResource(R.id.statusBarMediaButtonPlayPause, R.drawable.btn_play_white);
                statusBarRemoteViews.setOnClickPendingIntent(R.id.statusBarMediaButtonPlayPause,
                        PendingIntent.getBroadcast(context, PENDING_INTENT_PLAY_PAUSE, playIntent, PendingIntent.FLAG_IMMUTABLE));
                break;
            case RadioManager.STATE_PLAYING:
                Intent pauseIntent = new Intent(context, RadioNotificationPlayPauseReceiver.class);
                pauseIntent.setAction(RadioManager.ACTION_PAUSE);
                statusBarRemoteViews.setImageViewResource(R.id.statusBarMediaButtonPlayPause, R.drawable.btn_pause_white);
                statusBarRemoteViews.setOnClickPendingIntent(R.id.statusBarMediaButtonPlayPause,
                        PendingIntent.getBroadcast(context, PENDING_INTENT_PLAY_PAUSE, pauseIntent, PendingIntent.FLAG_IMMUTABLE));
                break;
        }
    }

    /**
     * FLAG_UPDATE_CURRENT is used only when shouldChangeMainActivity is set; otherwise an
     * existing matching PendingIntent is reused as is. Each mode has its own request code, as a
     * PendingIntent matches its intent without the flags. From S an explicit mutability flag is
     * required.
     */
    private static void createClickIntent(Context context, Object builderObj, boolean shouldChangeMainActivity) {
        PendingIntent clickIntent;
        // Uses the same action and category a launcher uses, aimed at MainActivity.
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (shouldChangeMainActivity) {
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            clickIntent = PendingIntent.getActivity(context, shouldChangeMainActivity ? 1 : 0, resultIntent, PendingIntent.FLAG_IMMUTABLE
                    | (shouldChangeMainActivity ? PendingIntent.FLAG_UPDATE_CURRENT : 0));
        } else {
            clickIntent = PendingIntent.getActivity(context, shouldChangeMainActivity ? 1 : 0, resultIntent,
                    shouldChangeMainActivity ? PendingIntent.FLAG_UPDATE_CURRENT : 0);
        }
        // Attaches the tap intent to whichever builder type was passed; any other type gets none.
        if (builderObj instanceof Notification.Builder) {
            ((Notification.Builder) builderObj).setContentIntent(clickIntent);
        } else if (builderObj instanceof NotificationCompat.Builder) {
            ((NotificationCompat.Builder) builderObj).setContentIntent(clickIntent);
        }
    }

    /**
     * Reads the current show from the singleton; with no show, or with a null title or bitmap, the
     * matching view keeps what the layout defines.
     */
    private static void setShowData(Context context, RemoteViews statusBarRemoteViews) {
        if (RadioManager.getInstance().getRadioShow() != null) {
            if (RadioManager.getInstance().getRadioShow().getTitle() != null) {
                statusBarRemoteViews.setTextViewText(R.id.statusBarMediaDescription, RadioManager.getInstance().getRadioShow().getTitle());
            }
            if (RadioManager.getInstance().getRadioShow().getImageBitmap() != null) {
                statusBarRemoteViews.setImageViewBitmap(R.id.statusBarMediaImage,
                        RadioManager.getInstance().getRadioShow().getImageBitmap());
            }
        }
    }
}
