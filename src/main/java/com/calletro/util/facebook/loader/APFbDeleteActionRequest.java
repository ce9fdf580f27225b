/*
 * Deletes a Graph API object by id on a background AsyncTask and reports true or false to a
 * listener. doDelete appends the id to the base URL and starts DeleteTask. The task reads the
 * saved FBToken, sends it as access_token through ServerUtil.doDelete, and delivers the result in
 * onPostExecute.
 */
package com.calletro.util.facebook.loader;

import android.os.AsyncTask;
import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;
import com.calletro.util.facebook.model.FBToken;
import com.calletro.util.server.ServerUtil;

import java.util.HashMap;

public class APFbDeleteActionRequest
{
	AsyncTaskListener<Boolean> listener;
	private String                actionId;
	/**
	 * Each doDelete call appends actionId to this field, so call doDelete only once per instance:
	 * with id "123" the first call targets graph.facebook.com/123.
	 */
	String                          url = "https://graph.facebook.com/";

	public APFbDeleteActionRequest(AsyncTaskListener<Boolean> listener, String actionId)
	{
		this.actionId = actionId;
		this.listener = listener;
	}

	public void doDelete()
	{
		url += actionId;
		APFbDeleteActionRequest.this.new DeleteTask().execute((Object[]) null);
	}

	final class DeleteTask extends AsyncTask
	{

		/**
		 * Connection failures are logged and give false; other exceptions are not caught here.
		 */
		private Boolean deleteAction()
		{
			Boolean result = false;

			try
			{
				FBToken token = new FBToken(CustomApplication.getAppContext());

				HashMap<String, String> params = new HashMap<String, String>(1);
				params.put("access_token", token.getToken());

				result =  ServerUtil.doDelete(url, params);
				
			}
			catch (APException.APConnectionException e)
			{
				Log.d("APFbDeleteActionRequest", "Failed to delete action " + e.getMessage() );
			}

			return result;
		}

		private void deliverResult(Boolean result)
		{
			listener.onTaskComplete(result);

		}


		@Override
		protected final Object doInBackground(Object... arg0)
		{
			return deleteAction();
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			deliverResult((Boolean) result);
		}
	}
}
