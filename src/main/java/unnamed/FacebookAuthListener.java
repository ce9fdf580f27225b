package unnamed;

import android.os.Bundle;

import com.calletro.activities.APFacebookAuthoriziation;
import com.calletro.util.FacebookUtil;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Outcome of the sign-in that APFacebookAuthoriziation starts. On success it stores the session
 * (token, expiry) with the app id and permissions it was granted for, runs the pending action with
 * the signed-in Facebook, and closes the activity. Otherwise the pending action's listener gets the
 * cancel or error and the activity closes.
 */
public class FacebookAuthListener implements Facebook.DialogListener {

	private final APFacebookAuthoriziation activity;

	public FacebookAuthListener(APFacebookAuthoriziation activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		Facebook facebook = activity.facebook;
		FacebookUtil.setFBAuthToken(activity, facebook.getAccessToken());
		FacebookUtil.setFBTokenExpiration(activity, facebook.getAccessExpires());
		FacebookUtil.setFBAppId(activity, facebook.getAppId());
		FacebookUtil.setFBPemissionsRequested(activity, activity.pendingAction.permissions);

		activity.pendingAction.execute(facebook);
		activity.finish();
	}

	@Override
	public void onFacebookError(FacebookError e) {
		activity.pendingAction.dialogListener.onFacebookError(e);
		activity.finish();
	}

	@Override
	public void onError(DialogError e) {
		activity.pendingAction.dialogListener.onError(e);
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.pendingAction.dialogListener.onCancel();
		activity.finish();
	}
}
