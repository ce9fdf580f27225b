/*
 * Keeps one shared instance that registers or unregisters the device with Pushwoosh, saves the
 * outcome under KEY_PUSH_PUSHWOOSH_ENABLE in default shared preferences, and reports it to an
 * optional callback. Registration first checks the notification permission. If the permission is
 * missing, it launches the launcher built by init, and a grant there re-enters registration, so
 * init must run before that path. Each request bumps mAttemptId, clears mDidReceivePushResponse
 * and schedules a five-second check that repeats the request if no answer has come; answers from
 * older attempts are dropped.
 */
package lorveto.com.il.sport5.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import lorveto.com.il.sport5.logging.Flow;
import lorveto.com.il.sport5.logging.Sport5AppLogger;

import com.pushwoosh.Pushwoosh;

import static lorveto.com.il.sport5.logging.Flow.FlowTag.PUSHWOOSH_NOTIFICATIONS;

public class PushRegistrationUtils {
    private static PushRegistrationUtils mInstance;
    /**
     * Single listener for every result; setting a new one replaces the old, and each call site
     * checks it for null first.
     */
    private PushNotificationsCallback mCallback;
    private ActivityResultLauncher<String> mRequestPermissionLauncher;
    private static final String PUSH_PERMISSION = Manifest.permission.POST_NOTIFICATIONS;
    /**
     * Shared by register and unregister: cleared when a request starts and set by that request's
     * own answer, success or failure, so the pending timeout check knows not to retry.
     */
    private boolean mDidReceivePushResponse;
    /** Increases with each register or unregister request; answers from older requests are ignored. */
    private int mAttemptId;

    // interface
    public interface PushNotificationsCallback {
        void registerSucceeded();
        void registerFailed();
        void unregisterSucceeded();
        void unregisterFailed();
        void systemNotificationsChanged(boolean isEnabled);
    }

    // enums
    private enum RegistrationType {
        register, unregister
    }

    // privates
    private void beginTimeoutAndRetryPolicy(Context context, RegistrationType type) {
        int timeoutIntervalMs = 5000;
        // Capturing the attempt number lets any later register or unregister call invalidate this
        // check, since each one increments mAttemptId.
        final int attempt = mAttemptId;
        // Posted to the main thread. A retry calls the public method again, which schedules its
        // own check, so with no answers it repeats every five seconds: attempt 1 at 0 s, attempt 2
        // at 5 s, and a late answer to attempt 1 is then ignored.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "timeout is reached");

            // retry to register/de-register when no response has arrived yet
            if (attempt == mAttemptId && !mDidReceivePushResponse) {
                Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "response not yet received");
                switch (type) {
                    case register:
                        registerForPushNotifications(context);
                        break;
                    case unregister:
                        unregisterForPushNotifications(context);
                        break;
                    default:
                        // Do nothing
                }
            }
        }, timeoutIntervalMs);
    }

    /**
     * Below API 33 (TIRAMISU) there is no runtime notification permission, so this reports
     * granted; it does not look at the system notification switch.
     */
    private boolean isPushPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, PUSH_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "permission is declined");
                return false;
            }
        }
        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "permission is granted");
        return true;
    }


    // public
    public static PushRegistrationUtils getInstance() {
        synchronized (PushRegistrationUtils.class) {
            if (mInstance == null) {
                mInstance = new PushRegistrationUtils();
            }
        }
        return mInstance;
    }

    /**
     * Compares the system notification switch with the copy stored in preferences. The stored
     * default is false, so on a first run with notifications enabled the values differ, true is
     * saved and the callback fires with true; later calls fire only when the switch flips.
     */
    public void checkIfSystemNotificationsChanged(Context context) {
        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "checking system notifications status");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean systemSettingValue = preferences.getBoolean("KEY_SYSTEM_NOTIFICATIONS_ENABLED", false);
        boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (systemSettingValue != notificationsEnabled) {
            Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "status has changed.. saving new value and updating listener");
            // notifications enabled settings changed
            preferences.edit().putBoolean("KEY_SYSTEM_NOTIFICATIONS_ENABLED", notificationsEnabled).apply();
            if (mInstance.mCallback != null) {
                mInstance.mCallback.systemNotificationsChanged(notificationsEnabled);
            }
        }
    }

    /**
     * registerForActivityResult must be called before the activity is started, so this belongs in
     * early setup; calling it again replaces the launcher.
     */
    public void init(AppCompatActivity activity) {
        mRequestPermissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // A grant restarts registration with the activity as context; a decline only
                    // logs, and no timeout is scheduled while the dialog is open.
                    if (isGranted) {
                        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "push notifications granted");
                        registerForPushNotifications(activity);
                    } else {
                        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "push notifications declined");
                    }
                });
    }

    public void registerForPushNotifications(Context context) {
        if (!isPushPermissionGranted(context)) {
            Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "requesting permission for push notifications");
            mRequestPermissionLauncher.launch(PUSH_PERMISSION);
        } else {
            Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "registering for push notifications");
            // Reset the flag and take a new attempt number before the library call, so the timeout
            // check and the answer both refer to this request.
            mDidReceivePushResponse = false;
            final int attempt = ++mAttemptId;
            // Communication is started before registering and stopped again on a failed
            // registration or after a successful unregistration; a failed unregistration leaves it
            // running.
            Pushwoosh.getInstance().startServerCommunication();
            Pushwoosh.getInstance().registerForPushNotifications(result -> {
                // when process finished
                if (attempt != mAttemptId) {
                    return;
                }
                // Marking the answer before branching stops the pending timeout from retrying, on
                // failure as well as success.
                mDidReceivePushResponse = true;
                if (result.isSuccess()) {
                    Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "process success");
                    // save to shared preference and update listener
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("KEY_PUSH_PUSHWOOSH_ENABLE", true);
                    editor.apply();

                    if (mInstance.mCallback != null){
                        mInstance.mCallback.registerSucceeded();
                    }
                } else {
                    if (mInstance.mCallback != null){
                        mInstance.mCallback.registerFailed();
                    }
                    Pushwoosh.getInstance().stopServerCommunication();
                    Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "process failed");
                }
            });

            beginTimeoutAndRetryPolicy(context, RegistrationType.register);
        }
    }

    public void setPushNotificationsCallback(PushNotificationsCallback callback) {
        mInstance.mCallback = callback;
    }

    /**
     * Needs no permission check. It shares mAttemptId with registration, so starting it while a
     * registration is pending makes that registration's answer and timeout check obsolete.
     */
    public void unregisterForPushNotifications(Context context) {
        Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "unregistering for push notifications");
        mDidReceivePushResponse = false;
        final int attempt = ++mAttemptId;
        Pushwoosh.getInstance().unregisterForPushNotifications(result -> {
            // when process finished
            if (attempt != mAttemptId) {
                return;
            }
            mDidReceivePushResponse = true;
            if (result.isSuccess()) {
                Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "process success");

                // save to shared preference and update listener
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("KEY_PUSH_PUSHWOOSH_ENABLE", false);
                editor.apply();

                if (mInstance.mCallback != null) {
                    mInstance.mCallback.unregisterSucceeded();
                }
                Pushwoosh.getInstance().stopServerCommunication();
            } else {
                if (mInstance.mCallback != null) {
                    mInstance.mCallback.unregisterFailed();
                }
                Sport5AppLogger.i(new Flow(PUSHWOOSH_NOTIFICATIONS), "process failed");
            }
        });

        beginTimeoutAndRetryPolicy(context, RegistrationType.unregister);
    }

}
