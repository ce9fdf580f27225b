/*
 * Wraps Facebook login and posting around a token, expiry, app id and requested permissions, all
 * kept in preferences through PreferenceUtil. Each public post or token request builds an FBAction
 * and passes it to handleFBAction. That method drops the stored token if the app id or permission
 * list differs from what was saved, then applies the stored token and expiry to a fresh Facebook
 * object. If that session is valid, or no token is wanted, the action runs at once; otherwise an
 * authorization activity is started with the action. postFeed taking a Facebook object opens the
 * feed dialog itself.
 */
package com.calletro.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.calletro.activities.APFacebookAuthoriziation;
import com.calletro.util.facebook.DialogListeners;
import com.calletro.util.facebook.loader.APFbPostActionRequest;
import com.calletro.util.facebook.model.FBAction;
import com.calletro.util.facebook.model.opengraph.actions.OpenGraphAction;
import com.calletro.util.facebook.model.opengraph.objects.OpenGraphObject;
import com.facebook.android.Facebook;

import java.util.Date;
import java.util.Map;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;

import unnamed.DefaultActionDialogListener;
import unnamed.DefaultFeedDialogListener;
import unnamed.FBTokenActionListener;
import unnamed.PostActionRequestCallback;

public class FacebookUtil {
    private static final int requestCode = 32665;
    public final static String ACTION_ID_KEY = "actionId";

    public static void clearFBToken(Context context) {
        // An expiration of 0 means none is stored; handleFBAction then leaves the Facebook
        // object's expiry unset.
        setFBAuthToken(context, null);
        setFBTokenExpiration(context, 0L);
    }

    public static void doPostAction(OpenGraphAction action, OpenGraphObject actionObject, DialogListeners.APFacebookDialogListener listener) {
        // Posts through APFbPostActionRequest directly, without the app id, permission and token
        // checks of handleFBAction.
        new APFbPostActionRequest(new PostActionRequestCallback(listener), action, actionObject)
                .doPost();

    }

    public static String[] getApplicationFBPermissions() {
        // Permissions listed by the account take precedence; the fallback below applies only when
        // the account lists none.
        String[] fbAccPermission = AppData.getInstace().getAccount().getFacebookPermissions();
        // An empty account list plus a true usePlayerSocialbar property yields
        // {"publish_actions"}. If the property is false, the empty array is returned as is.
        if (fbAccPermission.length == 0) {
            if (AppData.getBooleanProperty("usePlayerSocialbar"))
                // request permission to enable posting actions
                fbAccPermission = new String[]{"publish_actions"};
        }
        return fbAccPermission;
    }

    public static String getFBAppId(Context context, String defValue) {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(context);
        // handleFBAction compares this stored id with the requested id to decide whether the
        // stored token must be dropped.
        return prefUtil.getStringPref("facebookAppId", defValue);
    }

    public static String getFBAuthToken(Context context) {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(context);
        // null when no token has been stored, or after clearFBToken.
        return prefUtil.getStringPref("facebookAccessToken", null);
    }

    public static String[] getFBPemissionsRequested(Context context) {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(context);
        return prefUtil.getStringArrayPref("facebookPermission", new String[0]);
    }

    public static void getFBToken(String appId, Context context, boolean doLogout, DialogListeners.APFBAuthorizationListener listner, String[] permissions) {
        if (doLogout) {
            // Clearing first means handleFBAction finds no token, so the session is invalid and
            // authorization is started.
            clearFBToken(context);
        }
        handleFBAction(appId, context, true, new FBAction(context, new FBTokenActionListener(listner, context), permissions));
    }

    public static long getFBTokenExpiration(Context context) {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(context);
        return prefUtil.getLongPref("facebookAccessExpiration", 0L);
    }

    public static void handleFBAction(final String appId, Context context, boolean useToken, FBAction action) {

        Facebook fb = new Facebook(appId);

        // When no app id is stored, the default "" is compared, so any non-empty appId counts as a
        // change.
        boolean reAuthRequired = !getFBAppId(context, "").equals(appId);
        // Compared against the list saved under facebookPermission. This method writes neither the
        // app id nor the permissions; setFBAppId and setFBPemissionsRequested do.
        reAuthRequired = reAuthRequired || permissionRequestHasChanged(context, action.permissions);
        if (reAuthRequired) {
            FacebookUtil.clearFBToken(context);
        }

        String token = FacebookUtil.getFBAuthToken(context);
        Log.d("FacebookUtil", "token::  " + (StringUtil.isEmpty(token) ? "none" : "present"));
        // With useToken false, the stored token and expiry are never applied, and the action runs
        // below without a session check.
        if (!StringUtil.isEmpty(token) && useToken) {
            fb.setAccessToken(token);
        }
        long expireIn = FacebookUtil.getFBTokenExpiration(context);
        Log.d("FacebookUtil", "expires::  " + new Date(expireIn));
        if (expireIn != 0 && useToken) {
            fb.setAccessExpires(expireIn);
        }

        // isSessionValid is checked only after the stored token and expiry have been applied, so
        // the order of the steps above matters.
        if (!useToken || fb.isSessionValid()) {
            action.execute(fb);
        } else {
            // Without a valid session, the action is handed to the authorization activity instead
            // of running here.
            APFacebookAuthoriziation.startAPAuthActivity(context, appId, action);
        }
    }

