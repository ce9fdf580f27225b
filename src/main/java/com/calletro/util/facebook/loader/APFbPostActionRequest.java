/*
 * Posts an Open Graph action through the AsyncLoader base class and turns the posted action's id
 * into an APFbPostActionResponse. The constructor builds the whole request URL in queryUrl. doPost
 * starts loading, fillResponse builds the response, and getBean returns it.
 */
package com.calletro.util.facebook.loader;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.facebook.model.APFbPostActionResponse;
import com.calletro.util.facebook.model.FBToken;
import com.calletro.util.facebook.model.opengraph.actions.OpenGraphAction;
import com.calletro.util.facebook.model.opengraph.objects.OpenGraphObject;

import unnamed.AsyncLoader;

public class APFbPostActionRequest extends AsyncLoader
{
	protected String id;
	private APFbPostActionResponse response;

	public APFbPostActionRequest(AsyncTaskListener<APFbPostActionResponse> listener,
			OpenGraphAction action, OpenGraphObject object)
	{
		// Registers the listener with the base loader, which receives the APFbPostActionResponse.
		super(listener, true);

		this.queryUrl = action.getAction_url();

		FBToken token = new FBToken(CustomApplication.getAppContext());

		queryUrl += "?access_token=" + token.getToken();

		// The URL takes the form <action url>?access_token=<token>&<og type>=<og url>; the values
		// are concatenated as they are, without encoding.
		queryUrl += "&" + object.getOg_type() + "=" + object.getOg_url();

		Log.d("APFbPostActionRequest", action.getAction_url());
	}

	@Override
	protected final void fillResponse(AsyncLoader requester)
	{
		String id = ((APFbPostActionRequest) requester).id;

		((APFbPostActionRequest) requester).response = new APFbPostActionResponse(id);
	}

	@Override
	public APModel getBean()
	{
		return response;
	}

	public void doPost()
	{
		super.loadBean();
	}

}
