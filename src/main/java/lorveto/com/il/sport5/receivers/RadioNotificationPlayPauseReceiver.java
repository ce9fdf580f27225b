/*
 * Handles taps on the radio notification buttons. It takes the intent's action string and records
 * whether playback should resume. It then re-sends the action as a local broadcast whose action
 * and extra name are KEY_BROADCAST_PLAYER_ACTION and whose extra value is the original action.
 */
package lorveto.com.il.sport5.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.radio.RadioManager;

/**
 * Receive Radio Notification Buttons click.
 */

public class RadioNotificationPlayPauseReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent or null action is ignored, and nothing is recorded or broadcast.
        if (null != intent)
        {
            S5Logger.i("RadioNotificationPlayPauseReceiver -> " + intent, FlowTag.SPORT5_RADIO);

            String action = intent.getAction();

            if (null != action)
            {
                // Only an exact, case-sensitive "play" sets resume to true; "pause", "Play" or any
                // other action sets it to false.
                RadioManager.getInstance().setShouldResumePlayback(action.equals("play"));

                // Listeners read the tapped action from the extra named
                // KEY_BROADCAST_PLAYER_ACTION.
                BroadcastReceiverUtils.localBroadcast(context, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, action);
            }
        }
    }
}
