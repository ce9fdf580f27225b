/*
 * Stand-in for the push service SDK's message-handling base class that the app extends. No push
 * service delivers messages here; the base behaviour is plain: a message is not consumed
 * (onMessageReceived returns false), and opening one starts the app's launcher activity with the
 * push data as extras.
 */
package com.pushwoosh.notification;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class NotificationServiceExtension {

    /** The data of the opened push, as an extra of the launcher intent (JSON text). */
    private static final String EXTRA_PUSH_JSON = "com.pushwoosh.PUSH_JSON";

    /** The application's context: the SDK runs in the app's process and has no other. */
    protected Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    /** Returns true if the message was handled here and needs no notification. */
    public boolean onMessageReceived(PushMessage message) {
        return false;
    }

    /** Starts the app's launcher activity for an opened push. */
    protected void startActivityForPushMessage(PushMessage message) {
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JSONObject json = message.toJson();
        launchIntent.putExtra(EXTRA_PUSH_JSON, json.toString());
        context.startActivity(launchIntent);
    }
}
