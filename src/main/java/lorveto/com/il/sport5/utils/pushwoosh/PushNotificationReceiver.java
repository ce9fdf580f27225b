/*
 * Broadcast receiver that opens the splash screen and passes on the incoming intent's data uri,
 * such as a push link, when an intent is given. FLAG_ACTIVITY_NEW_TASK is needed because the start
 * comes from a receiver context, not an activity; a failed start is only logged.
 */
package lorveto.com.il.sport5.utils.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lorveto.com.il.sport5.activities.SplashScreenActivity;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

public class PushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        S5Logger.i( "isIntentNull : " + (intent == null), FlowTag.PUSHWOOSH_NOTIFICATIONS);

        Intent contentIntent = new Intent(context, SplashScreenActivity.class);
        if (intent != null) {
            S5Logger.i( "isIntentNull : " + (intent.getData() == null), FlowTag.PUSHWOOSH_NOTIFICATIONS);
            // Null data is copied as it is, giving an intent with no data.
            contentIntent.setData(intent.getData());
        }
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(contentIntent);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.PUSHWOOSH_NOTIFICATIONS);
        }
    }

}
