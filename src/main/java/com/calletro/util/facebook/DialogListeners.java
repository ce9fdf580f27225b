/*
 * Facebook dialog listener types, plus a wrapper that sits between a dialog and the listener held
 * by an FBAction. The wrapper forwards cancel, error and Facebook-error callbacks unchanged. On
 * completion it checks the response for an OAuth error; if one is found it clears the stored token
 * and hands the same action back to FacebookUtil.handleFBAction, otherwise it forwards the bundle.
 */
package com.calletro.util.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.calletro.util.FacebookUtil;
import com.calletro.util.facebook.model.FBAction;
import com.calletro.util.facebook.model.FBToken;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class DialogListeners
{
	public static interface APFacebookDialogListener extends Facebook.DialogListener
	{
	}

	public static interface APFBAuthorizationListener extends APFacebookDialogListener
	{

		/**
		 * Extra completion callback that receives an FBToken instead of a Bundle.
		 */
		public void onComplete(FBToken token);
	}
	
	public static class APFBDialogAuthListener implements APFacebookDialogListener 
	{

		private String userId;
		private Context context;
		private FBAction authAction;
		/**
		 * Captured from authAction when the wrapper is built, so later changes to
		 * authAction.dialogListener do not reach this wrapper.
		 */
		private APFacebookDialogListener delegate;

		/**
		 * userId is only passed on to FacebookUtil.handleFBAction during a retry.
		 */
		public APFBDialogAuthListener(String userId, Context context,
				FBAction authAction)
		{
			this.delegate = authAction.dialogListener;
			this.userId = userId;
			this.context = context;
			this.authAction = authAction;
		}
		
		@Override
		public void onCancel()
		{
			delegate.onCancel();
		}

		@Override
		public void onComplete(Bundle bundle)
		{

			Log.d("FacebookUtil", "Dialog response " +  bundle );
			
			// An OAuth error means the stored token is invalid: clear it and run the action again
			if (bundle != null
					&& bundle.toString().contains("OAuthException"))
			{
				
				FacebookUtil.clearFBToken(context);
				// The same FBAction is reused, so the retry keeps the original feed, action and
				// delegate listener.
				FacebookUtil.handleFBAction(userId, context, true, authAction);				
	 		}
			else
			{
				delegate.onComplete(bundle);
			}
			
		}

		@Override
		public void onError(DialogError e)
		{
			delegate.onError(e);			
		}

	
		@Override
		public void onFacebookError(FacebookError e)
		{
			delegate.onFacebookError(e);
		}		
	}

}
