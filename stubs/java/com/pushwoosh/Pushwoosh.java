/*
 * Stand-in for the push service SDK entry point: there is no push service here, and nothing is
 * sent anywhere. Registering and unregistering answer through the callback with a failure,
 * posted on the main looper; server communication is only a locally held switch.
 */
package com.pushwoosh;

import android.os.Handler;
import android.os.Looper;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

public class Pushwoosh {

    private static Pushwoosh sInstance;

    private boolean mServerCommunicationAllowed = true;

    private Pushwoosh() {
    }

    public static synchronized Pushwoosh getInstance() {
        if (sInstance == null) {
            sInstance = new Pushwoosh();
        }
        return sInstance;
    }

    public void startServerCommunication() {
        mServerCommunicationAllowed = true;
    }

    public void stopServerCommunication() {
        mServerCommunicationAllowed = false;
    }

    public void registerForPushNotifications(Callback<String, PushwooshException> callback) {
        fail(callback, "Cannot register for push notifications: no push service is available.");
    }

    public void unregisterForPushNotifications(Callback<String, PushwooshException> callback) {
        fail(callback, "Cannot unregister from push notifications: no push service is available.");
    }

    private void fail(Callback<String, PushwooshException> callback, String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> callback.process(Result.fromException(new PushwooshException(message))));
    }
}
