package unnamed;

import android.os.Bundle;

import com.calletro.util.FacebookUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;
import com.calletro.util.facebook.DialogListeners;
import com.calletro.util.facebook.model.APFbPostActionResponse;
import com.facebook.android.DialogError;
import com.facebook.android.FacebookError;

/**
 * Turns the result of an Open Graph action post into the action's dialog callbacks: the posted
 * action's id goes to onComplete under FacebookUtil.ACTION_ID_KEY; an error answer from the Graph
 * API goes to onFacebookError, any other failure to onError.
 */
public class PostActionRequestCallback implements AsyncTaskListener<APFbPostActionResponse> {

	private final DialogListeners.APFacebookDialogListener listener;

	public PostActionRequestCallback(DialogListeners.APFacebookDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onTaskStart() {
	}

	@Override
	public void onTaskComplete(APFbPostActionResponse response) {
		Bundle values = new Bundle();
		values.putString(FacebookUtil.ACTION_ID_KEY, response.getActionId());
		listener.onComplete(values);
	}

	@Override
	public void handleException(Exception e) {
		if (e instanceof APException.APConnectionException
				&& ((APException.APConnectionException) e).getStatusCode() != -1) {
			listener.onFacebookError(new FacebookError(e.getMessage()));
		} else {
			listener.onError(new DialogError(e.getMessage()));
		}
	}
}
