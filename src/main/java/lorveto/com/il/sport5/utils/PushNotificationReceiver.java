/*
 * Turns an incoming broadcast into a launch of SplashScreenActivity, carrying over the broadcast's
 * data URI when there is one.
 */
package lorveto.com.il.sport5.utils;

import static lorveto.com.il.sport5.logging.Flow.FlowTag.PUSHWOOSH_NOTIFICATIONS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lorveto.com.il.sport5.activities.SplashScreenActivity;
import lorveto.com.il.sport5.logging.Flow;
import lorveto.com.il.sport5.logging.Sport5AppLogger;

/**
 * This class will handle pushwoosh notification intent once it's incoming
 */

public class PushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent;
        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "isIntentNull : " + (intent == null));

        myIntent = new Intent(context, SplashScreenActivity.class);

        if (intent != null) {
            Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "isIntentNull : " + (intent.getData() == null));
            // A null data URI is copied as null, so the splash screen starts without a link.
            myIntent.setData(intent.getData());
        }

        // A receiver's context is not an activity, so starting an activity from it needs NEW_TASK.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Launch errors are logged and not rethrown.
        try {
            context.startActivity(myIntent);
        }catch (Exception e){
            Sport5AppLogger.e(new Flow(PUSHWOOSH_NOTIFICATIONS) , e);
        }
    }
}
