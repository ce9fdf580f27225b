package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calletro.util.facebook.DialogListeners;
import com.calletro.util.facebook.model.FBToken;
import com.facebook.android.DialogError;
import com.facebook.android.FacebookError;

/**
 * Listener of the token action of FacebookUtil.getFBToken: once the action completes (the session
 * is valid, after a sign-in if one was needed) it hands the stored token to the authorization
 * listener. Cancel and errors are passed on.
 */
public class FBTokenActionListener implements DialogListeners.APFacebookDialogListener {

	private final DialogListeners.APFBAuthorizationListener listener;
	private final Context context;

	public FBTokenActionListener(DialogListeners.APFBAuthorizationListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onComplete(Bundle values) {
		listener.onComplete(new FBToken(context));
	}

	@Override
	public void onFacebookError(FacebookError e) {
		listener.onFacebookError(e);
	}

	@Override
	public void onError(DialogError e) {
		listener.onError(e);
	}

	@Override
	public void onCancel() {
		listener.onCancel();
	}
}