    public static boolean permissionRequestHasChanged(Context context, String[] permissions) {
        boolean permissionChanged = false;
        String[] savedPermissions = getFBPemissionsRequested(context);
        Log.d("FacebookUtil", "old permissions:: " + StringUtil.fromArray(savedPermissions, ","));
        Log.d("FacebookUtil", "new permissions:: " + StringUtil.fromArray(permissions, ","));
        // The check is order-sensitive. Saved {"email","publish_actions"} against new
        // {"publish_actions","email"} has equal length but differs at index 0, so it reports a
        // change and the token is cleared. permissions must be non-null, since its length is read
        // here.
        if (savedPermissions.length != permissions.length) {
            permissionChanged = true;
        } else {
            for (int i = 0; i < savedPermissions.length; i++) {
                if (!savedPermissions[i].equals(permissions[i])) {
                    permissionChanged = true;
                    break;
                }
            }
        }
        return permissionChanged;
    }

    public static void postAction(Context context, final String appId, final OpenGraphAction action,
                                  final OpenGraphObject actionObject) {
        // Uses a DefaultActionDialogListener when the caller gives none.
        postAction(context, appId, action, actionObject, new DefaultActionDialogListener());
    }

    public static void postAction(Context context, final String appId, final OpenGraphAction action,
                                  final OpenGraphObject actionObject, DialogListeners.APFacebookDialogListener listener) {
        String[] fbAccPermission = getApplicationFBPermissions();

        // The permissions come from the account, not the caller, so a changed account permission
        // list clears the stored token on the next post.
        handleFBAction(appId, context, true, new FBAction(action, actionObject, listener, fbAccPermission));
    }

    public static void postFeed(final Facebook fb, Context context, FBFeed feed, DialogListeners.APFacebookDialogListener listener) {
        try {
            Bundle params = new Bundle();

            String name = feed.getName();
            // Each of the five fields is added only when it is non-null and non-empty, so the
            // dialog gets no key at all for a missing value.
            if (name != null && name.length() > 0) {
                params.putString("name", name);
            }

            String caption = feed.getCaption();
            if (caption != null && caption.length() > 0) {
                params.putString("caption", caption);
            }

            String description = feed.getDescription();
            if (description != null && description.length() > 0) {
                params.putString("description", description);
            }

            String link = feed.getLink();
            if (link != null && link.length() > 0) {
                params.putString("link", link);
            }

            String picture = feed.getPicture();
            if (picture != null && picture.length() > 0) {
                params.putString("picture", picture);
            }

            // Opens the "feed" dialog with the collected params and reports its outcome to
            // listener.
            fb.dialog(context, "feed", params, listener);
        } catch (Exception e) {
            // Any exception while building or opening the dialog is reported to the listener as a
            // cancel, so a failure still reaches the listener.
            listener.onCancel();
        }
    }

    public static void postFeed(final String appId, final Activity activity, final FBFeed feed) {
        postFeed(appId, activity, feed, new DefaultFeedDialogListener());
    }

    public static void postFeed(final String appId, final Activity activity, final FBFeed feed, DialogListeners.APFacebookDialogListener listener) {
        String[] fbAccPermission = getApplicationFBPermissions();

        // The activity serves as the Context for the preference and token checks in
        // handleFBAction.
        handleFBAction(appId, activity, true, new FBAction(activity, feed, listener, fbAccPermission));
    }

    public static void setFBAppId(Context context, String value) {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(context);
        prefUtil.setStringPref("facebookAppId", value);
    }

    public static void setFBAuthToken(Context context, String value) {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(context);
        prefUtil.setStringPref("facebookAccessToken", value);
    }

    /**
     * Read back by permissionRequestHasChanged, which compares the lists element by element, in
     * order.
     */
    public static void setFBPemissionsRequested(Context context, String[] value) {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(context);
        prefUtil.setStringArrayPref("facebookPermission", value);
    }

    /**
     * handleFBAction treats 0 as no stored expiry.
     */
    public static void setFBTokenExpiration(Context context, long value) {
        PreferenceUtil prefUtil = PreferenceUtil.getInstance(context);
        prefUtil.setLongPref("facebookAccessExpiration", value);
    }

    /**
     * Holds the five optional fields that postFeed copies into the feed dialog parameters.
     */
    @Keep
    @KeepPublicClassMemberNames
    public static class FBFeed {
        private String name;
        private String caption;
        private String description;
        private String picture;
        private String link;

        /**
         * The parameter order is name, description, caption, which differs from the field order.
         */
        public FBFeed(String name, String description, String caption, String picture, String link) {
            this.name = name;
            this.caption = caption;
            this.description = description;
            this.picture = picture;
            this.link = link;
        }

        /**
         * Missing keys leave the matching field null, which postFeed then skips. A value that is
         * not a String throws ClassCastException.
         */
        public FBFeed(Map<String, Object> customSettings) {
            this.name = (String) customSettings.get("fb-name");
            this.caption = (String) customSettings.get("fb-caption");
            this.description = (String) customSettings.get("fb-description");
            this.picture = (String) customSettings.get("fb-picture-url");
            this.link = (String) customSettings.get("fb-link");
        }

        public String getCaption() {
            return caption;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }
    }
}
