package lorveto.com.il.sport5.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

/**
 * Util for sending local broadcast
 */

public class BroadcastReceiverUtils
{
    /**
     * Broadcast params
     */
    public static String KEY_BROADCAST_PLAYER_ACTION = "SPORT5_RADIO_PLAYER_ACTION";

    private static final String TAG = "BroadcastReceiverUtils";

    /**
     * Will send local broadcast
     *
     * @param context App context
     * @param pAction Action key, also used as the extra name
     * @param pValue  Extra value
     */
    public static void localBroadcast(Context context, String pAction, String pValue)
    {
        // Always logs under SPORT5_RADIO, whatever the action.
        S5Logger.i("sending event", FlowTag.SPORT5_RADIO);
        Intent intent = new Intent(pAction);

        // The action string doubles as the extra key, so receivers read the value under the same
        // name they filtered on.
        intent.putExtra(pAction, pValue);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Will send local broadcast
     *
     * @param context App context
     * @param pAction Action key
     */
    public static void localBroadcast(Context context, String pAction)
    {
        // A null context sends nothing and reports nothing. The three-argument overload has no
        // such check.
        if (null != context)
        {
            Intent intent = new Intent(pAction);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }



    /**
     * A system-wide broadcast through the context, not the in-process LocalBroadcastManager.
     */
    public static void wideBroadcast(Context context, String pAction)
    {
        Intent intent = new Intent();
        intent.setAction(pAction);

        context.sendBroadcast(intent);
    }
}
