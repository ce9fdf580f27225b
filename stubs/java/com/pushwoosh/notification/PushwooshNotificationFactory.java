/*
 * Stand-in for the push service SDK's notification factory base class that the app extends. No
 * push service delivers messages here. The default notification is plain: it goes on a default
 * channel (created if missing), shows the push's header (or the app's name) and message, and opens
 * the app's launcher activity.
 */
package com.pushwoosh.notification;

import android.app.ActivityThread;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PushwooshNotificationFactory {

    private static final String DEFAULT_CHANNEL_ID = "push_default_channel";

    /** The application's context: the SDK runs in the app's process and has no other. */
    protected Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    /** Builds the default notification for a push, or returns null when there is no context. */
    public Notification onGenerateNotification(PushMessage pushMessage) {
        Context context = getApplicationContext();
        if (context == null) {
            return null;
        }
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        String header = pushMessage.getHeader();
        Notification.Builder builder = new Notification.Builder(context, addChannel(context, appName))
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(header == null || header.isEmpty() ? appName : header)
                .setContentText(pushMessage.getMessage())
                .setAutoCancel(true);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }

    /** Creates the default push channel if the system doesn't have it yet, and returns its id. */
    private String addChannel(Context context, CharSequence name) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                    new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return DEFAULT_CHANNEL_ID;
    }
}
