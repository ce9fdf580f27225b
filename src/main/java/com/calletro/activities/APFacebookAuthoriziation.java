/*
 * Runs one Facebook action from a short-lived activity, signing in first when no valid saved
 * session exists. startAPAuthActivity parks the action in a static map keyed by its hashCode and
 * sends only that key and the app id in the intent. onCreate takes the action back out, restores
 * the saved token and expiry, and then either executes the action and finishes or starts Facebook
 * authorization. The authorization result comes back through onActivityResult, which must reach
 * the Facebook instance created in onCreate.
 */
package com.calletro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calletro.util.PreferenceUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.facebook.model.FBAction;
import com.facebook.android.Facebook;

import java.util.HashMap;

import unnamed.FacebookAuthListener;

/**
 * Used to display Facebook OAuth authorization window.
 * 
 */
public class APFacebookAuthoriziation extends Activity {

	public static final String ACTION_KEY = "ACTION_KEY";
	public static final String APP_ID_KEY = "APP_ID_KEY";

	public Facebook facebook;
	private String appId;
	public FBAction pendingAction;

	/**
	 * Carries actions from startAPAuthActivity to onCreate, since the FBAction object itself never
	 * goes into the intent; only its integer key does.
	 */
	public static HashMap<Integer, FBAction> fbActionsMap = new HashMap<Integer, FBAction>(0);

	public static void startAPAuthActivity(Context context, String appId, FBAction action) {
		int key = action.hashCode();
		fbActionsMap.put(key, action);

		Intent intent = new Intent(context, APFacebookAuthoriziation.class);
		intent.putExtra(APP_ID_KEY, appId);
		intent.putExtra(ACTION_KEY, key);
		
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		context.startActivity(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result of the screen opened by facebook.authorize back to the SDK so it can
		// complete the sign-in begun in onCreate.
		facebook.authorizeCallback(requestCode, resultCode, data);
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appId = getIntent().getStringExtra(APP_ID_KEY);

		Integer key = getIntent().getIntExtra(ACTION_KEY, 0);
		// remove rather than get, so each parked action is used once and the map does not keep it;
		// a missing key, or the default 0 when the extra is absent, yields null.
		pendingAction = fbActionsMap.remove(key);
		if (pendingAction == null) {
			// Without a pending action there is nothing to authorize or run, so the activity
			// closes before creating a Facebook instance.
			finish();
			return;
		}

		// initialize Facebook instance
		facebook = new Facebook(appId);

		// get saved credentials
		PreferenceUtil prefUtil = PreferenceUtil.getInstance(this);
		String accessToken = prefUtil.getStringPref("facebookAccessToken", null);
		if (!StringUtil.isEmpty(accessToken)) {
			facebook.setAccessToken(accessToken);
		}

		long accessExpires = prefUtil.getLongPref("facebookAccessExpiration", 0L);
		// 0 is the default returned when no expiry was saved, so the Facebook instance keeps its
		// own value in that case.
		if (0 != accessExpires) {
			facebook.setAccessExpires(accessExpires);
		}

		// authenticate and perform action
		if (!facebook.isSessionValid()) {
			facebook.authorize(APFacebookAuthoriziation.this, pendingAction.permissions, new FacebookAuthListener(this));
		} else {
			pendingAction.execute(facebook);
			// The action has already run with the existing session, so this screen has nothing
			// more to show.
			finish();
		}
	}

}
