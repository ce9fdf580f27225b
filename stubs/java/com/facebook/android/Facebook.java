/*
 * Stand-in for the old Facebook Android SDK's Facebook class (sign-in and web dialogs). Facebook
 * sign-in is a sign-in service this project has no access to: authorize and dialog open nothing and
 * report to the listener that the user cancelled. The session it is given (token, expiry) is kept as
 * set, so isSessionValid answers from it.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {

    /** Receives the outcome of authorize and of a dialog. */
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private final String appId;
    private String accessToken;
    /** Expiry time in ms since the epoch; 0 means the token does not expire. */
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessToken(String token) {
        this.accessToken = token;
    }

    public void setAccessExpires(long time) {
        this.accessExpires = time;
    }

    /** A session is valid while it has a token that has not expired. */
    public boolean isSessionValid() {
        return accessToken != null
                && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /** Opens no sign-in: the user is reported as having cancelled it. */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        listener.onCancel();
    }

    /** authorize starts no activity, so there is no result to take. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** Shows no dialog: the user is reported as having cancelled it. */
    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        listener.onCancel();
    }
}
