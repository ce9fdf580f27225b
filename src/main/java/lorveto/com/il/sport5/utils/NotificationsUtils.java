/*
 * Builds the ongoing radio player notification on a low-importance channel and returns it for the
 * caller to post. buildNotification registers the channel and sets the tap action. It then fills
 * one RemoteViews layout with a play/pause button chosen from RadioManager's player state, and
 * with the current show's title and image. The helpers take the builder as Object, so they accept
 * either a platform or a compat builder. closeNotifications cancels only notification id 1.
 */
package lorveto.com.il.sport5.utils;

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
import lorveto.com.il.sport5.activities.New_Radio_MediaPlayer;
import lorveto.com.il.sport5.logging.Flow;
import lorveto.com.il.sport5.logging.Sport5AppLogger;
import lorveto.com.il.sport5.receivers.RadioNotificationPlayPauseReceiver;
import lorveto.com.il.sport5.utils.radio.RadioManager;

/**
 * This class handles the creation of the radio notification
 */

public class NotificationsUtils {

    /**
     * Used both as the channel id and as the builder's channel, so the notification lands on the
     * channel created below.
     */
    private static final String NOTIFICATION_ID = "radio_channel_id";
    private static final String NOTIFICATION_NAME = "radio_channel";
    private static final String NOTIFICATION_DESCRIPTION = "radio_channel";
    private static final String TAG = "NotificationsUtils";

    /**
     * Both button broadcasts share this request code, yet they resolve to separate PendingIntents
     * because their actions differ.
     */
    private static final int PENDING_INTENT_PLAY_PAUSE = 101;


    /**
     * startFullScreenActivity picks the tap target: true opens New_Radio_MediaPlayer and false
     * opens MainActivity. The button and the text reflect RadioManager only at build time, so a
     * state change needs a rebuilt notification.
     */
    public static Notification buildNotification(Context context, boolean startFullScreenActivity) {
        Sport5AppLogger.i(new Flow(Flow.FlowTag.SPORT5_RADIO),"RM buildNotification");
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.notification_radio_player);

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int version = Build.VERSION.SDK_INT;

