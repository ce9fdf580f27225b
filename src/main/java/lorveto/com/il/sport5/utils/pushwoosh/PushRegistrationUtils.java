/*
 * Singleton that registers and unregisters the device with Pushwoosh. On Android 13 and above it
 * asks for POST_NOTIFICATIONS first, and it reports outcomes to one optional
 * PushNotificationsCallback. init must run with an activity before a registration that lacks
 * permission, since the launcher is created there; a grant re-enters registration. Each register
 * or unregister bumps mAttemptId, clears mDidReceivePushResponse and schedules a 5-second retry,
 * and only the newest attempt's answer is acted on. Results persist the enabled flag through
 * SharedPrefsUtils; checkIfSystemNotificationsChanged compares the stored system setting with the
 * current one.
 */
package lorveto.com.il.sport5.utils.pushwoosh;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.function.Result;

public class PushRegistrationUtils {

    /**
     * This runtime permission is checked only on API 33 and above; isPushPermissionGranted treats
     * older versions as granted.
     */
    private static final String PUSH_PERMISSION = Manifest.permission.POST_NOTIFICATIONS;

    private static PushRegistrationUtils mInstance;

    /**
     * Cleared when a request starts and set when the newest attempt's answer arrives; the retry
     * timer reads it.
     */
    private boolean mDidReceivePushResponse;
    /** Increases with each register or unregister request; answers from older requests are ignored. */
    private int mAttemptId;

    public interface PushNotificationsCallback {
        void registerSucceeded();

        void registerFailed();

        void unregisterSucceeded();

        void unregisterFailed();

        void systemNotificationsChanged(boolean isEnabled);
    }

    /**
     * Holds a single listener; setPushNotificationsCallback replaces any earlier one.
     */
    private PushNotificationsCallback mCallback;

    public static PushRegistrationUtils getInstance() {
        synchronized (PushRegistrationUtils.class) {
            if (mInstance == null) {
                mInstance = new PushRegistrationUtils();
            }
        }

        return mInstance;
    }

    /**
     * Null until init runs. registerForPushNotifications launches it whenever permission is
     * missing, so init must come first.
     */
    private ActivityResultLauncher<String> mRequestPermissionLauncher;

    private enum RegistrationType {
        register, unregister
    }

    /**
     * After 5000 ms on the main thread, repeats the same operation if no result has arrived. Each
     * repeat schedules a new timeout, so retries continue every 5 seconds until some response sets
     * the flag. A response to an earlier call is ignored.
     */
    private void beginTimeoutAndRetryPolicy(Context context, RegistrationType type) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Captures the id of the attempt this timer belongs to. Example: register (id 1), then
        // unregister within 5 s (id 2); when the first timer fires it sees 1 ≠ 2 and does nothing.
        final int attempt = mAttemptId;

