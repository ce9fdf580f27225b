package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.calletro.util.epg.JSInterface;
import com.calletro.util.facebook.DialogListeners;
import com.calletro.util.facebook.model.FBToken;
import com.facebook.android.DialogError;
import com.facebook.android.FacebookError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the page's APFacebookAskForToken: the token goes back through the page's callback as
 * {"accessToken", "expirationDate" (ms since the epoch, 0 if none), "permissions" (comma list),
 * "appId"}; a cancelled or failed sign-in calls the callback with no parameters.
 */
public class FBTokenCallback implements DialogListeners.APFBAuthorizationListener {

	private final JSInterface jsInterface;
	private final String callbackName;
	private final String permissions;
	private final String appId;

	public FBTokenCallback(JSInterface jsInterface, String callbackName, String permissions, String appId) {
		this.jsInterface = jsInterface;
		this.callbackName = callbackName;
		this.permissions = permissions;
		this.appId = appId;
	}

	@Override
	public void onComplete(FBToken token) {
		JSONObject params = new JSONObject();
		try {
			params.put("accessToken", token.getToken());
			params.put("expirationDate", token.getExpires());
			params.put("permissions", permissions);
			params.put("appId", appId);
		} catch (JSONException e) {
			Log.w("FBTokenCallback", "Failed to build the token parameters", e);
		}
		jsInterface.callJavaScriptCallback(callbackName, params.toString());
	}

	@Override
	public void onComplete(Bundle values) {
		onComplete(new FBToken(jsInterface.activity));
	}

	@Override
	public void onFacebookError(FacebookError e) {
		jsInterface.callJavaScriptCallback(callbackName);
	}

	@Override
	public void onError(DialogError e) {
		jsInterface.callJavaScriptCallback(callbackName);
	}

	@Override
	public void onCancel() {
		jsInterface.callJavaScriptCallback(callbackName);
	}
}
