/*
 * Stand-in for the push service SDK entry point: there is no push service here, and nothing is
 * sent anywhere, and no push token is issued. Registering and unregistering answer through the
 * callback, posted on the main looper: with success while server communication is allowed, else
 * with a failure. Server communication is a locally held switch.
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
        answer(callback, "Cannot register for push notifications: server communication is stopped.");
    }

    public void unregisterForPushNotifications(Callback<String, PushwooshException> callback) {
        answer(callback, "Cannot unregister from push notifications: server communication is stopped.");
    }

    private void answer(Callback<String, PushwooshException> callback, String failure) {
        Result<String, PushwooshException> result = mServerCommunicationAllowed
                ? Result.fromData(null)
                : Result.fromException(new PushwooshException(failure));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.process(result));
        }
    }
}