        // building notification
        Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_ID);

        // setting notification's category
        builder.setCategory(Notification.CATEGORY_SERVICE);

        // only alert at first
        builder.setOnlyAlertOnce(true);

        // creating notification channel
        NotificationChannel notificationChannel =
                new NotificationChannel(NOTIFICATION_ID, NOTIFICATION_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(NOTIFICATION_DESCRIPTION);
        notificationChannel.enableVibration(false);
        // Re-creating an existing channel id leaves its importance and the user's settings as they
        // are, so repeating this on every build is allowed.
        mNotificationManager.createNotificationChannel(notificationChannel);

        // create click notification intent
        createClickIntent(context, builder, startFullScreenActivity);

        // configure play pause notification button
        configurePlayPause(context, notificationLayout);

        // configuring params
        configureNotificationParams(builder);

        setShowData(context, notificationLayout);

        // On Android 12 and later the layout becomes the expanded view; on older versions it is
        // the collapsed view.
        if (version >= Build.VERSION_CODES.S)
            builder.setCustomBigContentView(notificationLayout);
        else
            builder.setCustomContentView(notificationLayout);

        return builder.build();
    }

    /**
     * Removes only the notification posted with id 1; the channel stays registered.
     */
    public static void closeNotifications(Context context) {
        ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);

    }

    /**
     * Both builder types get the same three settings: ongoing, no timestamp and the radio small
     * icon. A builder of any other type is left unchanged.
     */
    private static void configureNotificationParams(Object builder) {
        if (builder instanceof Notification.Builder) {
            ((Notification.Builder) builder).setOngoing(true);
            ((Notification.Builder) builder).setShowWhen(false);
            ((Notification.Builder) builder).setSmallIcon(R.drawable.update_rounded_push_icon);
        } else if (builder instanceof NotificationCompat.Builder) {
            ((NotificationCompat.Builder) builder).setOngoing(true);
            ((NotificationCompat.Builder) builder).setShowWhen(false);
            ((NotificationCompat.Builder) builder).setSmallIcon(R.drawable.update_rounded_push_icon);
        }
    }

    /**
     * Playing shows the pause icon and broadcasts "pause"; pausing shows the play icon and
     * broadcasts "play". Any other state sets neither an icon nor a click action, so the button
     * keeps the layout's defaults.
     */
    private static void configurePlayPause(Context context, RemoteViews notificationLayout) {
        PendingIntent pendingIntent;
        Intent notificationIntent = null;


        switch (RadioManager.getInstance().getPlayerState()) {
            case "state_playing":
                notificationIntent = new Intent(context, RadioNotificationPlayPauseReceiver.class);
                notificationIntent.setAction("pause");
                notificationLayout.setImageViewResource(R.id.statusBarMediaButtonPlayPause,
                        R.drawable.btn_pause_white);
                // Without FLAG_UPDATE_CURRENT an existing matching PendingIntent is returned as it
                // is, which is enough because the intent carries only an action.
                pendingIntent = PendingIntent.
                        getBroadcast(context,
                                PENDING_INTENT_PLAY_PAUSE,
                                notificationIntent,
                                PendingIntent.FLAG_IMMUTABLE);
                notificationLayout.setOnClickPendingIntent(R.id.statusBarMediaButtonPlayPause,
                        pendingIntent);
                break;

            case "state_pausing":
                notificationIntent = new Intent(context, RadioNotificationPlayPauseReceiver.class);
                notificationIntent.setAction("play");

                notificationLayout.setImageViewResource(R.id.statusBarMediaButtonPlayPause, R.drawable.btn_play_white);

                pendingIntent = PendingIntent.
                        getBroadcast(context,
                                PENDING_INTENT_PLAY_PAUSE,
                                notificationIntent,
                                PendingIntent.FLAG_IMMUTABLE);


                notificationLayout.setOnClickPendingIntent(R.id.statusBarMediaButtonPlayPause,
                        pendingIntent);
                break;
        }
    }

    /**
     * The title and the image are each set only when the show exists and that value is present;
     * otherwise the freshly inflated layout keeps its defaults.
     */
    private static void setShowData(Context context, RemoteViews notificationLayout) {
        if (RadioManager.getInstance().getRadioShow() != null) {
            if (RadioManager.getInstance().getRadioShow().getTitle() != null) {
                notificationLayout.setTextViewText(R.id.statusBarMediaDescription,
                        RadioManager.getInstance().getRadioShow().getTitle());
            }
            if (RadioManager.getInstance().getRadioShow().getImageBitmap() != null) {
                notificationLayout.setImageViewBitmap(R.id.statusBarMediaImage,
                        RadioManager.getInstance().getRadioShow().getImageBitmap());
            }
        }
    }

    private static void createClickIntent(Context context, Object builder, boolean openActivity2) {
        PendingIntent intent;
        Intent notificationIntent;
        // Both targets use request code 0, but their intents name different activities, so each
        // gets its own PendingIntent.
        notificationIntent = new Intent(context,
                openActivity2 ?
                        New_Radio_MediaPlayer.class :
                        MainActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (openActivity2)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);


        // From Android 12 a mutability flag is required, so IMMUTABLE is used there; below it,
        // opening the player uses UPDATE_CURRENT and MainActivity gets no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            intent = PendingIntent.getActivity(
                    context,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        else {
            intent = PendingIntent.getActivity(
                    context,
                    0,
                    notificationIntent,
                    openActivity2 ? PendingIntent.FLAG_UPDATE_CURRENT : 0);
        }


        // A builder of any type other than these two gets no tap action.
        if (builder instanceof Notification.Builder) {
            ((Notification.Builder) builder).setContentIntent(intent);
        } else if (builder instanceof NotificationCompat.Builder) {
            ((NotificationCompat.Builder) builder).setContentIntent(intent);
        }
    }
}