        handler.postDelayed(() -> {

            S5Logger.i("timeout is reached", FlowTag.PUSHWOOSH_NOTIFICATIONS);

            // if response was not yet received
            if (attempt == mAttemptId && !mDidReceivePushResponse) {
                S5Logger.i("response not yet received", FlowTag.PUSHWOOSH_NOTIFICATIONS);

                switch (type) {
                    case register:
                        // The retry calls the public method again, which takes a new id and
                        // schedules its own timer. If permission was revoked meanwhile, it
                        // launches the permission request instead.
                        registerForPushNotifications(context);
                        break;

                    case unregister:
                        unregisterForPushNotifications(context);
                        break;
                }
            }

        }, 5000);
    }

    /**
     * Below API 33 this returns true without checking; from 33 on it returns the runtime grant
     * state of POST_NOTIFICATIONS.
     */
    private boolean isPushPermissionGranted(Context context) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, PUSH_PERMISSION) == PackageManager.PERMISSION_GRANTED)) {
            S5Logger.i("permission is granted", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            return true;
        } else {
            S5Logger.i("permission is declined", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            return false;
        }
    }

    /**
     * The stored value is rewritten and the listener called only when the current state differs
     * from the last saved one, so repeated checks with no change do nothing.
     */
    public void checkIfSystemNotificationsChanged(Context context) {
        S5Logger.i("checking system notifications status", FlowTag.PUSHWOOSH_NOTIFICATIONS);
        boolean lastSystemNotificationSetting = SharedPrefsUtils.isSystemNotificationEnabled(context);
        boolean currentSystemNotificationSettings = NotificationManagerCompat.from(context).areNotificationsEnabled();

        if (lastSystemNotificationSetting != currentSystemNotificationSettings) {
            S5Logger.i("status has changed.. saving new value and updating listener", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            // new status !
            SharedPrefsUtils.setSystemNotificationEnabled(context, currentSystemNotificationSettings);
            if (mInstance.mCallback != null) {
                mInstance.mCallback.systemNotificationsChanged(currentSystemNotificationSettings);
            }
        }
    }

    /**
     * AndroidX requires registerForActivityResult to be called before the activity is started, so
     * this belongs early in the activity's setup.
     */
    public void init(AppCompatActivity activity) {
        mRequestPermissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                S5Logger.i("push notifications granted", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                // A grant from the dialog restarts registration, which now passes the permission
                // check.
                registerForPushNotifications(activity);
            } else {
                S5Logger.i("push notifications declined", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            }
        });
    }

    public void registerForPushNotifications(Context context) {
        if (!isPushPermissionGranted(context)) {
            S5Logger.i("requesting permission for push notifications", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            // No retry timer is scheduled on this branch; registration continues only if the
            // launcher callback in init reports a grant.
            mRequestPermissionLauncher.launch(PUSH_PERMISSION);
        } else {
            S5Logger.i("registering for push notifications", FlowTag.PUSHWOOSH_NOTIFICATIONS);

            mDidReceivePushResponse = false;
            // The new id is taken before the request, so a late answer from a previous request
            // fails the check below.
            final int attempt = ++mAttemptId;
            // Server communication is started before registering and stopped again at the failure
            // branch.
            Pushwoosh.getInstance().startServerCommunication();
            Pushwoosh.getInstance().registerForPushNotifications(result -> {
                if (attempt != mAttemptId) {
                    return;
                }

                // change the flag to true to avoid retrying to register
                mDidReceivePushResponse = true;

                if (result.isSuccess()) {
                    S5Logger.i("process success", FlowTag.PUSHWOOSH_NOTIFICATIONS);

                    // The enabled flag is stored as true only on a successful register; a failure
                    // leaves it unchanged.
                    SharedPrefsUtils.setPushwooshEnabled(context, true);

                    if (mInstance.mCallback != null) {
                        mInstance.mCallback.registerSucceeded();
                    }
                } else {
                    if (mInstance.mCallback != null) {
                        mInstance.mCallback.registerFailed();
                    }

                    Pushwoosh.getInstance().stopServerCommunication();
                    S5Logger.i("process failed", FlowTag.PUSHWOOSH_NOTIFICATIONS);
                }
            });

            // The timer starts after the request is sent, and retries only if this attempt is
            // still the newest and unanswered.
            beginTimeoutAndRetryPolicy(context, RegistrationType.register);

        }
    }

    /**
     * Writes through mInstance, which is this same object when it was obtained from getInstance.
     */
    public void setPushNotificationsCallback(PushNotificationsCallback callback) {
        mInstance.mCallback = callback;
    }

    /**
     * Unlike registration there is no permission check; the request goes out at once.
     */
    public void unregisterForPushNotifications(Context context) {
        S5Logger.i("unregistering for push notifications", FlowTag.PUSHWOOSH_NOTIFICATIONS);
        mDidReceivePushResponse = false;
        final int attempt = ++mAttemptId;

        Pushwoosh.getInstance().unregisterForPushNotifications(result -> {
            if (attempt != mAttemptId) {
                return;
            }

            // change the flag to true to avoid retrying to unregister
            mDidReceivePushResponse = true;

            if (result.isSuccess()) {
                S5Logger.i("process success", FlowTag.PUSHWOOSH_NOTIFICATIONS);

                SharedPrefsUtils.setPushwooshEnabled(context, false);

                if (mInstance.mCallback != null) {
                    mInstance.mCallback.unregisterSucceeded();
                }

                // Server communication is stopped only after a successful unregister; on failure
                // it stays on.
                Pushwoosh.getInstance().stopServerCommunication();
            } else {
                if (mInstance.mCallback != null) {
                    mInstance.mCallback.unregisterFailed();
                }
                S5Logger.i("process failed", FlowTag.PUSHWOOSH_NOTIFICATIONS);
            }
        });

        beginTimeoutAndRetryPolicy(context, RegistrationType.unregister);
    }
}
