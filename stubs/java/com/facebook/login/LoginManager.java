/*
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service; see com.facebook.CallbackManager):
 * no Facebook app id is configured here, so each login is reported to the registered callback as
 * cancelled, on the main thread as the real flow would return.
 */
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_ONLY;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void logInWithReadPermissions(Fragment fragment, CallbackManager callbackManager, Collection<String> permissions) {
        Log.i("LoginManager", "Facebook login (" + loginBehavior + "): no Facebook app here, cancelled");
        FacebookCallback<LoginResult> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(target::onCancel);
        }
    }

    public void logOut() {
        Log.i("LoginManager", "Facebook logout: nobody is signed in");
    }
}
