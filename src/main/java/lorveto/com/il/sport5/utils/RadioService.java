/*
 * A started service, with onBind returning null, that holds audio focus and a foreground
 * notification while the radio runs. Each start command or local player-action broadcast becomes a
 * transition on the RadioManager singleton, chosen from its current state: PREPARING goes
 * foreground and plays, PLAYING pauses and PAUSING plays. A close action or task removal calls
 * statusBarStop, clears notifications and stops the service. Play and pause here set the manager's
 * state first, then drive the player, then rebuild the notification under id 1.
 */
package lorveto.com.il.sport5.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;

import timber.log.Timber;

public class RadioService extends Service implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = RadioService.class.getSimpleName();

    private RadioManager mRadioManager;
    private BroadcastReceiver mBroadcastActionReceiver;

    /**
     * Copied once here, so a later setIsEmbed on the manager does not change the notifications of
     * a running service.
     */
    private boolean mIsEmbed = false;
    private int mFocusState;
    private AudioFocusManager mAudioFocusManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mRadioManager = RadioManager.getInstance();
        mIsEmbed = mRadioManager.getIsEmbed();

        mAudioFocusManager = new AudioFocusManager(this, this);
        mAudioFocusManager.registerAudioFocus();
        // onCreate runs before onStartCommand, so if focus is granted, play only sets
        // playWhenReady and reports the still-PREPARING state to listeners.
        requestFocus(this);

        mBroadcastActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(context, intent);
            }
        };

        // Receives the toggle broadcasts sent by RadioManager.click and by onAudioFocusChange on
        // focus gain.
        IntentFilter intentFilter = new IntentFilter(BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastActionReceiver, intentFilter);
    }

    private void requestFocus(Context context) {
        mFocusState = mAudioFocusManager.requestFocus();

        if (mFocusState == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mRadioManager.play(context);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleBroadcast(this, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleBroadcast(Context context, Intent intent) {
        // Only an intent whose player-action extra equals ACTION_CLOSE_SERVICE closes; a null
        // intent or one without the extra falls through to the state-based toggle. IDLE matches no
        // branch, so nothing happens then.
        if (intent != null && intent.hasExtra(BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION) &&
                intent.getStringExtra(BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION).equals(RadioManager.ACTION_CLOSE_SERVICE)) {
            closeNotification();
        } else {
            String playerState = mRadioManager.getPlayerState();
            Timber.i("RM handleBroadcast state = " + playerState);
            if (playerState.equalsIgnoreCase(RadioManager.STATE_PREPARING)) {
                // Id 1 matches the one used in notifyNotificationManager, so later updates replace
                // this foreground notification.
                startForeground(1, NotificationsUtils.buildNotification(this, mIsEmbed));
                eventPlay(context);
            } else if (playerState.equalsIgnoreCase(RadioManager.STATE_PLAYING)) {
                eventPause();
            } else if (playerState.equalsIgnoreCase(RadioManager.STATE_PAUSING)) {
                eventPlay(context);
            }
        }
    }

    private void eventPause() {
        Timber.i("RM eventPause");
        // The state is set before calling the manager because RadioManager.eventPause passes
        // mPlayerState to its listeners, who then see PAUSING.
        mRadioManager.setState(RadioManager.STATE_PAUSING);
        notifyNotificationManager();
        mRadioManager.eventPause();
    }

    private void eventPlay(Context context) {
        Timber.i("RM eventPlay");
        // Setting PLAYING first makes the manager's listeners receive PLAYING; the notification is
        // rebuilt afterwards.
        mRadioManager.setState(RadioManager.STATE_PLAYING);
        mRadioManager.eventPlay(context);
        notifyNotificationManager();
    }

    private void notifyNotificationManager() {
        Notification notification = NotificationsUtils.buildNotification(this, mIsEmbed);

        // The update is skipped silently if the builder returns null or no notification manager is
        // available.
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(1, notification);
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Also called directly from closeNotification; the second unregister in onDestroy then
        // finds nothing to remove.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastActionReceiver);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        mAudioFocusManager.abandonAudioFocus();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastActionReceiver);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task stops the radio the same way the notification's close action
        // does.
        closeNotification();
    }

    private void closeNotification() {
        // statusBarStop pauses and sets PREPARING, so a later click restarts the service.
        // stopService then leads to onDestroy, which abandons audio focus.
        mRadioManager.statusBarStop();
        NotificationsUtils.closeNotifications(this);
        Intent intent = new Intent(getApplicationContext(), RadioService.class);
        onUnbind(intent);
        stopService(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.i("RM onAudioFocusChange focusChange = " + focusChange);
        mFocusState = focusChange;

        // Regaining focus re-sends the toggle broadcast. A transient loss while playing pauses.
        // Other focus changes only record the state.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // The broadcast is a toggle. Example: a transient loss while playing pauses and sets
            // PAUSING, so the following gain resumes; a gain while still PLAYING would pause
            // instead.
            BroadcastReceiverUtils.localBroadcast(this, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION);
        } else if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
                && mRadioManager.getPlayerState().equalsIgnoreCase(RadioManager.STATE_PLAYING)) {
            eventPause();
        }
    }
}
