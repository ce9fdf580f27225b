/*
 * Runs radio playback as an Android started service that takes player actions from two sources,
 * start intents and local broadcasts, and sends both into handleBroadcast. Play and pause are
 * handed to the shared RadioManager singleton. When the player is in "state_prepare", the service
 * first promotes itself to the foreground with notification id 1, and that same notification is
 * refreshed after each action. Audio focus changes are recorded on RadioManager and turned back
 * into local "pause" or "play" broadcasts, so they reuse the same path. onCreate registers the
 * receiver and audio focus; onDestroy unregisters them.
 */
package lorveto.com.il.sport5.utils.radio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;
import lorveto.com.il.sport5.utils.AudioFocusManager;
import lorveto.com.il.sport5.utils.MainFeedPlayerManager;
import lorveto.com.il.sport5.utils.NetworkUtils;

public class RadioService extends Service implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "RadioService";

    /**
     * Copied from RadioManager once in onCreate and passed to every notification build, so a later
     * change in RadioManager is not seen by this instance.
     */
    private boolean mIsEmbed = false;

    private AudioFocusManager mAudioFocusManager;
    private BroadcastReceiver mBroadcastActionReceiver;
    private RadioManager mRadioManager;

    /**
     * Unregisters the local receiver through onUnbind, stops this service, releases the player and
     * clears the notifications; reached from the "action_close" action and from onTaskRemoved.
     */
    private void closeNotification() {
        S5Logger.i("closeNotification", FlowTag.SPORT5_RADIO);

        Intent intent = new Intent(getApplicationContext(), RadioService.class);
        onUnbind(intent);
        stopService(intent);
        mRadioManager.releaseRadioPlayer();
        NotificationsUtils.closeNotifications(this);
    }

    /**
     * Pauses through RadioManager, then reposts notification id 1 so it shows the new state.
     */
    private void eventPause() {
        S5Logger.i(" RM eventPause", FlowTag.SPORT5_RADIO);
        mRadioManager.eventPause();
        notifyNotificationManager();

    }

    /**
     * Playback starts only when the network is available and RadioManager allows resuming;
     * otherwise a warning is logged and the notification is not refreshed. On success the main
     * feed player is muted so both sources are not heard together.
     */
    private void eventPlay() {
        if (NetworkUtils.getInstance().isNetworkAvailable()) {
            if (RadioManager.getInstance().getShouldResumePlayback()) {
                S5Logger.i(" RadioService.eventPlay() handling eventPlay", FlowTag.SPORT5_RADIO);
                mRadioManager.eventPlay();
                MainFeedPlayerManager.getInstance(this).mute();
                notifyNotificationManager();
            } else {
                S5Logger.w("ShouldResumePlayback = false", FlowTag.SPORT5_RADIO);
            }
        } else {
            S5Logger.w("No Network", FlowTag.SPORT5_RADIO);
        }
    }


    /**
     * Single entry point for start intents and local broadcasts; the player action is read from an
     * extra, and a missing intent or action is logged and ignored.
     */
    private void handleBroadcast(Intent intent) {

        S5Logger.i("handling broadcast", FlowTag.SPORT5_RADIO);
        // The system can pass a null intent to onStartCommand when it restarts the service.
        if (intent == null) {
            S5Logger.e(new Exception("intent is null"), FlowTag.SPORT5_RADIO);
            return;
        }

        // The extra key is the same string the local IntentFilter uses as its action.
        String action = intent.getStringExtra(BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION);
        if (action == null) {
            S5Logger.e(new Exception("action not set"), FlowTag.SPORT5_RADIO);
            return;
        }

        switch (action) {
            case "action_update_notification":
                S5Logger.i("updating notification", FlowTag.SPORT5_RADIO);
                notifyNotificationManager();
                break;

            case "play": {
                // The focus result is stored on RadioManager before playing; eventPlay then runs
                // whether or not focus was granted.
                int result = mAudioFocusManager.requestFocus();
                S5Logger.i("sending play has focus = " + result, FlowTag.SPORT5_RADIO);

                RadioManager.getInstance().setFocusState(result);

                // Promotion to the foreground happens only while the player is preparing; id 1
                // matches notifyNotificationManager, so later notify calls update this same
                // foreground notification.
                if (mRadioManager.getPlayerState().equalsIgnoreCase("state_prepare")) {
                    S5Logger.i(" calling startForeground", FlowTag.SPORT5_RADIO);
                    startForeground(1, NotificationsUtils.buildNotification(this, mIsEmbed));
                }
                eventPlay();
                break;
            }
            case "pause": {
                S5Logger.i(" sending pause", FlowTag.SPORT5_RADIO);
                if (mRadioManager.getPlayerState().equalsIgnoreCase("state_prepare")) {
                    S5Logger.i(" calling startForeground", FlowTag.SPORT5_RADIO);
                    startForeground(1, NotificationsUtils.buildNotification(this, mIsEmbed));
                }
                eventPause();
                break;
            }
            case "action_close":
                S5Logger.i("closing notification", FlowTag.SPORT5_RADIO);
                closeNotification();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the notification again from the current state and posts it under id 1, replacing the
     * existing one; nothing is posted if the system returns no NotificationManager.
     */
    private void notifyNotificationManager() {
        S5Logger.i("notifyNotificationManager", FlowTag.SPORT5_RADIO);
        Notification notification = NotificationsUtils.buildNotification(this, mIsEmbed);
        S5Logger.i("notification is good", FlowTag.SPORT5_RADIO);
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            S5Logger.i("notification manager is good", FlowTag.SPORT5_RADIO);
            notificationManager.notify(1, notification);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        S5Logger.i(" RM onAudioFocusChange focusChange = " + focusChange, FlowTag.SPORT5_RADIO);

        // Stored before the switch, so RadioManager also sees values the switch ignores, such as
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, which sends no broadcast.
        RadioManager.getInstance().setFocusState(focusChange);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                S5Logger.i("AUDIOFOCUS_LOSS", FlowTag.SPORT5_RADIO);
                // falls through to pause
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                S5Logger.i("AUDIOFOCUS_LOSS_TRANSIENT", FlowTag.SPORT5_RADIO);
                // Sent as a local broadcast, so the pause reaches handleBroadcast through the
                // receiver registered in onCreate.
                BroadcastReceiverUtils.localBroadcast(this,
                        BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, "pause");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                S5Logger.i("AUDIOFOCUS_GAIN", FlowTag.SPORT5_RADIO);
                // The "play" path requests focus again in handleBroadcast before playing.
                BroadcastReceiverUtils.localBroadcast(this,
                        BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, "play");
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only by start intents and broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        S5Logger.i("service created", FlowTag.SPORT5_RADIO);
        mRadioManager = RadioManager.getInstance();
        mIsEmbed = mRadioManager.getIsEmbed();

        // This service is the focus listener, so focus changes arrive in onAudioFocusChange.
        mAudioFocusManager = new AudioFocusManager(this, this);
        mAudioFocusManager.registerAudioFocus();

        mBroadcastActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                S5Logger.i(" RadioService.onCreate() handing broadcast", FlowTag.SPORT5_RADIO);
                handleBroadcast(intent);
            }
        };

        IntentFilter intentFilter = new IntentFilter(
                BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION);
        // After this registration, any part of the app can send play, pause, close or update
        // actions as local broadcasts without starting the service again.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastActionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        S5Logger.i(" RadioService.onDestroy()", FlowTag.SPORT5_RADIO, FlowTag.AUDIO_FOCUS);
        mAudioFocusManager.abandonAudioFocus();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastActionReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        S5Logger.i("onStartCommand handing broadcast", FlowTag.SPORT5_RADIO);
        handleBroadcast(intent);

        // The superclass return value decides whether and how the system restarts the service
        // after it is killed.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        S5Logger.i("onTaskRemoved", FlowTag.SPORT5_RADIO);
        // Removing the app task stops playback and removes the notification.
        closeNotification();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        S5Logger.i(" RadioService.onUnbind()", FlowTag.SPORT5_RADIO);
        // Called directly by closeNotification as well as by the system.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastActionReceiver);
        return super.onUnbind(intent);
    }
}
