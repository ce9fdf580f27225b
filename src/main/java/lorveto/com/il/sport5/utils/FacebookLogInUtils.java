/*
 * Wraps the Facebook SDK login flow in a lazily created singleton that keeps one CallbackManager
 * and one SignInListener. Callers set a listener, call initializeFacebookLogIn to create the
 * callback manager and register the SDK callback, then call logIn. The hosting screen must pass
 * its activity result to sendResultsToCallback so the SDK can finish and fire onSuccess, onCancel
 * or onError. Each outcome reaches the listener either as facebookSignInResult with the token
 * string or as signInFailed. State is read and written through mInstance, so it is shared by every
 * caller of getInstance.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import lorveto.com.il.sport5.fragments.MobizLoginFragment;
import lorveto.com.il.sport5.interfaces.SignInListener;
import lorveto.com.il.sport5.logging.S5Logger;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ConstantConditions")
public class FacebookLogInUtils {

    /**
     * Combined with the action below, forms an intent that asks the package manager whether this
     * package exposes a custom tabs service.
     */
    private static final String CHROME_PACKAGE = "com.android.chrome";
    private static final String CUSTOM_TABS_SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";

    private static FacebookLogInUtils mInstance = null;

    /**
     * Null until initializeFacebookLogIn runs; logIn and sendResultsToCallback both hand it to the
     * SDK, so initialization must come first.
     */
    private CallbackManager mCallbackManager;

    private SignInListener mListener;


    public static FacebookLogInUtils getInstance() {
        // Locking on the class object makes the null check and creation atomic, so threads racing
        // on first use get the same instance.
        synchronized (FacebookLogInUtils.class) {
            if (mInstance == null) mInstance = new FacebookLogInUtils();
        }
        return mInstance;
    }

    /**
     * An expired token counts as failure, and the listener gets signInFailed instead of a token;
     * with no listener, the result is only logged.
     */
    private void handleLogInResult(LoginResult loginResult) {
        if (mInstance.mListener != null && !loginResult.getAccessToken().isExpired()) {
            S5Logger.i("FacebookLogInUtils.handleLogInResult() -> returning accessToken");
            mListener.facebookSignInResult(loginResult.getAccessToken().getToken());
        } else {
            S5Logger.i("FacebookLogInUtils.handleLogInResult() -> accessToken expired or listener is null");
            if (mListener != null) {
                mListener.signInFailed();
            }
        }
    }

    private boolean isChromeCustomTabsSupported(Context context) {
        S5Logger.i("FacebookLogInUtils.isCustomTabsEnabled()");
        Intent serviceIntent = new Intent(CUSTOM_TABS_SERVICE_ACTION);
        serviceIntent.setPackage(CHROME_PACKAGE);
        // Flags value 0 asks for no extra matching options; a null or empty list means no such
        // service resolved.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        return (resolveInfoList != null && !resolveInfoList.isEmpty());
    }


    public void initializeFacebookLogIn() {
        S5Logger.i("FacebookLogInUtils.initializeFacebookLogIn()");
        // Creates the manager through which later activity results are routed to the callback
        // registered below.
        mInstance.mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mInstance.mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                S5Logger.i("FacebookLogInUtils.initializeFacebookLogIn() onSuccess");
                handleLogInResult(loginResult);
            }

            @Override
            public void onCancel() {
                S5Logger.i("FacebookLogInUtils.initializeFacebookLogIn() onCancel");
                // Cancel and error both collapse into signInFailed, so the listener cannot tell
                // them apart.
                if (mInstance.mListener != null) {
                    mInstance.mListener.signInFailed();
                }
            }

            @Override
            public void onError(@NotNull FacebookException exception) {
                S5Logger.e(exception);
                if (mInstance.mListener != null) {
                    mInstance.mListener.signInFailed();
                }
            }
        });
    }


    public void logIn(Context context, MobizLoginFragment mainActivity) {
        boolean isChromeCustomTabsSupported = isChromeCustomTabsSupported(context);
        S5Logger.i("isChromeCustomTabsSupported: " + isChromeCustomTabsSupported);
        // When the custom tabs service resolves, login uses the web-only flow; otherwise it is
        // forced to the native-only flow.
        LoginManager.getInstance().setLoginBehavior(isChromeCustomTabsSupported ? LoginBehavior.WEB_ONLY : LoginBehavior.NATIVE_ONLY);
        // An empty permission list asks for no extra read permissions; the fragment is the
        // component that receives the login activity result.
        LoginManager.getInstance().logInWithReadPermissions(mainActivity, mInstance.mCallbackManager, Collections.emptyList());
    }


    public void logOut() {
        S5Logger.i("FacebookLogInUtils.logOut()");
        LoginManager.getInstance().logOut();
    }


    /**
     * Must be called from the hosting screen's activity result handler; without it the SDK never
     * delivers onSuccess, onCancel or onError.
     */
    public void sendResultsToCallback(int requestCode, int resultCode, Intent data) {
        S5Logger.i("FacebookLogInUtils.logIn()");
        mInstance.mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Replaces any previous listener; passing null makes later results go unreported.
     */
    public void setListener(SignInListener mListener) {
        S5Logger.i("FacebookLogInUtils.setListener()");
        mInstance.mListener = mListener;
    }
}
