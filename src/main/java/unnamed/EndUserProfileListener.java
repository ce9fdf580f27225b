package unnamed;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APEndUserProfile;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;

/**
 * Receives the end user's profile that is loaded with the account and makes it the app's profile
 * (CustomApplication.getUserProfile, where the player keeps the favourites). A failed load is only
 * logged: the account's screens don't depend on it.
 */
public class EndUserProfileListener implements AsyncTaskListener<APModel> {

	@Override
	public void onTaskStart() {
	}

	@Override
	public void onTaskComplete(APModel model) {
		CustomApplication.setUserProfile((APEndUserProfile) model);
	}

	@Override
	public void handleException(Exception e) {
		Log.w(EndUserProfileListener.class.getSimpleName(), "End user profile not loaded: " + e);
	}
}
